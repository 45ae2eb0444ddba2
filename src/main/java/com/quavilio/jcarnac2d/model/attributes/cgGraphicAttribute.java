package com.quavilio.jcarnac2d.model.attributes;

import com.quavilio.jcarnac2d.event.cgAttributeEvent;
import com.quavilio.jcarnac2d.event.cgAttributeEventListener;
import com.quavilio.jcarnac2d.event.cgEventCreator;
import com.quavilio.jcarnac2d.model.interfaces.cgAttribute;
import com.quavilio.jcarnac2d.util.JCarnac;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * <b>JCarnac Graphic Attribute</b>
 *
 * <p>
 * Graphic attribute describes a view (look) of any cgShapes in the JCarnac environment.
 * Attribute information is used by the view component to render a pipeline shape.
 * </p>
 *
 */

public class cgGraphicAttribute implements cgAttribute, Cloneable {

    /**
     * A attribute as an event listener list.
     */
    private List _listeners;



    /**
     * Notification state
     */
    private boolean _notify;

    /**
     * The line color of all geometries.
     */
    private Color _lineColor = Color.black;

    /**
     * The fill color of all geometries.
     */
    private Paint _fillColor = Color.black;

    /**
     * The line style of all geometries which can have a stroke.
     */
    private int _lineStyle = CG_LS_SOLID;

    /**
     * The line width of all geometries which can have a stroke.
     */
    private float _lineWidth = 1.0f;

    /**
     * The line cap style of all geometries which can have a stroke.
     */
    private int _lineCap = CG_LC_ROUND;

    /**
     * The line join style of all geometries which can have a stroke.
     */
    private int _lineJoin = CG_LJ_ROUND;

    /**
     * The line miter limit of the line join styles.
     */
    private float _miterLimit = 1.0f;

    /**
     * The font of all geometries which handled textes.
     */
    private Font _font = _defaultFont;

    /**
     * The fill style of all polygongeometries.
     */
    private int _fillStyle = CG_FS_SOLID;

    /**
     * The composite used to mix the color with the background.
     */
    private Composite _composite;

    /**
     * The stroke object which used the Graphic2D.setStroke().
     */
    private Stroke _stroke;



    /**
     * The default font, used until another font is set.
     */
    private static Font _defaultFont = new Font("Arial", Font.ITALIC, 12);

    /**
     * To ask if we need to recalculate the stroke.
     */
    boolean _recalcStroke = true;

    /**
     * To ask if we need to recalculate the fill color.
     */
    boolean _recalcFill = true;

    /**
     * To ask if we need to recalculate the line color.
     */
    boolean _recalcLine = true;


    /**
     * Creates a new graphic attribute and add the first listener.
     *
     * @param CAListener The listener of the given attribute.
     */
    public cgGraphicAttribute(cgAttributeEventListener CAListener) {
        if (_listeners == null) {
            _listeners = new ArrayList();
        }
        _listeners.add(CAListener);
    }

    /**
     * Creates a new standard graphic attribute without listener.
     */
    public cgGraphicAttribute() {
        _listeners = null;
    }

    /**
     * Creates a copy of this attribute object.
     *
     * @return The field values of this attribute.
     */
    public cgGraphicAttribute duplicate() {
        return (cgGraphicAttribute)this.clone();
    }


    /**
     * Creates a copy of this attribute object.
     *
     * @return The field values of this attribute.
     */
    protected Object clone() {
        Object cloned = null;
        try {
            cgGraphicAttribute CGA = (cgGraphicAttribute)super.clone();
            CGA.removeAllAttributeEventListeners();
            CGA.setLineColor( new Color(getLineColor().getRGB(), true));
            Paint fill = getFillColor();
            Color c = null;
            if( fill instanceof java.awt.Color){
                c = (Color)fill;
                CGA.setFillColor( new Color(c.getRGB(), true));
            }

            if( fill instanceof java.awt.GradientPaint){
                GradientPaint gp = (GradientPaint) fill;
                CGA.setFillColor(
                    new GradientPaint(gp.getPoint1(),
                                      gp.getColor1(),
                                      gp.getPoint2(),
                                                      gp.getColor2(),
                                      gp.isCyclic() ));
            }

            if( fill instanceof java.awt.TexturePaint ){
                TexturePaint tp = (TexturePaint)fill;
                BufferedImage texture = tp.getImage();
                if( texture == null ) return null;

                String px = null;
                WritableRaster raster = texture.copyData(null);
                Hashtable props = new Hashtable();
                String [] keys = texture.getPropertyNames();
                if( keys != null ){
                    for(int i=0;i<keys.length;i++){
                        if( keys[i] != null ){
                            px = new String(keys[i]);
                        }
                        props.put( px, texture.getProperty(keys[i]));
                    }
                }
                BufferedImage new_texture = new BufferedImage(
                    texture.getColorModel(),
                    raster,
                    texture.isAlphaPremultiplied(),
                    props);

                CGA.setFillColor( new TexturePaint(
                    new_texture,tp.getAnchorRect()));
            }



            if( !getFont().equals(_defaultFont)){
                Font f = getFont();
                CGA.setFont( new Font(f.getFamily(),
                                      f.getStyle(),
                                      f.getSize() ));
            }

            if( getComposite() != null ){
                Composite comp = getComposite();
                if( comp instanceof AlphaComposite ){
                    AlphaComposite ac = (AlphaComposite)comp;
                    CGA.setComposite(AlphaComposite.getInstance(
                        ac.getRule(), ac.getAlpha()));
                }
            }

            CGA.getStroke();

            cloned = (Object)CGA;

        }catch( CloneNotSupportedException e ){
           ;
        }

        return cloned;
    }




    /**
     * Set notification of any shape.
     *
     * @param notif true if notification reports; otherwise false.
     */
    public void setNotify(boolean notif) {
        _notify = notif;
    }

    /***
     * Check the state notification attribute.
     *
     *@return true or false
     **/

    public boolean isNotify(){
        return _notify;
    }


    /**
     * Checks if passed attribute is equal to this attribute.
     *
     * @return True if all attributes are set to eqal true, otherwise false (also for null).
     */
    public boolean equals(cgAttribute CA) {

        if ((CA != null) && (getLineStyle() == CA.getLineStyle())
                && sameValue(getLineColor(), CA.getLineColor())
                && (getLineWidth() == CA.getLineWidth())
                && (getLineCap() == CA.getLineCap())
                && (getLineJoin() == CA.getLineJoin())
                && (getMiterLimit() == CA.getMiterLimit())
                && (getFillStyle() == CA.getFillStyle())
                && sameValue(getFillColor(), CA.getFillColor())
                && sameValue(getFont(), CA.getFont())
                && sameValue(getComposite(), CA.getComposite())) {
                    return true;
        }

        return false;
    }

    /**
     * Compares two values by content, treating two nulls as equal.
     */
    private static boolean sameValue(Object a, Object b) {
        return (a == null) ? (b == null) : a.equals(b);
    }



    /***
     * The specified geometry is invalid and loose the update content.
     *
     * @param e The attribute event.
     */
    public void attributeInvalidated(cgAttributeEvent e){
        attributeChanged( e );
    }


    /***
     * The specified attribute is changed and announces all shapes containing
     * the new attribute object.
     *
     * @param e The attribute event.
     */
    public void attributeChanged(cgAttributeEvent e) {
        if ((_listeners != null)&&( _notify )) {
            JCarnac.db("Attribute notifies listeners of attribute change");
            for (int i = 0; i < _listeners.size(); i++) {
                ((cgAttributeEventListener) _listeners.get(i))
                        .attributeInvalidated(e);
            }
        }
    }

    /**
     * Adds a specified attribute listener to the attribute listeners.
     *
     * @param CAListener The given attribute listener.
     */
    public void addAttributeEventListener(cgAttributeEventListener CAListener) {
        if (_listeners == null) {
            _listeners = new ArrayList();
        }
        _listeners.add(CAListener);
    }

    /**
     * Removes a specified attribute listener from the attribute listeners.
     *
     * @param CAListener The given attribute listener.
     */
    public void removeAttributeEventListener(cgAttributeEventListener
                                             CAListener) {
        if (_listeners != null) {
            _listeners.remove(CAListener);
        }
    }

    /**
     * Removes all attribute listeners from the attribute listeners.
     */
    public void removeAllAttributeEventListeners() {
        _listeners = null;
    }

    /**
     * Returns the line color of all geometries which includes a stroke.
     */
    public Color getLineColor() {
        return _lineColor;
    }

    /**
     * Sets the line color of all geometries which include a stroke.
     *
     * @param lineColor The line color.
     */
    public void setLineColor(Color lineColor) {
        _lineColor = lineColor;
        if( _notify )
        attributeChanged(
            cgEventCreator.createAttributeStrokChangedEvent(this, lineColor));
    }

    /**
     * Returns the line style of all geometries which can have a stroke.
     */
    public int getLineStyle() {
        return _lineStyle;
    }

    /**
     * Sets the line style of all geometries which can have a stroke.
     *
     * @param lineStyle The line style.
     */
    public void setLineStyle(int lineStyle) {
		_recalcLine = true;
        _recalcStroke = true;
        _lineStyle = lineStyle;
        if( _notify )
        attributeChanged(
            cgEventCreator.createAttributeStrokChangedEvent(this, null));
    }

    /**
     * Returns the line width of all geometries which can have a stroke.
     */
    public float getLineWidth() {
        return _lineWidth;
    }

    /**
     * Sets the line width of all geometries which can have a stroke.
     *
     * @param lineWidth The line width.
     */
    public void setLineWidth(float lineWidth) {
		_recalcStroke = true;
        _lineWidth = lineWidth;
        if( _notify )
        attributeChanged(
            cgEventCreator.createAttributeStrokChangedEvent(this, null));
    }



    /**
     * Returns the line cap style of all geometries which can have a stroke.
     */
    public int getLineCap() {
        return _lineCap;
    }

    /**
     * Sets the line cap style of all geometries which can have  a stroke.
     *
     * @param lineCap The line cap style [0,1,2].
     */
    public void setLineCap(int lineCap) {
        _recalcStroke = true;
        _lineCap = lineCap;
        if( _notify )
        attributeChanged(
            cgEventCreator.createAttributeStrokChangedEvent(this, null));
    }

    /**
     * Returns the line join style of all geometries which can have a stroke.
     */
    public int getLineJoin() {
        return _lineJoin;
    }

    /**
     * Sets the line join style of all geometries which can have a stroke.
     *
     * @param lineJoin The line join style [0,1,2].
     */
    public void setLineJoin(int lineJoin) {
		 _recalcStroke = true;
        _lineJoin = lineJoin;
        if( _notify )
        attributeChanged(
            cgEventCreator.createAttributeStrokChangedEvent(this, null));
    }


    /**
     * Returns the miter limit of the line join styles.
     */
    public float getMiterLimit(){
        return _miterLimit;
    }

    /**
     * Sets the miter limit of the line join styles.
     *
     * @param miterLimit The miter limit as float.
     */
    public void setMiterLimit( float miterLimit ){
		_recalcStroke = true;
        _miterLimit = miterLimit;

        if( _notify )
        attributeChanged(
            cgEventCreator.createAttributeStrokChangedEvent(this, null));
    }

    /**
     * Returns the fill color of all polygon geometries which can include a
     * brush.
     */
    public Paint getFillColor() {
        return _fillColor;
    }

    /**
     * Sets the fill color of all polygon geometries which can include a brush.
     *
     * @param fillColor The fill color.
     */
    public void setFillColor(Paint fillColor) {
        _fillColor = fillColor;
        if( _notify )
        attributeChanged(
            cgEventCreator.createAttributeFillChangedEvent(this, fillColor));
    }

    /**
     * Returns the fill style of all polygon geometries which can include a
     * brush.
     */
    public int getFillStyle() {
        return _fillStyle;
    }

    /**
     * Sets the fill style of all polygon geometries which can include a brush.
     *
     * @param fillStyle The fill style.
     */
    public void setFillStyle(int fillStyle) {
		
        _recalcFill = true;
        _fillStyle = fillStyle;
        if( _notify )
        attributeChanged(
            cgEventCreator.createAttributeFillChangedEvent(this, null));
    }

    /**
     * Returns the font of all geometries which handled a text.
     */
    public Font getFont() {
        return _font;
    }

    /**
     * Sets the font of all geometries which handled a text.
     *
     * @param thefont The font.
     */
    public void setFont(Font thefont) {
        _font = thefont;
        if( _notify )
        attributeChanged(
            cgEventCreator.createAttributeTextChangedEvent(this, thefont));
    }


    /**
     * Returns the composite value of the geometry structure.
     *
     * @return The AlphaComposite attribute of the geometry
     */
    public Composite getComposite(){
         return _composite;
    }

    /**
     * Set the AlphaComposite value of a geometry.
     *
     * @param composite The AlphaComposite attribute to set for the geometry.
     */
    public void setComposite(Composite composite){
        _composite =  composite;
        if( _notify )
        attributeChanged(
            cgEventCreator.createAttributeCompositeChangedEvent(
                this, composite));
    }


    /**
     * Returns the stroke built from the line style, width, cap, join and
     * miter limit. The stroke is only rebuilt after one of these has changed.
     *
     *@return The stroke to set in the Graphics2D.setStroke() method
     **/
    public Stroke getStroke() {

        if (_recalcStroke) {


            if (_lineStyle == CG_LS_SOLID) {
                _stroke = new BasicStroke(_lineWidth, _lineCap,
                                          _lineJoin, _miterLimit);
            }
            if (_lineStyle == CG_LS_EMPTY) {
                _stroke = new BasicStroke(_lineWidth, _lineCap,
                                          _lineJoin, _miterLimit);
            }
            if (_lineStyle == CG_LS_DOT) {
                float dash[] = { 1.0f, 5.0f };
                _stroke = new BasicStroke(_lineWidth, _lineCap,
                                          _lineJoin, _miterLimit, dash, 0.0f);
            }
            if (_lineStyle == CG_LS_DASH) {
                float dash[] = { 5.0f, 5.0f };
                _stroke = new BasicStroke(_lineWidth, _lineCap,
                                          _lineJoin, _miterLimit, dash, 0.0f);
            }
            if (_lineStyle == CG_LS_DASHDOT) {
                float dash[] = { 5.0f, 5.0f, 1.0f, 5.0f };
                _stroke = new BasicStroke(_lineWidth, _lineCap,
                                          _lineJoin, _miterLimit, dash, 0.0f);
            }
            if (_lineStyle == CG_LS_DASHDOTDOT) {
                float dash[] = {5.0f, 5.0f, 1.0f, 5.0f, 1.0f, 5.0f};
                _stroke = new BasicStroke(_lineWidth, _lineCap,
                                          _lineJoin, _miterLimit, dash, 0.0f);
            }
            _recalcStroke = false;
        }
        return _stroke;
    }


}

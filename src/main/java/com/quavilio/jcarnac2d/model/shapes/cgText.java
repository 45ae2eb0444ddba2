/*
 * Draws one line or several lines of text, sized from font metrics measured on a private 1x1
 * offscreen image. Text and attribute changes set _recalc, and the bounding-box methods,
 * setAttribute and refresh then remeasure the layout rectangles and derive width and height from
 * them. render maps the unrotated box to device space and fits each line's layout rectangle into
 * its slice of that box, applying alignment and gap. It can also draw a caret. The caret position,
 * the scratch rectangles and the fit transformation are static, so every cgText instance shares
 * them.
 */
package com.quavilio.jcarnac2d.model.shapes;

import com.quavilio.jcarnac2d.edit.geometry.cgGeometryEditor;
import com.quavilio.jcarnac2d.edit.geometry.cgTextShapeEditor;
import com.quavilio.jcarnac2d.model.interfaces.cgAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShapeRenderer;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.awt.image.BufferedImage;

/**
* a cgText object is used to draw Text on a View. 
*/
public class cgText extends cgAnchoredShape{
    /**
     * One editor instance is shared by all cgText objects.
     */
    private static cgTextShapeEditor _my_geometry_editor = new cgTextShapeEditor();

    /**
     * This static Graphics2D exists only to obtain FontMetrics in recalcTextLayout; nothing is
     * drawn on the image.
     */
    private static Graphics2D _g2;
    private static BufferedImage _bi;
    static {
	_bi = new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB);
	_g2 = _bi.createGraphics();
    }
    
    /*
     * constants representing text justification 
     *
     */
    /**text with left/top justification*/
    public static final int ALG_LEFT = 1;
    /**text with right/bottom justification*/
    public static final int ALG_RIGHT = 2;
    /**text with center justification*/
    public static final int ALG_CENTER = 3;
    
    /** stores the text for single line text shape*/
    protected String _text;

    /** stores the text for multi line text shape*/
    protected String [] _texts;

    /**this will cache the text layout bounds for single line text*/
    protected Rectangle2D _textlayout;

    /**this will cache the text layout bounds for multi line text*/
    protected Rectangle2D[] _textlayouts;

    /**flag indicating bounding box recalculation status*/
    protected boolean _recalc;
    
    /**flag indicating if width will be calculated  using text layout bounds*/
    protected boolean _xsizefromtextlayout;

    /**flag indicating if height will be calculated using text layout bounds*/
    protected boolean _ysizefromtextlayout;

    /**
     * Subtracted from each line's device height in render, so a positive gap shrinks the glyphs
     * and leaves space below them.
     */
    protected double  _gap = 0;
    /**
    * this is the allocated space for each multi-line text in world unit
    * it is height/numLines and is used to determine scaling of each line 
    */
    protected double _fheight = 10;

    /**the justification for multiline text objects*/
    protected int _alg    = ALG_LEFT;

    /**
     * Taken from the attribute whenever the size is recomputed; it is used for measuring and for
     * building the caret's TextLayout.
     */
    protected Font _font;

    /**flag to indicate whether the caret will be rendered or not*/
    protected boolean _drawCaret = false;

    /**the character position of the caret for single-line text*/
    protected static short _caretX;

    /**the line number for the caret in multi-line text*/
    protected static short _caretY;

    /**
     * The context has an identity transform, no antialiasing and no fractional metrics; it is used
     * only for caret shapes.
     */
    protected static FontRenderContext _frc = new FontRenderContext(null,false,false);
    /**
     * These static scratch objects are reused by render on every call: _mBox holds the world box,
     * _dBox the device box, _lBox the layout source rectangle and _rBox the target rectangle of
     * one line.
     */
    protected static cgTransformation _fittr = new cgTransformation();
    protected static cgRect _lBox = new cgRect();
    protected static cgRect _rBox = new cgRect();
    protected static cgRect _mBox = new cgRect();
    protected static cgRect _dBox = new cgRect();

    /**
     * This constructor sets no text and leaves _recalc false.
     */
    protected cgText(double anchorX,double anchorY,double width,double height,float rotationAngleDegrees,int anchorType,boolean orgInDeviceSpace,boolean sizeInDeviceSpace){
	super(anchorX,anchorY,width,height,rotationAngleDegrees,anchorType,orgInDeviceSpace,sizeInDeviceSpace);
    }

    /**
     * creates a new cgText object for a single line of text
     * with <CODE>anchorX</CODE>, <CODE>anchorY</CODE> as the coordinates of its anchor.
     * 
     * @param anchorX the X location of this shape
     * @param anchorY the Y location of this shape
     * @param width the width of this cgText
     * @param height the height of this cgText
     * @param text the text to be drawn
     * @param orgInDeviceSpace boolean indicating if the org of this shape (anchor) is interpreted in device (screen) space.
     * @param sizeInDeviceSpace boolean indicating if the size(width/height) of this shape is interpreted in device (screen) space.
     */
    public cgText(double anchorX,double anchorY,double width,double height, String text,boolean orgInDeviceSpace,boolean sizeInDeviceSpace){
	// Delegates with rotation 0 and left justification.
	this(anchorX,anchorY,width,height,0,ALG_LEFT,text,orgInDeviceSpace,sizeInDeviceSpace);
    }

    /**
     * creates a new cgText object for a single line of text
     * with <CODE>anchorX</CODE>, <CODE>anchorY</CODE> as the coordinates relative to anchor defined by <CODE>anchorType</CODE>.
     * 
     * @param anchorX the X location of this shape
     * @param anchorY the Y location of this shape
     * @param width the width of this cgText
     * @param height the height of this cgText
     * @param text the text to be drawn
     * @param anchorType the anchor position in relation to the shape: 
     * <ol>
     * <li>top left: cgAnchoredShape.ANCHOR_TOP_LEFT
     * <li>top right: cgAnchoredShape.ANCHOR_TOP_RIGHT
     * <li>bottom left: cgAnchoredShape.ANCHOR_BOTTOM_LEFT
     * <li>bottom right: cgAnchoredShape.ANCHOR_BOTTOM_RIGHT
     * <li>center: cgAnchoredShape.ANCHOR_CENTER
     * </ol>
     * @param orgInDeviceSpace boolean indicating if the org of this shape (anchor) is interpreted in device (screen) space.
     * @param sizeInDeviceSpace boolean indicating if the size(width/height) of this shape is interpreted in device (screen) space.
     */
    public cgText(double anchorX,double anchorY,double width,double height,int anchorType,String text,boolean orgInDeviceSpace,boolean sizeInDeviceSpace){
	// Delegates with rotation 0.
	this(anchorX,anchorY,width,height,0,anchorType,text,orgInDeviceSpace,sizeInDeviceSpace);
    }

    /**
     * creates a new cgText object for a single line of text
     * with <CODE>anchorX</CODE>, <CODE>anchorY</CODE> as the coordinates relative to anchor defined by <CODE>anchorType</CODE>.
     * 
     * @param anchorX the X location of this shape
     * @param anchorY the Y location of this shape
     * @param width the width of this cgText
     * @param height the height of this cgText
     * @param rotationAngleDegrees the angle of rotation of this shape at the <CODE>anchorType</CODE> location
     * @param text the text to be drawn
     * @param anchorType the anchor position in relation to the shape: 
     * <ol>
     * <li>top left: cgAnchoredShape.ANCHOR_TOP_LEFT
     * <li>top right: cgAnchoredShape.ANCHOR_TOP_RIGHT
     * <li>bottom left: cgAnchoredShape.ANCHOR_BOTTOM_LEFT
     * <li>bottom right: cgAnchoredShape.ANCHOR_BOTTOM_RIGHT
     * <li>center: cgAnchoredShape.ANCHOR_CENTER
     * </ol>
     * @param orgInDeviceSpace boolean indicating if the org of this shape (anchor) is interpreted in device (screen) space.
     * @param sizeInDeviceSpace boolean indicating if the size(width/height) of this shape is interpreted in device (screen) space.
     */
    public cgText(double anchorX,double anchorY,double width,double height,float rotationAngleDegrees,int anchorType,String text,boolean orgInDeviceSpace,boolean sizeInDeviceSpace){
	super(anchorX,anchorY,width,height,rotationAngleDegrees,anchorType,orgInDeviceSpace,sizeInDeviceSpace);
	_text = text;
	_recalc = true;
	// A width or height of exactly 0 marks that dimension to be taken from the measured text
	// layout; e.g. width 0 and height 12 means the width follows the text's aspect ratio.
	_xsizefromtextlayout = (width==0.0);
	_ysizefromtextlayout = (height==0.0);
    }

    /**
     * creates a new cgText object for multiple lines of text
     * with <CODE>anchorX</CODE>, <CODE>anchorY</CODE> as the coordinates of its anchor.
     * 
     * @param anchorX the X location of this shape
     * @param anchorY the Y location of this shape
     * @param width the width of this cgText
     * @param height the height of this multi-line cgText
     * @param alignment the alignment of this multiLine Text (either cgText.ALG_LEFT, cgText.ALG_CENTER, cgText.ALG_RIGHT)
     * @param texts a list of single lines of text to be drawn
     * @param orgInDeviceSpace boolean indicating if the org of this shape (anchor) is interpreted in device (screen) space.
     * @param sizeInDeviceSpace boolean indicating if the size(width/height) of this shape is interpreted in device (screen) space.
     */
    public cgText(double anchorX,double anchorY,double width,double height,int alignment,String [] texts,boolean orgInDeviceSpace,boolean sizeInDeviceSpace){
	// Delegates with rotation 0 and passes the value ALG_LEFT in the anchorType position.
	this(anchorX,anchorY,width,height,0,ALG_LEFT,alignment,texts,orgInDeviceSpace,sizeInDeviceSpace);
    }

    /**
     * creates a new cgText object for multiple lines of text
     * with <CODE>anchorX</CODE>, <CODE>anchorY</CODE> as the coordinates relative to anchor defined by <CODE>anchorType</CODE>.
     * 
     * @param anchorX the X location of this shape
     * @param anchorY the Y location of this shape
     * @param width the width of this cgText
     * @param height the height of this multi-line cgText
     * @param alignment the alignment of this multiLine Text (either cgText.ALG_LEFT, cgText.ALG_CENTER, cgText.ALG_RIGHT)
     * @param texts a list of single lines of text to be drawn
     * @param anchorType the anchor position in relation to the shape: 
     * <ol>
     * <li>top left: cgAnchoredShape.ANCHOR_TOP_LEFT
     * <li>top right: cgAnchoredShape.ANCHOR_TOP_RIGHT
     * <li>bottom left: cgAnchoredShape.ANCHOR_BOTTOM_LEFT
     * <li>bottom right: cgAnchoredShape.ANCHOR_BOTTOM_RIGHT
     * <li>center: cgAnchoredShape.ANCHOR_CENTER
     * </ol>
     * @param orgInDeviceSpace boolean indicating if the org of this shape (anchor) is interpreted in device (screen) space.
     * @param sizeInDeviceSpace boolean indicating if the size(width/height) of this shape is interpreted in device (screen) space.
     */
    public cgText(double anchorX,double anchorY,double width,double height,int anchorType,int alignment,String [] texts,boolean orgInDeviceSpace,boolean sizeInDeviceSpace){
	this(anchorX,anchorY,width,height,0,anchorType,alignment,texts,orgInDeviceSpace,sizeInDeviceSpace);	
    }

    /**
     * creates a new cgText object for multiple lines of text
     * with <CODE>anchorX</CODE>, <CODE>anchorY</CODE> as the coordinates relative to anchor defined by <CODE>anchorType</CODE>.
     * 
     * @param anchorX the X location of this shape
     * @param anchorY the Y location of this shape
     * @param width the width of this cgText
     * @param height the height of this multi-line cgText
     * @param rotationAngleDegrees the angle of rotation of this shape at the <CODE>anchorType</CODE> location
     * @param alignment the alignment of this multiLine Text (either cgText.ALG_LEFT, cgText.ALG_CENTER, cgText.ALG_RIGHT)
     * @param texts a list of single lines of text to be drawn
     * @param anchorType the anchor position in relation to the shape: 
     * <ol>
     * <li>top left: cgAnchoredShape.ANCHOR_TOP_LEFT
     * <li>top right: cgAnchoredShape.ANCHOR_TOP_RIGHT
     * <li>bottom left: cgAnchoredShape.ANCHOR_BOTTOM_LEFT
     * <li>bottom right: cgAnchoredShape.ANCHOR_BOTTOM_RIGHT
     * <li>center: cgAnchoredShape.ANCHOR_CENTER
     * </ol>
     * @param orgInDeviceSpace boolean indicating if the org of this shape (anchor) is interpreted in device (screen) space.
     * @param sizeInDeviceSpace boolean indicating if the size(width/height) of this shape is interpreted in device (screen) space.
     */
    public cgText(double anchorX,double anchorY,double width,double height,float rotationAngleDegrees,int anchorType,int alignment,String [] texts,boolean orgInDeviceSpace,boolean sizeInDeviceSpace){
	super(anchorX,anchorY,width,height,rotationAngleDegrees,anchorType,orgInDeviceSpace,sizeInDeviceSpace);
	_texts = texts;
	_recalc = true;
	// A zero height always throws here, so on this path _ysizefromtextlayout is always false
	// unless setScalableHeightEnabled changes it later.
	if(height==0){
	    throw new IllegalArgumentException("multi-line text should have non-zero height");
	}
	_xsizefromtextlayout = (width==0.0);
	_ysizefromtextlayout = (height==0.0);
	// Each line gets an equal share of the height, e.g. height 30 with 3 lines gives _fheight 10;
	// an empty array gives 1, and a null array throws NullPointerException at texts.length.
	if(texts.length>0){
	    _fheight = height/texts.length;
	}else{
	    _fheight = 1;
	}
	_alg = alignment;
    }
    
    /**
     * returns a clone of this cgShape
     *
     * @return cgShape, a deep copy of this cgShape
     */
    public Object clone(){
	// Strings, line arrays and cached layout rectangles are copied element by element, so edits to
	// the clone's arrays leave this object unchanged; null entries stay null.
	cgText ptext = (cgText)super.clone();
	
	if(_text!=null){
	    ptext.setTextString(new String(_text));
	}
	if(_texts!=null){
	    String tx[] = new String[_texts.length];
	    for(int i=0;i<_texts.length;i++){
		if(_texts[i]!=null){
		    tx[i] = new String(_texts[i]);
		}
	    }
	    ptext.setTextLines(tx);
	}
	if(_textlayout!=null){
	    ptext.setLayoutRect((Rectangle2D)_textlayout.clone());
	}
	if(_textlayouts!=null){
	    Rectangle2D[] rt = new Rectangle2D[_textlayouts.length];
	    for(int i=0;i<_textlayouts.length;i++){
		if(_textlayouts[i]!=null){
		    rt[i] = (Rectangle2D)_textlayouts[i].clone();
		}
	    }
	    ptext.setTextLayouts(rt);
	}
	if(_font!=null){
	    // The font is rebuilt from its name, style and integer point size only.
	    ptext.setFont(new Font(_font.getFontName(),_font.getStyle(),_font.getSize()));
	}
        return ptext;
    }
    
    private void setTextString(String text){
	_text = text;
    }
    
    private void setTextLines(String [] texts){
	_texts = texts;
    }
    
    private void setLayoutRect(Rectangle2D layout){
        _textlayout = layout;
    }
    
    private void setTextLayouts(Rectangle2D [] layouts){
        _textlayouts = layouts;
    }
    
    private void setFont(Font font){
        _font = font;
    }
    
    /**
    * resets this shapes Size.
    * <p>
    * the height should not be zero 
    *</p>
    *
    * @param width and height of this cgShape
    */
     public void setSize(double width,double height){
	 // Returns early when nothing changes, and a zero height throws for single-line text as well.
	 // _recalc is left as it is, so the text is not remeasured here, while _fheight is recomputed
	 // from the new height.
	 if(_width==width && _height==height)return;
	 if(height==0){
	     throw new IllegalArgumentException("multi-line text should have non-zero height");
	 }
	 boolean visible = _visible;
	 if (_visible){
	     _visible = false;
	     invalidateShape();
	 }
	 _width = width;
	 _height = height;
	 _recalculate = true;
	 if(_texts!=null){
	     if(_texts.length>0){
		 _fheight = height/_texts.length;
	     }else{
		 _fheight = 1;
	     }
	 }

	 _visible = visible;
	 invalidateShape();	 
     }

    /**
    * resets this shapes text.
    *
    * @param text to display in this cgText object
    */
    public void setText(String text){
	// The string is copied, so a null text throws NullPointerException; switching to single-line
	// mode drops the line array and both layout caches.
	boolean visible = _visible;
	if (_visible){
	    _visible = false;
	    invalidateShape();
	}
	_text = new String(text);
	_texts = null;
	_textlayout = null;
	_textlayouts = null;
	_recalc = true;
	_visible = visible;
	invalidateShape();
    }
    
    /**
    * resets this shapes text.
    *
    * @param alignment the alignment this multiLine text Object (either cgText.ALG_LEFT,cgText.ALG_CENTER,cgText.ALG_RIGHT)
    * @param texts array of strings to display as single lines of text
    */
    public void setTexts(int alignment,String [] texts){
	// The line share is computed from the current _height; a null array throws
	// NullPointerException at texts.length.
	boolean visible = _visible;
	if (_visible){
	    _visible = false;
	    invalidateShape();
	}
	_text = null;    
	_texts = texts;
	if(texts.length>0){
	    _fheight = _height/texts.length;
	}else{
	    _fheight=1;
	}
	_textlayout = null;
	_textlayouts = null;
	_recalc = true;
	_alg = alignment;
	_visible = visible;
	invalidateShape();
    }

    /**
     * returns the current text being displayed
     *
     * @return text of this cgText displays
     */
    public String getText(){
	return _text;
    }

    /**
     * returns the single lines of text being displayed
     * in this multiLine cgText (if this cgText is not multiLine then null)
     *
     * @return array of single lines of text displays
     */
    public String [] getTexts(){
	return _texts;
    }

    /**
     * The rectangle has its origin on the baseline: y is minus the ascent, height is ascent plus
     * descent, and width is the advance of the string in the current font.
     */
    private Rectangle2D recalcTextLayout(cgAttribute attr,String text){
	if(text==null || text.length()==0){
	    FontMetrics metric = _g2.getFontMetrics(_font);
	    return new Rectangle2D.Double(0,-metric.getAscent(),metric.stringWidth(""),metric.getAscent()+metric.getDescent());
	}else{
	    FontMetrics metric = _g2.getFontMetrics(_font);
	    return new Rectangle2D.Double(0,-metric.getAscent(),metric.stringWidth(text),metric.getAscent()+metric.getDescent());
	}
    }

    /**
     * Width is taken from the layout when both dimensions are automatic; when only the width is
     * automatic it follows the layout's aspect ratio. Example: a 50x10 layout (ratio 0.2) with
     * height 20 gives width 100. If the measured width is 0 the ratio is infinite and a
     * height-driven width becomes 0.
     */
    private double recalcWidth(Rectangle2D tl,double w,double h){
	double wd = w;
	double textRatio = tl.getHeight()/tl.getWidth();
	if(_xsizefromtextlayout){
	    if(_ysizefromtextlayout){//sizing from text layout
		wd = tl.getWidth();
	    }else{
		wd = h/textRatio;
	    }
	}
	return wd;
    }

    /**
     * Mirror of recalcWidth: a 50x10 layout with a fixed width of 100 and automatic height gives
     * height 100*0.2 = 20.
     */
    private double recalcHeight(Rectangle2D tl,double w,double h){
	double hd = h;
	double textRatio = tl.getHeight()/tl.getWidth();
	if(_ysizefromtextlayout){
	    if(_xsizefromtextlayout){//sizing from text layout
		hd = tl.getHeight();
	    }else{
		hd = w*textRatio;
	    }
	}
	return hd;
    }

    /**
     * In single-line mode the width is fixed first, and the height is then computed from that new
     * width.
     */
    private void recalcSize(cgAttribute attr){
	if(_text!=null){
	    _textlayout = recalcTextLayout(attr,_text);
	    _width = recalcWidth(_textlayout,_width,_height);
	    _height = recalcHeight(_textlayout,_width,_height);
	}else if(_texts!=null){
	    // In multi-line mode each line is sized against the full width and its _fheight share, the
	    // widest result becomes the width and the sum of the line heights becomes the height; with
	    // a fixed height of 30 and 3 lines the sum stays 30.
	    double wmax  = 0;
	    double hsstmax = 0;
	    _textlayouts = new Rectangle2D[_texts.length];
	    for(int i=0;i<_texts.length;i++){
		_textlayouts[i] = recalcTextLayout(attr,_texts[i]);
		wmax = Math.max(wmax,recalcWidth(_textlayouts[i],_width,_fheight));
		hsstmax += recalcHeight(_textlayouts[i],_width,_fheight);//totalling each line height
	    }
	    _width = wmax;
	    _height = hsstmax;
	}
	
    }

    /**
     * A non-null attribute triggers an immediate remeasure with its font before the parent stores
     * it, and clears _recalc; a null attribute leaves the cached sizes and _recalc unchanged.
     */
    public void setAttribute(cgAttribute attr){
	if (attr!=null){
	     _recalc = true;
	    _font = attr.getFont();
	    recalcSize(attr);
	    _recalc = false;
	}
	super.setAttribute(attr);
    }

    public cgRect getBoundingBox(cgTransformation trans){
	// Lazy remeasure: runs only while _recalc is set and then clears it; without an attribute the
	// layout caches are dropped instead.
	if(_recalc){
	    cgAttribute attr = getAttribute();
	    if (attr!=null){
		_font = attr.getFont();
		recalcSize(attr);
	    }else{
		_textlayout = null;
		_textlayouts = null;
	    }
	    _recalc = false;
	}
	return super.getBoundingBox(trans);
    }

    public cgRect getBoundingBoxWithoutRotation(cgTransformation trans){
	// Unlike getBoundingBox, this does not clear _recalc, so it remeasures on every call until
	// getBoundingBox or setAttribute clears the flag.
	if(_recalc){
	    cgAttribute attr = getAttribute();
	    if (attr!=null){
		_font = attr.getFont();
		recalcSize(attr);
	    }else{
		_textlayout = null;
		_textlayouts = null;
	    }
	}
	return super.getBoundingBoxWithoutRotation(trans);
    }
    
    public cgRect getBoundingBoxWithoutRotation(cgTransformation trans,cgRect dest){
	// Same lazy remeasure as the one-argument form, and it also leaves _recalc set.
	if(_recalc){
	    cgAttribute attr = getAttribute();
	    if (attr!=null){
		_font = attr.getFont();
		recalcSize(attr);
	    }else{
		_textlayout = null;
		_textlayouts = null;
	    }
	}
	return super.getBoundingBoxWithoutRotation(trans,dest);
    }

    /**
     * sets the vertical gap between a single line of text in a multi-line
     * and the height allocated for this single line of text (default is 0.0)
     *
     * @param gap to be set between lines
     * */
    public void setGap(double gap){
	// Setting the gap does not invalidate the shape; it takes effect at the next render.
	_gap = gap;
    }
    
    /**
     * gets the vertical gap between a single line of text in a multi-line
     * and the height allocated for this single line of text (default is 0.0)
     *
     * @return the gap between each line in multi-line text
     *
     * */
    public double getGap(){
	return _gap;
    }

    /**
     * During multi-line rendering this temporarily returns the layout of the line being drawn.
     */
    public Rectangle2D getTextLayout(){
	return _textlayout;
    }

    public Rectangle2D[] getTextLayouts(){
	return _textlayouts;
    }
   
    /**
    * renders this cgShape with the given renderer.
    * 
    * @param IComp the renderer to draw with
    * @param dependentBox specific area of the cgShape to be rendered
    */
    public void render(cgShapeRenderer IComp,cgRect dependentBox){
        
        cgAttribute attr = getAttribute();
        if(_visible && attr!=null){
	    IComp.setAttribute(attr);
	    
	    cgTransformation trans = IComp.getTransformation();
	    // The unrotated world box goes into _mBox and its device image into _dBox, so later steps
	    // can work in pixels.
	    getBoundingBoxWithoutRotation(trans,_mBox);
	    trans.transformRect(_mBox,_dBox);
	    
	    // Text is skipped entirely when the device box is 1 pixel or smaller in either direction.
	    if(Math.abs(_dBox.getWidth())>1 && Math.abs(_dBox.getHeight())>1){
		// The fill style is forced to 1 for the outline drawing with change notifications switched
		// off, and the original style is restored afterwards.
		int oldStyle = attr.getFillStyle();
		attr.setNotify(false);
		attr.setFillStyle(1);

		if(_text!=null){
		    _lBox.setRect(_textlayout.getX(),_textlayout.getY(),_textlayout.getWidth(),_textlayout.getHeight());
		    _dBox.height -=_gap;
		    // The layout rectangle is fitted onto the device box, e.g. layout (0,-8,40,10) onto
		    // device (100,50,80,20) scales by 2 in both directions.
		    _fittr.setTransformation(_lBox,_dBox,false,false);
		    IComp.drawTextOutLine(0,0,_fittr,_text);
		    if(_drawCaret){
			drawCaret(IComp,_text,_caretX,_fittr);
		    }
		}else if(_texts!=null){
		    // offset walks down the device box one line at a time, starting at its top edge.
		    double offset = _dBox.y;
		    for(int i=0;i<_texts.length;i++){
			_lBox.setRect(_textlayouts[i].getX(),_textlayouts[i].getY(),_textlayouts[i].getWidth(),_textlayouts[i].getHeight());
			double toffset = _dBox.x;
			// Per-line sizes are in world units and are converted to pixels unless the size is
			// already in device space.
			double  wi = recalcWidth(_textlayouts[i],_width,_fheight);
			double  hi = recalcHeight(_textlayouts[i],_width,_fheight);
			if(!_sizeInDeviceSpace){
			    hi *=Math.abs(trans.getScaleY());
			    wi *=Math.abs(trans.getScaleX());
			}
			// A line smaller than a pixel is not drawn, but it still advances offset so later
			// lines keep their positions.
			if(Math.abs(wi)<=1 || Math.abs(hi)<=1){//take-care of too small shapes
			    offset += hi;
			    continue;
			}
			if(_alg==ALG_LEFT){
			    ;//do nothing
			}else if(_alg==ALG_CENTER){
			    toffset += (_dBox.width - wi)/2;//CENTERED around shape
			}else if(_alg==ALG_RIGHT){
			    toffset += _dBox.width - wi;
			}
			_rBox.setRect(toffset,offset,wi,hi);
			_rBox.height -=_gap;
			_fittr.setTransformation(_lBox,_rBox,false,false);
			// The current line's layout is exposed through _textlayout so that drawCaret, via
			// getTextLayout, measures this line; it is reset to null right after.
			_textlayout = _textlayouts[i];
			IComp.drawTextOutLine(0,0,_fittr,_texts[i]);
			if(_drawCaret){
			    // The caret is drawn only on the line whose index equals the static _caretY.
			    if(i==_caretY){//we're on the caret line
				drawCaret(IComp,_texts[_caretY],_caretX,_fittr);
			    }
			}
			_textlayout = null;
			offset += hi;
		    }
		}
		attr.setFillStyle(oldStyle);
		attr.setNotify(true);
	    }
        }
    }

    /**
     * draws a caret on the text at a specific character
     */
    private void drawCaret(cgShapeRenderer IComp,String text,int x,cgTransformation trans){
	// Without a Graphics2D there is nothing to draw the caret on.
	if (IComp.getGraphics() == null){
	    return;
	}
	Graphics2D g2d = IComp.getGraphics();
	// The graphics transform is saved here and restored at the end, since the branches below
	// append several transforms.
	AffineTransform old = g2d.getTransform();
	
	TextLayout tl = null;
	// A single space stands in for empty text, because TextLayout rejects a zero-length string.
	if (text.length()>0){
	    tl = new TextLayout(text,_font,_frc);
	}else{
	    tl = new TextLayout(" ",_font,_frc);
	}
	// getCaretShapes returns the strong caret first, and only that one is drawn.
	Shape s[] = tl.getCaretShapes(x);
	
	if(isOrgInDeviceSpace() || isSizeInDeviceSpace()){//if either size or ORG are in device space the transform should include anchor
	    if(isOrgInDeviceSpace() && !isSizeInDeviceSpace()){    
		// With the origin in device space and the size in world units, the layout rectangle is
		// mapped to device space through the fit transform and back to world units through the
		// renderer's inverse.
		RectangularShape ts = getTextLayout();
		cgRect rwSrc = new cgRect(ts.getX(),ts.getY(),ts.getX()+ts.getWidth(),ts.getY()+ts.getHeight());
		cgRect rd = trans.transformRect(rwSrc);
		cgRect rw = IComp.getTransformation().inverseTransform(rd);
		// When the renderer's y-scale is negative, the world rectangle's vertical direction is
		// reversed so that the fit transform built from it cancels that flip.
		if(IComp.getTransformation().getScaleY()<0) {
		    rw.y += rw.height;
		    rw.height = -rw.height;
		}    
		// The anchor is given in device units, so it is converted to world units to serve as the
		// rotation centre after the renderer transform is applied.
		cgRect aSrc = new cgRect(getAnchorX(),getAnchorY(),getAnchorX(),getAnchorY());
		Rectangle2D.Double aDst = IComp.getTransformation().inverseTransform(aSrc);
		g2d.transform(IComp.getTransformation()); //apply renderer transform
		g2d.rotate(getRotationAngle(),aDst.x,aDst.y);
		g2d.transform(new cgTransformation(rwSrc,rw,false,false));
		
	    }else if(!isOrgInDeviceSpace() && isSizeInDeviceSpace()){
		// With the size in device space the caret is placed directly in device coordinates: rotate
		// about the device anchor, negating the angle when the y-scale is negative, then apply the
		// fit transform.
		Point2D.Double anchor = getAnchor(IComp.getTransformation());
		g2d.rotate(IComp.getTransformation().getScaleY()>=0?getRotationAngle():-getRotationAngle(),anchor.x,anchor.y);
		g2d.transform(trans);
	    }else{
		Point2D.Double anchor = getAnchor(IComp.getTransformation());
		g2d.rotate(IComp.getTransformation().getScaleY()>=0?getRotationAngle():-getRotationAngle(),anchor.x,anchor.y);
		g2d.transform(trans);
	    }
	}else{
	    // With both origin and size in world units, the same world-rectangle fitting is done as
	    // above, but the rotation centre is the world anchor itself.
	    RectangularShape ts = getTextLayout();
	    cgRect rwSrc = new cgRect(ts.getX(),ts.getY(),ts.getX()+ts.getWidth(),ts.getY()+ts.getHeight());
	    cgRect rd = trans.transformRect(rwSrc);
	    cgRect rw = IComp.getTransformation().inverseTransform(rd);
	    if(IComp.getTransformation().getScaleY()<0) {
		rw.y += rw.height;
		rw.height = -rw.height;
	    }    
	    g2d.transform(IComp.getTransformation()); //apply renderer transform
	    g2d.rotate(getRotationAngle(),getAnchorX(),getAnchorY());
	    g2d.transform(new cgTransformation(rwSrc,rw,false,false));
	}

	
	g2d.draw(s[0]);
	// Restores the transform saved above so later drawing is unaffected.
	g2d.setTransform(old);
    }

    public void setDrawCaret(boolean draw){
	_drawCaret = draw;
    }

    /**
     * The caret fields are static, so this moves the caret for every cgText instance, not just
     * this one.
     */
    public void setCaretXY(short x, short y){
	_caretX = x;
	_caretY = y;
    }

    public int getAlignment(){
	return _alg;
    }

    /**
     * sets the flag indicating whether the width can be re-calculated based on the TextLayout.
     *
     * @param scaleable boolean indicating status
     */
    public void setScalableWidthEnabled(boolean scaleable){
        // Neither setter sets _recalc, so the new sizing mode applies at the next remeasure.
        _xsizefromtextlayout = scaleable;
    }
    
    /**
     * sets the flag indicating whether the height can be re-calculated based on the TextLayout.
     *
     * @param scaleable boolean indicating status
     */
    public void setScalableHeightEnabled(boolean scaleable){
        _ysizefromtextlayout = scaleable;
    }
    
    /**
     * returns true if the final text layout bounds will determine this cgText's width
     *
     * @return true if the final text layout bounds will determine this cgText's width
     */
    public boolean isScalableWidthEnabled(){
        return _xsizefromtextlayout;
    }
    
    /**
     * returns true if the final text layout bounds will determine this cgText's height
     *
     * @return true if the final text layout bounds will determine this cgText's height
     */
    public boolean isScalableHeightEnabled(){
        return _ysizefromtextlayout;
    }
    
    /**
     * Remeasures at once from the current attribute's font without touching _recalc; with no
     * attribute it does nothing.
     */
    public void refresh(){
	cgAttribute attr = getAttribute();
	if(attr!=null){
	    _font   = attr.getFont();
	    recalcSize(attr);
	}
    }



    /**
     * Returns the shared text editor.
     */
    public cgGeometryEditor getEditor(){
	return _my_geometry_editor;
    }
}

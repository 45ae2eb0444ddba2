/*
 * Draws a color bar as a cgPlot made of three views: a strip of colored cells taken from the
 * model's color array, a name label, and a strip of text labels. The orientation chooses the
 * border slot for each view, with the labels always placed opposite the name. During layout the
 * nested views write the width, height and end offsets on the outer object. The offsets the label
 * view derives from its font are read by the bar view's setBounds, so the cells line up with the
 * label positions. A model change fires the listener, which removes all three views, rebuilds them
 * with the stored attributes and revalidates.
 */
package com.quavilio.jcarnac2d.util.gui.colorbar;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.layers.cgShapeListLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgRectangle;
import com.quavilio.jcarnac2d.model.shapes.cgText;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.view.cgLabelView;
import com.quavilio.jcarnac2d.view.cgPlot;
import com.quavilio.jcarnac2d.view.cgPlotView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.AdjustmentEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.RectangularShape;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cgColorBar extends cgPlot
{
  /**
   * Expected to be TOP, BOTTOM, LEFT or RIGHT; for any other value the name and label setup
   * methods print a message and return without adding a view.
   */
  private int _orient;
  /**
   * Copied from the model's areLabelsStatic. When true, every non-empty label is drawn at its own
   * evenly spaced slot; when false, labels are thinned so they do not overlap.
   */
  private boolean _positioned;
  
  private String _color_bar_name;
  private cgColorBarModel _color_bar_model;
  
  private cgGraphicAttribute _name_attr;
  private cgGraphicAttribute _label_attr;
  private Color _color_bar_bk;
  /**
   * Visibility switches for the name and label views; the setters compare against these to skip
   * calls that change nothing.
   */
  private boolean _color_bar_name_state = true;
  private boolean _color_bar_label_state = true;


  private cgColorBarView _color_bar_view = null;
  private cgLabelView _name_view = null;
  private cgColorBarLabelView _label_view = null;

  // Having to keep track of this in order to do computations as the code
  // is currently written.
  private int _width;
  private int _height;
  
  /**
   * Set by the label view to half the measured label width and height, and read by both views to
   * inset the first and last positions from the ends of the bar.
   */
  private double _xoffset = 0.0;
  private double _yoffset = 0.0;

  /**
   * TOP puts the name North and the labels South, BOTTOM the reverse, LEFT puts the name West and
   * the labels East, and RIGHT the reverse.
   */
  public static final int TOP = 101;
  public static final int BOTTOM = 102;
  public static final int LEFT = 103;
  public static final int RIGHT = 104;

  /**
   * Registered on the model in the constructor; each model change rebuilds every view.
   */
  private ChangeListener changeListener = new cgColorBarListener();



  public cgColorBar( cgColorBarModel _model, int _orientation, String _name )
  {
    super();
    _orient = _orientation;
    _color_bar_name = _name;
    _color_bar_bk = Color.white;
    _color_bar_model = _model;
    _color_bar_model.addChangeListener( changeListener );

    // The label view constructor reads this flag again from the model, so the two always agree
    // after a rebuild.
    _positioned = _color_bar_model.areLabelsStatic();
    setUpColorBar();
  }

  private void setUpColorBar()
  {
    // The view only gets a dummy size here. We really set the size later in
    // the setBounds methods, but we have to give them something.
    _color_bar_view = new cgColorBarView( this, _orient );
    _color_bar_view.setBackground( _color_bar_bk );

    // The bar view becomes the plot's main view, and the name and label views are then attached as
    // annotations around it.
    setView( _color_bar_view );

    setUpNameView( null );
    setUpLabelView( null );
  }

  /**
   * Builds the name view, 12 pixels thick across the bar. A given attribute is applied to the
   * view, and with null the view's own default is kept in _name_attr so a later rebuild can reuse
   * it.
   */
  private void setUpNameView( cgGraphicAttribute _attr )
  {
    switch( _orient )
    {
    case TOP:
      _name_view = new cgLabelView( _color_bar_name, cgLabelView.NORTH );
      _name_view.setPreferredSize( new Dimension(0,12) );
      addAnnotation("North", _name_view);
      break;

    case BOTTOM:
      _name_view = new cgLabelView( _color_bar_name, cgLabelView.SOUTH );
      _name_view.setPreferredSize( new Dimension(0,12) );
      addAnnotation("South", _name_view);
      break;

    case LEFT:
      _name_view = new cgLabelView( _color_bar_name, cgLabelView.WEST );
      _name_view.setPreferredSize( new Dimension(12,0) );
      addAnnotation("West", _name_view);
      break;

    case RIGHT:
      _name_view = new cgLabelView( _color_bar_name, cgLabelView.EAST );
      _name_view.setPreferredSize( new Dimension(12,0) );
      addAnnotation("East", _name_view);
      break;

    default:
      System.out.println("Specifies the wrong orientation for this color bar");
      return;
    };


    // Reached only for the four known orientations, because the default case returns before any
    // view is built.
    _name_view.setBackground( _color_bar_bk );

    // If the name is null, then we set the visibility to false since we
    // have no name to show.
    if( _color_bar_name == null )
      _color_bar_name_state = false;

    if( _attr == null )
    {
       _name_attr = _name_view.getLabelAttribute();
    }
    else 
    {
      _name_view.setLabelAttribute( _attr );
      _name_attr = _attr;
    }

    // A hidden name also gets a zero preferred size so its border slot takes no room. This covers
    // a null name as well as an earlier setColorBarNameVisible(false).
    if( ! _color_bar_name_state )
    {
      _name_view.setVisible( _color_bar_name_state );
      _name_view.setPreferredSize(new Dimension(0,0));
    }
  }

  /**
   * Builds the label view in the slot opposite the name, with the same background and the same
   * hide-and-collapse rule as the name view.
   */
  private void setUpLabelView( cgGraphicAttribute _attr )
  {
    // A null attribute makes the label view build a default black-on-white attribute at its first
    // layout.
    _label_view = new cgColorBarLabelView( this, _orient, _attr );

    switch( _orient )
    {
      case TOP:
        addAnnotation("South", _label_view);
        break;

      case BOTTOM:
        addAnnotation("North", _label_view);
        break;

      case LEFT:
        addAnnotation("East", _label_view);
        break;

      case RIGHT:
        addAnnotation("West", _label_view);
        break;

      default:
        System.out.println("Specifies the wrong orientation for this color bar");
        return;
    };

    _label_view.setBackground( _color_bar_bk );

    // The new view returns the attribute it was given, so with null input _label_attr also stays
    // null, and a rebuild again gets a fresh default.
    if( _attr == null )
    {
      _label_attr = _label_view.getColorBarLabelAttribute();
    }
    else
      _label_attr = _attr;

    if( ! _color_bar_label_state )
    {
      _label_view.setVisible( _color_bar_label_state );
      _label_view.setPreferredSize(new Dimension(0,0));
    }
  }

  public void adjustmentValueChanged (AdjustmentEvent e) 
  {}

  public cgColorBarModel getColorBarModel()
  {
    return _color_bar_model;
  }

  public int getColorBarOrientation()
  {
    return _orient;
  }

  public String getColorBarName()
  {
    return _color_bar_name;
  }

  /**
   * The current attribute is read before the old view is removed, so the rebuilt view keeps the
   * same font and colors.
   */
  public void setColorBarName( String _name ) 
  {
    _color_bar_name = _name;
    cgGraphicAttribute _attr = _name_view.getLabelAttribute();

    if( _name_view != null )
      remove( _name_view );

    setUpNameView( _attr );
  }

  /**
   * Shows or hides the name and recomputes this plot's preferred thickness across the bar. The
   * total is the bar view's current size, plus 12 for the name and 25 (horizontal) or 60
   * (vertical) for visible labels. For a horizontal bar 20 high with labels showing, showing the
   * name gives 20+25+12=57. The other dimension is set to 0.
   */
  public void setColorBarNameVisible( boolean _state ) 
  {
    double _size;

    if( _color_bar_name_state == _state )
      return;

    _color_bar_name_state = _state;

    switch( _orient )
    {
      case TOP:
      case BOTTOM:
        if( _state == true )
        {
          _name_view.setPreferredSize(new Dimension(0,12));
          _name_view.setVisible(true);
          if( _label_view.isVisible() )
            _size = _color_bar_view.getSize().getHeight() + 25.0 + 12.0;
          else
            _size = _color_bar_view.getSize().getHeight() + 12.0;
          setPreferredSize( new Dimension(0, (int) _size ) );
        }
        else
        {
          _name_view.setVisible(false);
          _name_view.setPreferredSize(new Dimension(0,0));
          if( _label_view.isVisible() )
            _size = _color_bar_view.getSize().getHeight() + 25.0;
          else
            _size = _color_bar_view.getSize().getHeight();
          setPreferredSize( new Dimension(0, (int) _size ) );
        }
        break;

      // Covers LEFT and RIGHT, so widths are added instead of heights.
      default:
        if( _state == true )
        {
          _name_view.setPreferredSize(new Dimension(12,0));
          _name_view.setVisible(true);
          if( _label_view.isVisible() )
            _size = _color_bar_view.getSize().getWidth() + 60.0 + 12.0;
          else
            _size = _color_bar_view.getSize().getWidth() + 12.0;

          setPreferredSize( new Dimension( (int) _size, 0) );
        }
        else
        {
          _name_view.setVisible(false);
          _name_view.setPreferredSize(new Dimension(0,0));
          if( _label_view.isVisible() )
            _size = _color_bar_view.getSize().getWidth() + 60.0;
          else
            _size = _color_bar_view.getSize().getWidth();
          setPreferredSize( new Dimension( (int) _size, 0) );
        }
    }
  }

  public Color[] getColorArray()
  {
    return _color_bar_model.getColorArray();
  }

  public String[] getColorBarLabels()
  {
    return _color_bar_model.getLabels();
  }

  /**
   * Mirrors setColorBarNameVisible for the label strip. For a vertical bar 20 wide with the name
   * visible, showing the labels gives 20+12+60=92.
   */
  public void setColorBarLabelVisible( boolean _state ) 
  {
    double _size;
    
    if( _color_bar_label_state == _state )
      return;

    _color_bar_label_state = _state;

    if( _state == true )
    {
      _label_view.setVisible( true );

      switch( _orient )
      {
        case TOP:
        case BOTTOM:
          _label_view.setPreferredSize(new Dimension(0,25));
          if( _name_view.isVisible() )
            _size = _color_bar_view.getSize().getHeight() + 12.0 + 25.0;
          else
            _size = _color_bar_view.getSize().getHeight() + 25.0;
          setPreferredSize( new Dimension(0, (int) _size));
          break;

        default:
          _label_view.setPreferredSize(new Dimension(60,0));
          if( _name_view.isVisible() )
            _size = _color_bar_view.getSize().getWidth() + 12.0 + 60.0;
          else
            _size = _color_bar_view.getSize().getWidth() + 60.0;
          setPreferredSize( new Dimension( (int) _size, 0));
      };
    }
    else
    {
      _label_view.setVisible( false );
      _label_view.setPreferredSize(new Dimension(0,0));

      switch( _orient )
      {
        case TOP:
        case BOTTOM:
          if( _name_view.isVisible() )
            _size = _color_bar_view.getSize().getHeight() + 12.0;
          else
            _size = _color_bar_view.getSize().getHeight();
          setPreferredSize( new Dimension(0, (int) _size));
          break;

        default:
          if( _name_view.isVisible() )
            _size = _color_bar_view.getSize().getWidth() + 12.0;
          else  
            _size = _color_bar_view.getSize().getWidth();
          setPreferredSize( new Dimension( (int) _size, 0));
      };

    }
  }

  /**
   * A null attribute is ignored. Otherwise the label and bar views are hidden while the attribute
   * is swapped, and the labels reappear only if their state is on. The new font takes effect when
   * the label view next runs setBounds, because the labels are rebuilt there.
   */
  public void setColorBarLabelAttribute( cgGraphicAttribute _attr )
  {
    if( _attr != null )
    {
      _label_attr = _attr;
      _label_view.setVisible( false );
      _color_bar_view.setVisible( false );

      _label_view.setColorBarLabelAttribute( _attr );

      if( _color_bar_label_state == true )
        _label_view.setVisible( true );

      _color_bar_view.setVisible( true );
    }
  }

  /**
   * Same hide, swap and reshow pattern for the name view; the stored attribute is what a
   * model-change rebuild reuses.
   */
  public void setColorBarNameAttribute( cgGraphicAttribute _attr )
  {
    if( _attr != null )
    {
      _name_attr = _attr;
      _name_view.setVisible( false );
      _name_view.setLabelAttribute( _attr );

      if( _color_bar_name_state == true )
        _name_view.setVisible( true );
    }
  }

  /**
   * Changes only the background of the three current views and the stored color. Views rebuilt
   * later pick up the stored color.
   */
  public void setColorBarBackground( Color _color )
  {
    _color_bar_bk = _color;
    _color_bar_view.setBackground( _color_bar_bk );
    _name_view.setBackground( _color_bar_bk );
    _label_view.setBackground( _color_bar_bk );
  }

  /**
   * Holds one filled rectangle per model color plus a final black outline rectangle, all in one
   * shape layer. The constructor places them on a 1x1 placeholder box, and setBounds later moves
   * them to the real size.
   */
  private static class cgColorBarView extends cgPlotView
  {
    private int _orient;
    private final cgColorBar colorBar;

    private cgContainerModel _model;
    private cgGraphicAttribute _attr;
    private cgRectangle[] _rc;
    private Color[] _colors;


    public cgColorBarView( cgColorBar colorBar, int _orientation )
    {
      super();
      this.colorBar = colorBar;

      _model = null;
      _attr = null;

      // The cell count is fixed when the view is built; a model change replaces the whole view
      // through the listener.
      _colors = colorBar._color_bar_model.getColorArray();
      int _ng = _colors.length;
      _orient = _orientation;

      // not actually using this. Just make 1 to keep things from blowing up
      // We will set the size later.
      colorBar._width = 1;
      colorBar._height = 1;

      switch( _orient )
      {
      case TOP:
      case BOTTOM:
        // Preferred thickness of 20 pixels across the bar; the length along the bar is left to the
        // layout.
        setPreferredSize( new Dimension(0,20) );
        break;

      default:
        setPreferredSize( new Dimension(20,0) );
      };


      _model = new cgContainerModel();
      _model.setBoundingBox( new cgRect(0, 0, colorBar._width, colorBar._height) );
      cgShapeListLayer _layer = new cgShapeListLayer();

      // One extra for the outline box
      _rc = new cgRectangle[_ng+1];


      // xt tracks the running far edge, so each cell starts where the previous one ended.
      double x0, y0, x1, y1, xt = 0, yt = 0;

      if( _orient == TOP || _orient == BOTTOM )
      {
        x0 = 0;
        y0 = 0;
        x1 = 0;
        y1 = colorBar._height;

        xt = x0;
        // With the placeholder width of 1 and 4 colors, each cell is 0.25 wide; setBounds
        // recomputes the real step.
        double _stepx = (double) colorBar._width / _ng;

        for( int i = 0; i < _ng; i++ )
	{
	  x1 = xt + _stepx;
	  xt = x1;

	  _attr= new cgGraphicAttribute(_model);
	  // Each cell's line color matches its fill color, so no border shows between neighboring
	  // cells.
	  _attr.setFillStyle( 1 );
	  _attr.setLineStyle( 1 );
	  _attr.setFillColor( _colors[i] );
	  _attr.setLineColor( _colors[i] );
	  _rc[i] = new cgRectangle(x0, y0, x1, y1);
	  _rc[i].setAttribute(_attr);
	  _layer.addShape(_rc[i]);
	  x0 = x1;
	}

        // Add an empty outline box around the color bar.
        _attr = new cgGraphicAttribute(_model);
        // The outline uses a different fill style and a black line, and is added last so it is
        // drawn over the cells.
        _attr.setFillStyle( 2 );
        _attr.setLineStyle( 1 );
        _attr.setLineColor( Color.black );
	_rc[_ng] = new cgRectangle(0, 0, colorBar._width, colorBar._height );
        _rc[_ng].setAttribute(_attr);
        _layer.addShape(_rc[_ng]);
      }
      else
      {
        x0 = 0;
        y0 = 0;
        x1 = colorBar._width;
        y1 = 0;

        yt = y0;
        double _stepy = (double) colorBar._height / _ng;

        for( int i = 0; i < _ng; i++ )
	{
	  y1 = yt + _stepy;
	  yt = y1;

	  _attr= new cgGraphicAttribute(_model);
	  _attr.setFillStyle( 1 );
	  _attr.setLineStyle( 1 );
	  _attr.setFillColor( _colors[i] );
	  _attr.setLineColor( _colors[i] );
	  _rc[i] = new cgRectangle(x0, y0, x1, y1);
	  _rc[i].setAttribute(_attr);
	  _layer.addShape(_rc[i]);
	  y0 = y1;
	}

        // Add an empty outline box around the color bar.
        _attr = new cgGraphicAttribute(_model);
        _attr.setFillStyle( 2 );
        _attr.setLineStyle( 1 );
        _attr.setLineColor( Color.black );
	_rc[_ng] = new cgRectangle(0, 0, colorBar._width, colorBar._height);
        _rc[_ng].setAttribute(_attr);
        _layer.addShape(_rc[_ng]);
      }

      // The transformation and model are set after the layer is complete, so the view only ever
      // sees the finished shape list.
      _model.addLayer(_layer);
      cgTransformation _trans = new cgTransformation();
      setModel(_model);
      setTransformation( _trans );
    }

    /**
     * A non-positive size skips the geometry and only passes the bounds on. Otherwise the size is
     * stored on the outer object and the existing rectangles are re-placed in place.
     */
    public void setBounds (int x, int y, int width, int height)
    {
      cgRect rc;
      int _ng = _colors.length;

      if( width > 0 && height > 0 )
      {
        colorBar._width = width;
        colorBar._height = height;

        // The bounding box is reset to the new pixel size, so model coordinates match component
        // pixels.
        _model.setBoundingBox( new cgRect(0, 0, width, height) );

        double x0, y0, x1, y1, xt = 0, yt = 0;
        if( _orient == TOP || _orient == BOTTOM )
        {
          x0 = colorBar._xoffset;

          xt = x0;
          // The bar is inset by the label offset at both ends. Example: width 200, offset 10 and 4
          // colors give a step of 45, cells 10-55, 55-100, 100-145, 145-190, and an outline from
          // 10 to 190.
          double _stepx = (colorBar._width - 2*colorBar._xoffset) / _ng;

          for( int i = 0; i < _ng; i++ )
          {
            x1 = xt + _stepx;
            xt = x1;
            if( _orient == TOP )
              rc = new cgRect(x0, 5.0, x1, colorBar._height - 1);
            else
              rc = new cgRect(x0, 0.0, x1, colorBar._height - 1 - 5.0);
            _rc[i].setRectangle(rc);
            x0 = x1;
          }

          // The outline sits one pixel further out (4 instead of 5) on the gap side, so it
          // encloses the cells.
          if( _orient == TOP )
            rc = new cgRect(colorBar._xoffset, 4.0,
                            colorBar._width - colorBar._xoffset, colorBar._height - 1);
          else
            rc = new cgRect(colorBar._xoffset, 0.0,
                            colorBar._width - colorBar._xoffset, colorBar._height - 1 - 4.0);
          _rc[_ng].setRectangle(rc);
        }
        else
        {
          y0 = colorBar._yoffset;

          yt = y0;
          double _stepy = (colorBar._height - 2*colorBar._yoffset) / _ng;

          for( int i = 0; i < _ng; i++ )
          {
            y1 = yt + _stepy;
            yt = y1;
            if( _orient == LEFT )
              rc = new cgRect(5.0, y0, colorBar._width - 1, y1);
            else
              rc = new cgRect(0.0, y0, colorBar._width - 1 - 5.0, y1);
            _rc[i].setRectangle(rc);
            y0 = y1;
          }

          // The vertical case mirrors the horizontal one, inset by the label view's y offset and
          // with the 5- and 4-pixel gaps on the x side chosen by LEFT or RIGHT.
          if( _orient == LEFT )
            rc = new cgRect( 4.0, colorBar._yoffset,
                             colorBar._width - 1,
                             colorBar._height - colorBar._yoffset );
          else
            rc = new cgRect( 0.0, colorBar._yoffset,
                             colorBar._width - 1 - 4.0,
                             colorBar._height - colorBar._yoffset );
          _rc[_ng].setRectangle(rc);
        }
      }

      super.setBounds(x,y,width,height);
      // Limits follow the new pixel size, which matches the bounding box set above.
      setLimits(width, height);
    }
  }  // End of cgColorBarView class



  /**
   * Rebuilds its text shapes on every positive-size layout, spacing the labels along the bar to
   * match the cells.
   */
  private static class cgColorBarLabelView extends cgPlotView
  {
    private int _orient;
    private final cgColorBar colorBar;

    private cgGraphicAttribute _attr;
    private cgText[] _tx;
    private int _size;
    private String[] _labels;
    private Font _label_font;
    private FontRenderContext _frc;
    private double _xd, _yd;

    public cgColorBarLabelView( cgColorBar colorBar, int _orientation, 
                                cgGraphicAttribute _attr )
    {
      super();
      this.colorBar = colorBar;
      this._attr = null;
      _label_font = null;
      // Measuring context with no transform, antialiasing on and fractional metrics off, used for
      // all string bounds below.
      _frc = new FontRenderContext(null, true, false);
      colorBar._positioned = colorBar._color_bar_model.areLabelsStatic();
      _labels = colorBar._color_bar_model.getLabels();
      // _tx has one slot per label; labels that are skipped leave their slot null.
      _size = _labels.length;
      _orient = _orientation;
      this._attr = _attr;

      // Just a dummy size
      switch( _orient )
      {
      case TOP:
      case BOTTOM:
        setPreferredSize( new Dimension(0,25) );
        break;

      default:
        setPreferredSize( new Dimension(60,0) );
      };

      _tx = new cgText[ _size ];
    }


    /**
     * Each positive-size layout makes a new model and layer, so labels never pile up from earlier
     * sizes.
     */
    public void setBounds (int x, int y, int width, int height)
    {
      cgShapeListLayer _layer = new cgShapeListLayer();
      if( width > 0 && height > 0 )
      {
        colorBar._width = width;
        colorBar._height = height;

        _model = new cgContainerModel();
        _model.setBoundingBox( new cgRect(0, 0, width, height) );

        // The default attribute is kept in _attr, so later layouts reuse it instead of making
        // another one.
        if( _attr == null )
        {
          _attr = new cgGraphicAttribute( _model );
          _attr.setLineColor( Color.black );
          _attr.setFillColor( Color.white );
        }

        if( _attr != null )
          _label_font = _attr.getFont();

        // Offsets are updated only when the attribute has a font; otherwise the last computed
        // offsets stay in effect.
        if( _label_font != null )
        {
          RectangularShape _rs;

          // Positioned mode measures the longest label; on a tie the first longest wins, because
          // the comparison is strict.
          if( colorBar._positioned )
          {
            int iMask = 0;
            int iMaskLabel = 0;

            for( int iLabel = 0; iLabel <_size; iLabel++ )
            {
              if( _labels[iLabel] != "" )
                if( _labels[iLabel].length() > iMask )
                {
                  iMask = _labels[iLabel].length();
                  iMaskLabel = iLabel;
                }
            }

            _rs = _label_font.getStringBounds( _labels[iMaskLabel], _frc );
          }
          else
          {
            // Take the longer of the first and last labels
            if( _labels[0].length() >= _labels[_size-1].length() )
              _rs = _label_font.getStringBounds( _labels[0], _frc );
            else
              _rs = _label_font.getStringBounds( _labels[_size-1], _frc );
          }

          // The measured width sets the horizontal inset, and the measured height sets the
          // vertical one.
          _xd = _rs.getWidth();
          _yd = _rs.getHeight();

          // Half the label extent is kept free at both ends of the bar.
          colorBar._xoffset = _xd / 2.0;
          colorBar._yoffset = _yd /2.0;
        }


// Finally put the labels on: both horizontal and vertical
        if( _orient == TOP || _orient == BOTTOM )
        {
          // Labels span from the offset to width minus the offset in _size-1 steps. Example: width
          // 200, offset 10 and 5 labels give a step of 45 and positions 10, 55, 100, 145 and 190.
          double xt = colorBar._xoffset;
          double _stepx = (colorBar._width - 2*colorBar._xoffset) / 
                                                                    (_size-1);

          if( colorBar._positioned )
          {
            // A step of zero or less (bar narrower than the label extent) draws no labels.
            if( _stepx > 0 )
            {
              for( int i = 0; i <_size; i++ )
              {
                // Empty labels still advance the position, so the remaining labels stay on their
                // own slots.
                if( "".equals( _labels[i] ) ) 
                {
                  xt += _stepx;
                  continue;
                }

                // A new attribute is copied from the previous one, so every text shape owns a
                // separate attribute with the same font and colors.
                cgGraphicAttribute _test = new cgGraphicAttribute(_model);
                _test.setLineColor( _attr.getLineColor() );
                _test.setFillColor( _attr.getFillColor() );
                _test.setFont( _attr.getFont());

                // Each label gets its own copy of the attribute
                _attr = _test;

                // TOP and BOTTOM use different fixed offsets across the strip and different anchor
                // codes for cgText.
                if( _orient == TOP )
                  _tx[i] = new cgText( xt, 5.0, 0.0, 0.0, 0.0f,
                                     10, _labels[i], false, true);
                else
                  _tx[i] = new cgText( xt, 20.0, 0.0, 0.0, 0.0f,
                                     8, _labels[i], false, true);

                _tx[i].setAttribute( _attr );
                _layer.addShape( _tx[i] );
                xt += _stepx;
              }
            }
          }
          else
          {
            int _i = 0;
            // The skip count is how many slots one label width spans, rounded. It is at least 1
            // because the value passed to the rounding is at least 0.5. Example: width 30 with
            // step 45 gives 1 (every label), and width 100 with step 45 gives 3.
            int _iStep = Math.round( (float) (_xd / _stepx + 0.5) );

            if( _stepx > 0 )
            {
              // When the next jump would pass the end, the loop draws the last label at the far
              // end instead. With 5 labels and a skip of 3, labels 0 and 4 are drawn; with a skip
              // of 2, labels 0, 2 and 4.
              while( (_i <= _size -1) )
              {
                // We always have to put the last one up.
                if( (_i + _iStep) > (_size -1) )
                {
                  // When still on the first label, no jump to the end happens, so only label 0 is
                  // drawn and the loop then exits.
                  if( _i != 0 )
                  {
                    xt = colorBar._width - colorBar._xoffset;
                    _i = _size - 1;
                  }
                }

                cgGraphicAttribute _test = new cgGraphicAttribute(_model);
                _test.setLineColor( _attr.getLineColor() );
                _test.setFillColor( _attr.getFillColor() );
                _test.setFont( _attr.getFont() );

                // Each label gets its own copy of the attribute
                _attr = _test;
                if( _orient == TOP )
                  _tx[_i] = new cgText( xt, 5.0, 0.0, 0.0, 0.0f,
                                     10, _labels[_i], false, true);
                else
                  _tx[_i] = new cgText( xt, 20.0, 0.0, 0.0, 0.0f,
                                     8, _labels[_i], false, true);

                _tx[_i].setAttribute( _attr );
                _layer.addShape( _tx[_i] );

                _i += _iStep;
                // The position is recomputed from the index instead of accumulated, so it stays in
                // line with the positioned-mode slots.
                xt = colorBar._xoffset + (_i * (_stepx));
              }
            }
          }
        }
        else  // VERTICAL
        {
          // The vertical case mirrors the horizontal one, using the height, the y offset and the
          // measured label height.
          double yt = colorBar._yoffset;
          double _stepy = (colorBar._height - 2*colorBar._yoffset) / 
                                                                    (_size-1);

          // Same rules as the horizontal positioned branch: a positive step is required and empty
          // labels still advance the position.
          if( colorBar._positioned )
          {
            if( _stepy > 0 )
            {
              for( int i = 0; i <_size; i++ )
              {
                if( "".equals( _labels[i] ) )
                {
                  yt += _stepy;
                  continue;
                }

                cgGraphicAttribute _test = new cgGraphicAttribute(_model);
                _test.setLineColor( _attr.getLineColor() );
                _test.setFillColor( _attr.getFillColor() );
                _test.setFont( _attr.getFont() );
                // Each label gets its own copy of the attribute
                _attr = _test;
                if( _orient == LEFT )
                  _tx[i] = new cgText( 5.0, yt, 0.0, 0.0, 0.0f,
                                     7, _labels[i], false, true);
                else
                  _tx[i] = new cgText( 55.0, yt, 0.0, 0.0, 0.0f,
                                     9, _labels[i], false, true);

                _tx[i].setAttribute( _attr );
                _layer.addShape( _tx[i] );
                yt += _stepy;
              }
            }
          }
          else
          {

            int i = 0;
            // Same skip rule as the horizontal case, but based on label height, since vertical
            // labels stack.
            int _iStep = Math.round( (float) (_yd / _stepy + 0.5) );
            if( _stepy > 0 )
            {
              while( (i <= _size -1) )
              {
                // We always have to put the last one up.
                if( (i + _iStep) > (_size -1) && i != 0 )
                {
                  // Jumps to the last label at the far end, unless the first label is the only one
                  // that fits.
                  yt = colorBar._height - colorBar._yoffset;
                  i = _size - 1;
                }
                cgGraphicAttribute _test = new cgGraphicAttribute(_model);
                _test.setLineColor( _attr.getLineColor() );
                _test.setFillColor( _attr.getFillColor() );
                _test.setFont( _attr.getFont() );
                // Each label gets its own copy of the attribute
                _attr = _test;

                if( _orient == LEFT )
                  _tx[i] = new cgText( 5.0, yt, 0.0, 0.0, 0.0f,
                                     7, _labels[i], false, true);
                else
                  _tx[i] = new cgText( 55.0, yt, 0.0, 0.0, 0.0f,
                                     9, _labels[i], false, true);
                _tx[i].setAttribute( _attr );
                _layer.addShape( _tx[i] );
                i += _iStep;
                yt = colorBar._yoffset + (i * _stepy);
              }
            }
          }
        }

        ((cgContainerModel) _model).addLayer(_layer);
        cgTransformation _trans = new cgTransformation();
        setModel(_model);
        setTransformation( _trans );
      }

      // Bounds are always passed to the superclass, even when no labels were built.
      super.setBounds(x,y,width,height);
    }

    /**
     * Only stores the attribute; it is applied when setBounds next rebuilds the labels.
     */
    public void setColorBarLabelAttribute( cgGraphicAttribute _attr )
    {
      this._attr = _attr;
    }

    public cgGraphicAttribute getColorBarLabelAttribute()
    {
      return _attr;
    }
  }  // End of cgColorBarLabelView class

  /**
   * On every model change, removes the bar, name and label views and builds new ones from the
   * current model. The stored name and label attributes are reapplied, and validate lays the
   * container out again so the new views get their real sizes.
   */
  private class cgColorBarListener implements ChangeListener
  {
    public void stateChanged(ChangeEvent e)
    {
      // Each old view is removed before its replacement is added, so the container never holds two
      // views for the same slot.
      if( _color_bar_view != null )
        cgColorBar.this.remove( _color_bar_view );

      _color_bar_view = new cgColorBarView(cgColorBar.this, _orient );
      _color_bar_view.setBackground( _color_bar_bk );
      setView( _color_bar_view );

      if( _name_view != null )
        cgColorBar.this.remove( _name_view);

      // The stored name attribute is passed so the rebuilt name keeps its font and colors.
      setUpNameView( _name_attr );

      if( _label_view != null )
        cgColorBar.this.remove( _label_view );

      setUpLabelView( _label_attr );

      // Validation triggers layout, which calls the new views' setBounds and computes their
      // geometry and labels.
      cgColorBar.this.validate();
    }
  }

}

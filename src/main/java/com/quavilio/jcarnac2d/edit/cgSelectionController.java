package com.quavilio.jcarnac2d.edit;

import com.quavilio.jcarnac2d.edit.geometry.cgGeometryEditor;
import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgLayer;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.interfaces.cgViewFilter;
import com.quavilio.jcarnac2d.model.layers.cgShapeListLayer;
import com.quavilio.jcarnac2d.model.layers.cgShapeQuadLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgEllipse;
import com.quavilio.jcarnac2d.model.shapes.cgPolygon;
import com.quavilio.jcarnac2d.model.shapes.cgRectangle;
import com.quavilio.jcarnac2d.model.shapes.cgText;
import com.quavilio.jcarnac2d.selection.cgDeviceSelection;
import com.quavilio.jcarnac2d.selection.cgModelSelection;
import com.quavilio.jcarnac2d.selection.cgPickingRenderer;
import com.quavilio.jcarnac2d.selection.cgSelectorCallback;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.view.cgCarnacComponent;
import com.quavilio.jcarnac2d.view.cgPlotView;
import com.quavilio.jcarnac2d.view.cgStackedPlotView;

import java.awt.Color;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Controller object for interactive 2D shape selection.
 * It allows single or multiple selection of shapes in a model.
 * Selection can be done using a user-defined shortcut key, and using a shape-selection sensitivity.
 * Selected shapes may be transformed by manipulation/edition handles.
 * While in manipulation state, shapes are translated to a manipulation layer (thus acquiring topmost Z-ordering).
 * Geometric shapes may also be edited (translation, scaling, vertex dragging).
 * It is also responsible for displaying proper visual handles for selected shapes.
 * Temporary shape creators are also created in this controller.
 * @see cgCarnacComponent
 * @see cgContainerModel
 * @see cgModelSelection
 * @see cgShape
 */
public class cgSelectionController
{
    //user interaction modes
    private static final int SELECTION_MODE = 1;
    private static final int EDIT_MOVE_MODE = 2;
    private static final int EDIT_SCALE_MODE = 3;
    private static final int EDIT_ROTATE_MODE = 4;
    private static final int EDIT_DRAG_VERTEX_MODE = 5;
    private static final int EDIT_DRAG_EDGE_MODE = 6;
    private static final int EDIT_INSERT_VERTEX_MODE = 7;
    private static final int EDIT_DELETE_VERTEX_MODE = 8;
    private static final int GROUP_EDIT_MOVE_MODE = 9;
    private static final int GROUP_EDIT_ROTATE_MODE = 10;
    private static final int GROUP_EDIT_SCALE_MODE = 11;

    //selection technique options
    private static final int SELECT_BY_POINT = 1;
    private static final int SELECT_BY_ELLIPSE = 2;
    private static final int SELECT_BY_RECTANGLE = 3;
    private static final int SELECT_BY_POLYGON = 4;


    //selection keys
    public static final int ALT = 1;
    public static final int CONTROL = 2;
    public static final int SHIFT = 3;

    private cgLayer _layer;                         //selectable layer
    private cgShapeListLayer _manipulationLayer;    //manipulation Layer, i.e., currently selected shape is in this layer
    private cgShapeListLayer _controlLayer;         //tempory layer for control/manipulation shapes
    private cgPlotView _controlPlotView;

    private cgContainerModel _model;                //model containing the layer
    private cgContainerModel _controlModel;
    private cgCarnacComponent _view;                //view containing the layer
    private cgTransformation _tr;                   //model-device transformation
    private cgRectangle _rband;                     //temporary rubber band shape
    private double _xrub, _yrub;                     //rubber band origin (device coordinates)
    private cgRect _originalBBox;                   //rect selection bounding box

    private cgEditorController _editController;      //controller for shape editing

    //current shape object creation tool
    private cgShapeCreator _currentShapeObj = null;
    private cgPolylineShapeCreator _PolylineShapeObj = null;
    private cgRectShapeCreator _RectShapeObj = null;
    private cgEllipseShapeCreator _EllipseShapeObj = null;

    private List _selectedShapes = new ArrayList();             //selected shapes list
    private List _selectedShapesBBoxes = new ArrayList();       //selected shapes bounding boxes

    //index list to keep track of selected/manipulated stack indices
    private List _shapeStackIndexList = new ArrayList();

    private cgShape _lastSelectedShape = null;
    private cgShape _newSelectedShape = null;
    private ShapeSelectionControlPoint _controlPoint = null;
    private cgGeometryEditor _geometry_editor = null;
    private double _x, _y;                          //saved reference coords. (device or model space, per _deviceSpace)
    private int _mode = SELECTION_MODE;
    private int _selectionKey = CONTROL;            //shape selection key
    private boolean _rotate = false;                //rotating shape
    private boolean _add_vertex = false;            //adding vertex
    private boolean _delete_vertex = false;         //deleting vertex
    private boolean _deviceSpace = true;            //selection in device space flag


    //current selection mode
    private boolean _pointSelectByIntersectionOnly = false;       //point selection by bounding box intersection only
    private cgViewFilter _viewFilter = null;
    private int _coarseness = 3;
    private int _selectionMode = SELECT_BY_POINT;

    private boolean _textEditMode = false;       //editing text in place
    private cgTextEditor _textEditor;


    private cgSelectionController()
    {
        //no default constructor available
    }

    /**
     * Constructor.
     * @param model Data model used by this controller
     * @param comp View component
     * @param layer Layer in model used by this controller
     */
    public cgSelectionController(cgContainerModel model, cgCarnacComponent comp, cgLayer layer)
    {
      _model = model;
      _view = comp;
      _layer = layer;
      _tr = calcTransformation();

      //set control objects
      _controlLayer = null;
      if(_view instanceof cgStackedPlotView)
      {
          //create new layer for manipulation shapes in case of stacked views
          _manipulationLayer = new cgShapeListLayer();

          //create new model for manipulation overlay
          _controlModel = new cgContainerModel();
          _controlModel.addLayer(_manipulationLayer);

          //create new overlay view
          _controlPlotView = new cgPlotView(_controlModel);
          _controlPlotView.setTransformation(_tr);
          _controlPlotView.setModelClip( ((cgStackedPlotView) _view).getModelClip());

          //add overlay view to stacked view
          _view.add(_controlPlotView);
      }
      else
      {
          //controls share the data model, no manipulation layer
          _controlModel = _model;
          _manipulationLayer = null;
      }

      //create new editor controller
      _editController = new cgEditorController(_view);
    }

    /**
     * Data model used by this controller
     * @return model
     * @see cgContainerModel
     */
    public cgContainerModel getModel()
    {
      return _model;
    }

    /**
     * Data model used by this controller
     * @param model cgContainerModel
     */
    public void setModel(cgContainerModel model)
    {
      _model = model;
    }

    /**
     * Layer in model used by this controller
     * @return layer
     */
    public cgLayer getLayer()
    {
      return _layer;
    }

    /**
     * Layer in model used by this controller
     * @param layer
     */
    public void setLayer(cgLayer layer)
    {
      _layer = layer;
    }

    /**
     * View component with which this controller is associated
     * @return view
     */
    public cgCarnacComponent getView()
    {
      return _view;
    }

    /**
     * View component with which this controller is associated
     * @param comp
     */
    public void setView(cgCarnacComponent comp)
    {
      _view = comp;
    }

    /**
     * Last selected shape
     * @return selected shape
     */
    public cgShape getLastSelectedShape()
    {
        return _lastSelectedShape;
    }

    /**
     * Removes manipulation objects and also transfers selected shape, if appropriate
     */
    public void removeManipulationObjects()
    {
        //put selected shape back to its layer
        if(_manipulationLayer != null)
            transferAllShapesBackToDataLayer();

        //remove all manipulation decorations
        removeControlLayer();

        //empty and reset selection shape lists
        _selectedShapes.clear();
        _selectedShapesBBoxes.clear();
        //clear index list
        _shapeStackIndexList.clear();

        _lastSelectedShape = null;
        _geometry_editor = null;

        _mode = SELECTION_MODE;

        //reset manipulation structures for stacked views
        if(_view instanceof cgStackedPlotView)
        {
            if(_manipulationLayer != null)
            {
                _controlModel.removeLayer(_manipulationLayer);
                _manipulationLayer = null;
            }

            //remove controlPlotView
            ((cgStackedPlotView) _view).remove(_controlPlotView);

        }

        //force repaint
        _view.repaint();
    }

    /**
     * Process mouse event
     * @param e MouseEvent
     * @param id event id constant
     * @see MouseEvent
     */
    public void processMouseEvent(MouseEvent e, int id)
    {
        //a stacked view gets back the overlay that removeManipulationObjects took away
        if(_view instanceof cgStackedPlotView && _manipulationLayer == null)
        {
            _manipulationLayer = new cgShapeListLayer();
            _controlModel.addLayer(_manipulationLayer);
            _view.add(_controlPlotView);
        }

        //in case of a double click with only the first button (edit text in place)
        if (e.getClickCount() == 2 && e.getModifiers() == InputEvent.BUTTON1_MASK)
        {
          if(!_textEditMode)
          {
              enterTextEditMode();
          }
        }
        else
        {
          switch(id)
          {
            case 1:
            {
              if(_selectionMode == SELECT_BY_POINT)
                shapeSelection(e);
              else
                shapeEdition(e, id);
              break;
            }
                //rect, Ellipse, or Poly point selection
            case 3:
            case 4:
            {
              if(_selectionMode != SELECT_BY_POINT)
                shapeEdition(e, id);
              break;
            }
            case 5:
            {
              shapeEdition(e, id);
              break;
            }
            case 6:
            {
              shapeEdition(e, id);
              break;
            }
            default:
            {
              break;
            }
          }
        }
    }

    /**
     * Process key event
     * @param e Keyevent
     * @see KeyEvent
     */
    public void processKeyEvent(KeyEvent e)
    {
      int key = e.getKeyCode();
      if(!_textEditMode)
      {
          if(key == 127)      //DELETE
          {
            deleteSelectedShapes();
            return;
          }
          if(key == 69 && e.isControlDown())     //Ctrl-E to edit
          {
              enterTextEditMode();
              return;
          }
      }
      else   //edit text mode
      {
          if(key == 27)    //escape
          {
              //finish editing
              exitTextEditMode();
 
              return;
          }
            _textEditor.processKeyEvent(e);
      }
    }

    /*
     * Helper function to put controller in text editing mode
     */
    private void enterTextEditMode()
    {
        if(_selectedShapes == null || _selectedShapes.size() != 1 ||
                !(_selectedShapes.get(0) instanceof cgText))
        {
            return;     //exactly one text shape must be selected to edit it
        }

        _textEditor = new cgTextEditor((cgText) _selectedShapes.get(0));
        _textEditMode = true;
    }

    /*
     * Helper function to exit text editing mode
     */
    private void exitTextEditMode()
    {
        _textEditMode = false;
        _textEditor.finishEditing();
        _textEditor = null;
    }

    /**
     * Performs additional actions after shape has been selected
     * @param shape
     */
    protected void shapeHasBeenSelected(cgShape shape)
    {
        //in text edition mode, disable it after a multiple selection
        if(_textEditMode && _selectedShapes != null && _selectedShapes.size() > 1)
            exitTextEditMode();
    }

    /**
     * Performs additional actions after shape has been deselected
     * @param shape
     */
    protected void shapeHasBeenDeselected(cgShape shape)
    {
        //if text edit mode was on for this object, stop edit mode
        if(_textEditMode)
        {
            if(shape instanceof cgText)
                exitTextEditMode();
        }
    }

    //set selection key
    public void setShapeSelectionKey(int key)
    {
      switch(key)
      {
        case ALT:
        case CONTROL:
        case SHIFT:
              _selectionKey = key;
              break;
        default:
              System.out.println("Unsupported Selection Key");
              break;
      }
    }

    /**
     * Deletes the selected shapes, if any
     */
    public void deleteSelectedShapes()
    {
        if(_selectedShapes == null)
            return;

        //if manipulation objects exist, first remove them and revert to original shape
        if(_manipulationLayer != null)
            transferAllShapesBackToDataLayer();

        //check if there is a layer attached to this controller
        if(_layer != null)
        {
            //remove all selected shapes from layer
            for(int i=0; i < _selectedShapes.size(); i++)
            {
                cgShape shape = (cgShape) _selectedShapes.get(i);
                if(_layer instanceof cgShapeQuadLayer)
                    ((cgShapeQuadLayer) _layer).removeShape(shape);
                else    //list layer
                    ((cgShapeListLayer)_layer).removeShape(shape);
            }
        }

        //system cleanup
        removeControlLayer();

        //empty and reset selection shape lists
        _selectedShapes.clear();
        _selectedShapesBBoxes.clear();
        //clear index list
        _shapeStackIndexList.clear();

        _lastSelectedShape = null;
        _geometry_editor = null;

        _mode = SELECTION_MODE;

        _view.repaint();
    }

    /**
     * Retrieves a list of currently selected shapes
     * @return List of cgShape objects
     */
    public List getSelectedShapes()
    {
        List ret = new ArrayList();
        for(int i=0; i < _selectedShapes.size(); i++)
            ret.add((cgShape) _selectedShapes.get(i));

        return ret;
    }

    /**
     * Adds a previoulsy created shape to the current selected shapes list
     * The shape will be first added to the overly manipulation layer (if there is one).
     * @param shape Shape to be added. Must be contained in assigned layer
     */
    public void addShapeToSelected(cgShape shape)
    {
        if(_selectedShapes.contains(shape))
            return;

        _selectedShapes.add(shape);

        //additional actions on shape objects
        shapeHasBeenSelected(shape);

        if(_manipulationLayer != null)
            transferShapeToManipulationLayer(shape);

        refreshControlLayer();
    }

    /**
     * Deletes provided shape from selected shapes list. Shape will be moved back to associated layer.
     * @param shape
     */
    public void unselectShape(cgShape shape)
    {
        if(_selectedShapes.contains(shape))
        {
            //additional actions on shape objects
            shapeHasBeenDeselected(shape);

            if(_manipulationLayer != null)
            {
                //put selected shape back to original layer and index (searching from back to front)
                for(int i=_shapeStackIndexList.size()-1; i >= 0; i--)
                {
                    SelectedShape refShape = (SelectedShape)_shapeStackIndexList.get(i);
                    if(refShape.shape == shape)
                    {
                        transferShapeBackToDataLayer(refShape.shape, refShape.stackIndex);
                        _shapeStackIndexList.remove(i);
                        break;
                    }
                }
            }
            _selectedShapes.remove(shape);

            refreshControlLayer();
        }
    }

    /**
     * Removes all selected shapes from the selection lists.
     * Shapes are not moved back from the manipulation layer here.
     */
    public void unselectAllShapes()
    {
        //notify deselection of every selected shape
        for(int i=_selectedShapes.size()-1; i >= 0; i--)
            shapeHasBeenDeselected((cgShape) _selectedShapes.get(i));

        _selectedShapes.clear();
        _selectedShapesBBoxes.clear();
        //clear index list
        _shapeStackIndexList.clear();

    }

    /**
     * Regenerates all interactive exploration decorations (if any) for selected shapes.
     * This must be called after any edition to any shape involved
     */
    public void refreshControlLayer()
    {
        //re-create manipulation decorations
        removeControlLayer();
        _controlLayer = _editController.createCtlHandlesBBoxes(_selectedShapes, getControlModel(), _controlLayer);
    }

    /**
     * Change selection/picking to device space
     * @param state Flag indicating if selection is done in device coordinates
     */
    public void setSelectionInDeviceSpace(boolean state)
    {
        _deviceSpace = state;
    }

    /**
     * Sets a low-level view shape filter in order to verify if shape is visible in current view.
     * Shapes which are not 'visible' according to this filer are not picked.
     * @param filter
     */
    public void setSelectionViewFilter(cgViewFilter filter)
    {
        _viewFilter = filter;
    }

    /**
     * Change selection mode to device coordinate point selection
     * @param coarseness Minimum point-distance (in pixel) tolerance for hot point detection
     */
    public void setSelectionByPoint(int coarseness)
    {
        _selectionMode = SELECT_BY_POINT;
        _coarseness = coarseness;
    }

    /**
    * Change selection mode to a elliptical selection handle.
    */
    public void setSelectionByEllipse()
    {
        _selectionMode = SELECT_BY_ELLIPSE;
    }

    /**
    * Change selection mode to rectangle coordinate selection
    */
    public void setSelectionByRectangle()
    {
        _selectionMode = SELECT_BY_RECTANGLE;
    }

    /**
    * Change selection mode to polygon selection
    */
    public void setSelectionByPolygon()
    {
        _selectionMode = SELECT_BY_POLYGON;
    }

    /**
     * Sets point selection to be based on bounding test intersection only, regardless of type of shape.
     * Applies only to point selection.
     * @param intersectionOnly flag indicating if selection is based in bounding box intersection (or full shape)
     */
    public void setPointSelectionByIntersectionOnly(boolean intersectionOnly)
    {
        _pointSelectByIntersectionOnly = intersectionOnly;
    }

    /**
     * Gets current flag for pointer selection based on bounding intersection only
     * @see #setPointSelectionByIntersectionOnly(boolean intersectionOnly)
     * @return Flag indicating if pointer selection based only in bounding intersection is enabled
     */
     public boolean isPointSelectionByIntersectionOnly()
     {
        return _pointSelectByIntersectionOnly;
     }

    /* ******************* PRIVATE HELPER ROUTINES FOR SHAPE SELECTION ************/

    /*
     * Perform point selection with current mode and selection parameters
     */
    private void performPointSelection(cgLayer layer, double x, double y)
    {
        _selectionMode = SELECT_BY_POINT;
        if(_deviceSpace)
        {
            if(_pointSelectByIntersectionOnly)
                cgDeviceSelection.selectByIntersectPoint(layer, _tr, (int) x, (int) y, _coarseness, _coarseness, new ShapePick(), _viewFilter);
            else
                cgDeviceSelection.selectByPoint(layer, _tr, (int) x, (int) y, _coarseness, _coarseness, new ShapePick(), _viewFilter);
        }
        else
        {
            if(_pointSelectByIntersectionOnly)
                cgModelSelection.selectByIntersectPoint(layer, _tr, x, y, _coarseness, _coarseness, new ShapePick(), _viewFilter);
            else
                cgModelSelection.selectByPoint(layer, _tr, x, y, _coarseness, _coarseness, new ShapePick(), _viewFilter);
        }
    }

    /*
    * Perform Ellipse selection with current mode
    */
    private void performEllipseSelection(cgLayer layer, Ellipse2D.Double ellipse)
    {
        _selectionMode = SELECT_BY_ELLIPSE;

        if(layer != null && ellipse != null)
        {

            if(_deviceSpace)
            {
                    // Point selection around the ellipse center, using the half axes as tolerances.
                    cgDeviceSelection.selectByPoint(layer, _tr,
                      (int)(ellipse.x+(ellipse.width/2)),  //center point
                      (int)(ellipse.y+(ellipse.height/2)),
                      (int)(ellipse.width/2), (int)(ellipse.height/2), new ShapePick(), _viewFilter);
            }
            else
            {
                    cgModelSelection.selectByPoint(layer, _tr, (ellipse.x+(ellipse.width/2)),  //center point
                      (ellipse.y+(ellipse.height/2)),
                      (ellipse.width/2), (ellipse.height/2),new ShapePick(), _viewFilter);
            }
	}

    }


    /*
     * Perform rectangle selection with current mode
     */
    private void performRectangleSelection(cgLayer layer, cgRect rect, int pickingMode)
    {
        _selectionMode = SELECT_BY_RECTANGLE;
        if(_deviceSpace)
            cgDeviceSelection.selectByRect(layer, _tr, rect, new ShapePick(), _viewFilter, pickingMode);
        else
            cgModelSelection.selectByRect(layer, _tr, rect, new ShapePick(), _viewFilter, pickingMode);
    }

    /*
     * Perform polygon selection with current mode
     */
    private void performPolygonSelection(cgLayer layer, cgPolygon poly, int pickingMode)
    {
        _selectionMode = SELECT_BY_POLYGON;

        if(_deviceSpace)
            cgDeviceSelection.selectByPolygon(layer, _tr, poly, new ShapePick(), _viewFilter, pickingMode);
        else
            cgModelSelection.selectByPolygon(layer, _tr, poly, new ShapePick(), _viewFilter, pickingMode);
    }



    //calculate model-device transformation
    private cgTransformation calcTransformation()
    {
      if(_view instanceof cgPlotView)
        return (( cgPlotView) _view).getTransformation();
      else if(_view instanceof cgStackedPlotView)
        return (( cgStackedPlotView) _view).getTransformation();
      else
        return new cgTransformation();
    }

    //calculate device point
    private Point calcPoint(MouseEvent e)
    {
      int x,y;

      if(_view instanceof cgPlotView)
      {
        x = e.getX()+ ((cgPlotView) _view).getViewPosition().x;
        y = e.getY()+ ((cgPlotView) _view).getViewPosition().y;
      }
      else if(_view instanceof cgStackedPlotView)
      {
        x = e.getX()+ ((cgStackedPlotView) _view).getViewPosition().x;
        y = e.getY()+ ((cgStackedPlotView) _view).getViewPosition().y;

      }
      else
      {
          x = e.getX();
          y = e.getY();
      }
      _tr = calcTransformation();
      return new Point(x,y);
    }

    //remove control layer if there is one
    private void removeControlLayer()
    {
      if(_controlLayer != null)
      {
          //check if a separate view/model is used for controls
          if(_view instanceof cgStackedPlotView)
            _controlModel.removeLayer(_controlLayer);
          else
            _model.removeLayer(_controlLayer);
          _controlLayer = null;
      }
    }

    private cgContainerModel getControlModel()
    {
      return (_view instanceof cgStackedPlotView) ? _controlModel : _model;
    }

    // Moves a shape from the data layer to the manipulation layer
    // (only used under cgStackedPlotView) and remembers its original index.
    private void transferShapeToManipulationLayer(cgShape shape)
    {

        if(_layer == null)
            return;

        int index;

        //check if actual layer contains shape (quad tree layer or list layer)
        if(_layer instanceof cgShapeQuadLayer)
        {
            if(!(( cgShapeQuadLayer) _layer).containsShape(shape))
              return;

            //remove 'replicated' shape from original layer
            index = -1;
            ((cgShapeQuadLayer)_layer).removeShape(shape);
        }
        else//list layer
        {
            if(!(( cgShapeListLayer) _layer).containsShape(shape))
              return;

            //remove 'replicated' shape from original layer
            index = (( cgShapeListLayer)_layer).getShapeIndex(shape);
            (( cgShapeListLayer)_layer).removeShape(shape);
        }

        _manipulationLayer.addShape(shape);

        //store source layer index for shape
        SelectedShape selShape = new SelectedShape(shape, index);
        _shapeStackIndexList.add(selShape);
    }

    // put shape back in layer using its index
    private void transferShapeBackToDataLayer(cgShape shape, int index)
    {
        if(_layer == null)
            return;

        //make sure shape is in manipulation layer first
        if(!_manipulationLayer.containsShape(shape))
            return;

        _manipulationLayer.removeShape(shape);
        //add shape original layer
        if(_layer instanceof cgShapeQuadLayer)
            (( cgShapeQuadLayer) _layer).addShape(shape);
        else  //put back in original index
            (( cgShapeListLayer) _layer).addShapeAtIndex(shape, index);
    }

    /*
     * Put all shapes back in layer
     */
    private void transferAllShapesBackToDataLayer()
    {

        if(_manipulationLayer == null)
            return;

        //move all selected shapes out of the manipulation layer
        for(int i=_selectedShapes.size()-1; i >= 0; i--)
        {
            cgShape shape = (cgShape)_selectedShapes.get(i);
            //put back in original layer using original index
            if(i >= 0 && i < _shapeStackIndexList.size() && !_shapeStackIndexList.isEmpty())
                transferShapeBackToDataLayer(shape, ((SelectedShape) _shapeStackIndexList.get(i)).stackIndex);
            else
                transferShapeBackToDataLayer(shape, 0);
        }

    }

    /* ************** PRIVATE HELPER ROUTINES FOR SHAPE SELECTION AND EDITION ******************/


    /*
     * Selects/Deselects the current shape at a particular device point.
     * Used under point selections mode only.
     */
    private void shapeSelection(MouseEvent e)
    {
      Point point = calcPoint(e);
      boolean mod = false;

      switch(_selectionKey)
      {
        case ALT:
        {
          mod = e.isAltDown();
          break;
        }
        case CONTROL:
        {
          mod = e.isControlDown();
          break;
        }
        case SHIFT:
        {
          mod = e.isShiftDown();
          break;
        }
      }

      if(_deviceSpace)
      {
          _x = (double) point.x;
          _y = (double) point.y;
      }
      else    //transfrom to model coordinates
      {
          cgRect rect = new cgRect(point.x, point.y, point.x+1, point.y+1);
          Rectangle2D.Double modelRect = _tr.inverseTransform(rect);
          _x = modelRect.x;
          _y = modelRect.y;
      }

      _controlPoint = null;

      //check if any control point exist
      if(_controlLayer != null)
      {
        performPointSelection(_controlLayer, _x, _y);

        //something was found
        if(_controlPoint != null)
        {
          if(_controlPoint instanceof BoundingBoxPoint)  //rotate, scale etc.
          {
            if(_rotate)
              _mode = EDIT_ROTATE_MODE;
            else
              _mode = EDIT_SCALE_MODE;
          }
          else //any point in the path
              _mode = EDIT_DRAG_VERTEX_MODE;

          //save last selected shape for DialogEditor object
          _lastSelectedShape = _controlPoint.getSelectedShape();

        }
        else    //try to select new shape
        {

          _newSelectedShape = null;
          //search within the main layer to see if another shape is there
          if(_manipulationLayer != null)
          {
              performPointSelection(_manipulationLayer, _x, _y);
              if(_newSelectedShape == null)
                performPointSelection(_layer, _x, _y);
          }
          else
              performPointSelection(_layer, _x, _y);

          if(_newSelectedShape != null)  //new shape selected
          {
              //if shape is already selected
              if( _selectedShapes.contains(_newSelectedShape))
              {
                if(mod)   //unselect  also manipulationlayer
                {
                    unselectShape(_newSelectedShape);

                    _mode = SELECTION_MODE;
                }
                else    //select (possible edit)
                {
                  _mode = EDIT_MOVE_MODE;
                  _lastSelectedShape = _newSelectedShape;
                }
              }
              else    // shape not yet selected
              {
                  //if no modifier down, unselect all previous and select new one
                  if(!mod)
                  {
                      //check if manipulation objects exist
                      if(_manipulationLayer != null)
                          transferAllShapesBackToDataLayer();

                      unselectAllShapes();
                  }

                  //put shape in selected shapes list
                  _selectedShapes.add(_newSelectedShape);

                  //additional actions on shape objects
                  shapeHasBeenSelected(_newSelectedShape);

                  //move selected shape to manipulation layer
                  if(_manipulationLayer != null)
                      transferShapeToManipulationLayer(_newSelectedShape);

                  _controlLayer = _editController.createCtlHandlesBBoxes(_selectedShapes, getControlModel(), _controlLayer);

                  _mode = SELECTION_MODE;
              }
          }
          else // click on nothing, so unselect all
          {
              removeControlLayer();

              //check if manipulation objects exist
              if(_manipulationLayer != null)
                transferAllShapesBackToDataLayer();

              unselectAllShapes();

              _controlLayer = null;
              _lastSelectedShape = null;
              _mode = SELECTION_MODE;
              _view.repaint();
          }
        }
      }
      //nocontrol layer
      else
      {
        _newSelectedShape = null;

        performPointSelection(_layer, _x, _y);

        if(_newSelectedShape != null)
        {
          //put shape in selected shapes list
          _selectedShapes.add(_newSelectedShape);

          //additional actions on shape objects
          shapeHasBeenSelected(_newSelectedShape);

          //move selected shape to manipulation layer
          if(_manipulationLayer != null)
              transferShapeToManipulationLayer(_newSelectedShape);

          _lastSelectedShape = _newSelectedShape;

          _controlLayer = _editController.createCtlHandlesBBoxes(_selectedShapes, getControlModel(), _controlLayer);

          _mode = SELECTION_MODE;
        }
      }
    }

    /*
     * Generic shape-edition event-mode handler.
     */
    private void shapeEdition(MouseEvent e, int id)
    {
      Point point = calcPoint(e);
      double dx, dy;

      if(_deviceSpace)
      {
        cgRect rect = new cgRect(point.x, point.y, point.x+1, point.y+1);
        Rectangle2D.Double modelRect = _tr.inverseTransform(rect);
        double newx = modelRect.x;
        double newy = modelRect.y;

        cgRect rect2 = new cgRect(_x, _y, _x+1, _y+1);
        Rectangle2D.Double modelRect2 = _tr.inverseTransform(rect2);
        double refx = modelRect2.x;
        double refy = modelRect2.y;

        dx = newx - refx;
        dy = newy - refy;

        _x = (double) point.x;
        _y = (double) point.y;
      }
      else    //transfrom to model coordinates
      {
          cgRect rect = new cgRect(point.x, point.y, point.x+1, point.y+1);
          Rectangle2D.Double modelRect = _tr.inverseTransform(rect);
          double newx = modelRect.x;
          double newy = modelRect.y;

          dx = newx - _x;
          dy = newy - _y;

          _x = newx;
          _y = newy;
  	  }

      cgShape shape = null;

      //switch amongst possible modes
      switch(_mode)
      {

          case SELECTION_MODE:
              {
                  if(!(_selectionMode == SELECT_BY_POINT))
                  {

                      if(id == 1)
                      {
                          //create a new control layer
                          if(_controlLayer == null)
                              _controlLayer = _editController.createCtlHandlesBBoxes(_selectedShapes, getControlModel(), _controlLayer); 
                          //set up graphic attriubtes for the rubber band
                          cgGraphicAttribute attribute = new cgGraphicAttribute(_controlModel);
                          attribute.setLineColor(Color.red);
                          attribute.setLineStyle(3);
                          attribute.setFillStyle(2);

                          switch(_selectionMode)
                          {
                              case SELECT_BY_ELLIPSE:
                                  {
                                      //selection shape temp objects
                                      if(_EllipseShapeObj == null)
                                      {
                                          _EllipseShapeObj = new cgEllipseShapeCreator(_controlModel, _controlLayer, _view);
                                          _currentShapeObj = _EllipseShapeObj;
                                          _currentShapeObj.setAttribute(attribute);
                                          _currentShapeObj.SetEnabled(true);
                                      }
                                      _currentShapeObj = _EllipseShapeObj;
                                      _currentShapeObj.ProcessMouseEvent(point, id);
                                      return;
                                  }
                              case SELECT_BY_RECTANGLE:
                                  {
                                      if(_RectShapeObj == null)
                                      {
                                          _RectShapeObj = new cgRectShapeCreator(_controlModel, _controlLayer, _view);
                                          _currentShapeObj = _RectShapeObj;
                                          _currentShapeObj.setAttribute(attribute);
                                          _currentShapeObj.SetEnabled(true);
                                      }
                                      _currentShapeObj = _RectShapeObj;
                                      _currentShapeObj.ProcessMouseEvent(point, id);
                                      return;
                                  }
                              case SELECT_BY_POLYGON:
                                  {
                                      if(_PolylineShapeObj == null)
                                      {
                                          _PolylineShapeObj = new cgPolylineShapeCreator(_controlModel, _controlLayer, _view, true);
                                          _currentShapeObj = _PolylineShapeObj;
                                      
                                          _currentShapeObj.setAttribute(attribute);
                                          _currentShapeObj.SetEnabled(true);
                                      }
                                      _currentShapeObj = _PolylineShapeObj;
                                      _currentShapeObj.ProcessMouseEvent(point, id);
                                      return;
                                  }
                          }//end switch
                      }
                      else if(id == 5)
                      {
                          if(_currentShapeObj != null)
                          {
                              _currentShapeObj.ProcessMouseEvent(point, id);
                          }
                      }
                      else if(id == 4)
                      {
                          //only the polygon creator handles this event
                          if(_selectionMode == SELECT_BY_POLYGON && _currentShapeObj != null)
                          {
                              _currentShapeObj.ProcessMouseEvent(point, id);
                          }
                      }
                      else if(id == 3)
                      {
                          if(_selectionMode == SELECT_BY_POLYGON)
                          {
                              if(_currentShapeObj != null)
                              {
                                  _currentShapeObj.ProcessMouseEvent(point, id);
                                  shape = _currentShapeObj.getLastShape();
                                  if(shape != null)
                                  {     // transform poly coords to model
                                      if(_deviceSpace)
                                      {
                                          int polySize = ((cgPolygon) shape).getSize();     
                                          // get polygon points
                                          for(int i=0; i < polySize; i++)
                                          {
                                            double x = ((cgPolygon) shape).getXAt(i);
                                            double y = ((cgPolygon) shape).getYAt(i);
                                            cgRect rect = new cgRect(x, y, x, y);
                                            Rectangle2D.Double modelRect = _tr.transformRect(rect);
                                            if(!(( cgPolygon) shape).setPoint(i, modelRect.x, modelRect.y))
                                                System.out.println("Failed to change poly point");
                                          }
                                      }
                                      
                                      performPolygonSelection(_layer, (cgPolygon) shape, cgPickingRenderer.INCLUDES_PICKING);
                                      _controlLayer.removeShape(shape);
                                      //transfer selected shapes to manipulation layer
                                      if(_manipulationLayer != null)
                                      {
                                          for(int i = 0; i < _selectedShapes.size(); i++)
                                              transferShapeToManipulationLayer( (cgShape) _selectedShapes.get(i));
                                      }

                                      _controlLayer = _editController.createCtlHandlesBBoxes(_selectedShapes, getControlModel(), _controlLayer); 
                                  }
                              }
                              //enable selection mode
                              _currentShapeObj = null;
                              _PolylineShapeObj = null;
                              _selectionMode = SELECT_BY_POINT;
                          }
                          break;
                      }
                      else if(id == 6)
                      {
                          if(_currentShapeObj == null)
                              return;                       //sanity check
                          if(_selectionMode == SELECT_BY_POLYGON)
                          {
                              return;                       // polygon selection is finished by its own event
                          }
                          _currentShapeObj.ProcessMouseEvent(point, id);
                          shape = _currentShapeObj.getLastShape();
                          if(shape != null)
                          {
                              switch(_selectionMode)
                              {
                                  case SELECT_BY_ELLIPSE:
                                      {
                                          Ellipse2D.Double ellipse = ((cgEllipse) shape).getEllipse();
                                          if(_deviceSpace)
                                          {
                                              cgRect boundingBox = ((cgEllipse) shape).getBoundingBox(_tr);
                                              Rectangle2D.Double modelRect1 = _tr.transformRect(boundingBox);
                                              ellipse = new Ellipse2D.Double(modelRect1.x, modelRect1.y, modelRect1.width, modelRect1.height);
                                          
                                          }
                                          performEllipseSelection(_layer, ellipse);
                                      
                                          break;
                                      }
                                  case SELECT_BY_RECTANGLE:
                                      {
                                          cgRect rectangle = ((cgRectangle) shape).getRectangle();
                                          _originalBBox = new cgRect(rectangle);
                                          if(_deviceSpace)
                                              rectangle = _tr.transformRect(rectangle);

                                          performRectangleSelection(_layer, rectangle, cgPickingRenderer.INCLUDES_PICKING);
                                          break;
                                      }
                              }
                              //remove shape from controller now that selection has occurred
                              _controlLayer.removeShape(shape);
                              //transfer selected shapes to manipulation layer
                              if(_manipulationLayer != null)
                              {
                                  for(int i = 0; i < _selectedShapes.size(); i++)
                                      transferShapeToManipulationLayer( (cgShape) _selectedShapes.get(i));
                              }

                              _controlLayer = _editController.createCtlHandlesBBoxes(_selectedShapes, getControlModel(), _controlLayer); 
                          }
                          //enable selection mode
                          _currentShapeObj = null;
                          _RectShapeObj = null;
                          _EllipseShapeObj = null;
                          _selectionMode = SELECT_BY_POINT;
                      }
                      break;
                  }
                  break;
              }
          case EDIT_MOVE_MODE:
          {
              //end drag
              if(id == 6)
              {
                  _mode = SELECTION_MODE;
                  return;
              }
              _editController.translateShapes(_selectedShapes, dx, dy);
              _controlLayer = _editController.createCtlHandlesBBoxes(_selectedShapes, getControlModel(), _controlLayer); 
              break;
          }//end case
          case EDIT_INSERT_VERTEX_MODE:
          {
            if(id == 6) {_mode = SELECTION_MODE;}
            break;
          }
          case EDIT_DELETE_VERTEX_MODE:
          {
            if(id == 6) {_mode = SELECTION_MODE;}
            break;
          }
          case EDIT_SCALE_MODE:
          {
              //end drag
              if(id == 6)
              {
                  _mode = SELECTION_MODE;
                  return;
              }
              _editController.scaleShapes(_selectedShapes, dx, dy, _controlPoint.getID());
              _controlLayer = _editController.createCtlHandlesBBoxes(_selectedShapes, getControlModel(), _controlLayer); 
              break;
          }
          case EDIT_ROTATE_MODE:
          {
              //end drag
              if(id == 6)
                  _mode = SELECTION_MODE;
              break;
          }
          case EDIT_DRAG_VERTEX_MODE:
          {
              //end drag
              if(id == 6)
              {
                  _mode = SELECTION_MODE; 
                  return;
              }
              else
              {
                  //drag selected
                  _editController.translateVertex(Collections.singletonList(_controlPoint.getSelectedShape()), dx, dy, _controlPoint.getID() ); 
                  _controlLayer = _editController.createCtlHandlesBBoxes(_selectedShapes, getControlModel(), _controlLayer); 
                  break;
              }
          }
          case EDIT_DRAG_EDGE_MODE:
          {
              //end drag
              if(id == 6)
                  _mode = SELECTION_MODE;
              break;
          }
      default:
      break;
    } // end switch
  }

  //
  //Inner-class for point shape selection
  //
  class ShapePick implements cgSelectorCallback
  {
    /*
     *    Called every time a shape is picked.
     */

    public boolean shapeSelected(Shape shape)
    {
        return true;
    }

    public boolean shapeSelected(cgLayer layer)
    {
        return true;
    }


    public boolean shapeSelected(cgShape shape)
    {
      if(shape == null)
        return false;

        //test for control point
        if( shape instanceof ShapeSelectionControlPoint)
        {
          _controlPoint = (ShapeSelectionControlPoint) shape;
          return false;
        }
        else
        {
          //Check if shape is already in the List, and add in only if it isn't already there.
            if(_selectionMode != SELECT_BY_POINT)
            {
                if(!_selectedShapes.contains(shape))
                {
                    _selectedShapes.add(shape); 
                    //additional actions on shape objects
                    shapeHasBeenSelected(shape);
                    cgRect boundingBox = shape.getBoundingBox(_tr);
                    cgRect bbox = new cgRect(boundingBox);
                     _selectedShapesBBoxes.add(bbox);
                }
            }
            _newSelectedShape = shape;

            return true;
        }

    }
  }

    //
    //Inner-class to remember both a shape and the stack where it was originally
    //
    class SelectedShape
    {
        public cgShape shape;
        public int stackIndex;

        public SelectedShape(cgShape shape, int index)
        {
            this.shape = shape;
            this.stackIndex = index;
        }
    }

}

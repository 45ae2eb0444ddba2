package com.quavilio.jcarnac2d.edit;

import com.quavilio.jcarnac2d.edit.geometry.cgFitToBoxEditOpData;
import com.quavilio.jcarnac2d.edit.geometry.cgGeometryEditor;
import com.quavilio.jcarnac2d.edit.geometry.cgScaleEditOpData;
import com.quavilio.jcarnac2d.edit.geometry.cgTranslateEditOpData;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.layers.cgShapeListLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgCompressedPointSet;
import com.quavilio.jcarnac2d.model.shapes.cgPointSet;
import com.quavilio.jcarnac2d.model.shapes.cgRectangle;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.view.cgPlotView;
import com.quavilio.jcarnac2d.view.cgStackedPlotView;

import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.JComponent;

/** This class deals with logic related to editing of shape geometry like translate, scale etc.
 *  This also creates and draws the controlled object(Bounding Box) on top of the shape when it is selected.
 *
 */
public class cgEditorController
{
    JComponent _view;
    cgRectangle _rband;
    double _xrub,_yrub;
    cgRect _originalBBox;
    cgTransformation _tr;

    private cgGeometryEditor _geometry_editor = null;

    /** Constructor. view is where the control object is drawn. Either
     *  cgPlotView or cgStackedView and cgEditor implements the interaction with the control
     */

    public cgEditorController(JComponent view)
    {
        _view = view;
        _tr = calcTransformation();
    }

    private cgTransformation calcTransformation()
    {
        cgTransformation tr;
        /* set up the transformation */
        if( _view instanceof cgPlotView)
        {
            cgPlotView view = (cgPlotView) _view;
            tr = view.getTransformation();
        }
        else if(_view instanceof cgStackedPlotView)
        {
            cgStackedPlotView view = (cgStackedPlotView) _view;
            tr = view.getTransformation();
        }
        else
        {
            tr =  new cgTransformation();
        }
        return tr;
    }

    /**
     *  Creates bounding box around the shape. Handles are added to bounding box which
     *  are used to interact with the selected shape. Handle layer is added to the data model.
     */

    public cgShapeListLayer createCtlHandlesBBoxes(List shapeList,
                                           cgContainerModel data_model,
                                           cgShapeListLayer handle_layer)
    {
        if(shapeList == null) return handle_layer;
        _tr = calcTransformation();

        if(handle_layer != null) 	/* handles exist. Remove it. */
        {
            data_model.removeLayer(handle_layer);
            handle_layer = null;
        }

        handle_layer = new cgShapeListLayer();

        new cgShapeHighlighter(shapeList,
                               data_model,
                               handle_layer,_tr);

        data_model.addLayer(handle_layer);

  	   	/* repaint. It will show the new handles */
        _view.repaint();

        return handle_layer;
    }

    public void translateShapes(List shapeList, double xdiff, double ydiff)
    {
        if(shapeList == null) return;
        cgTranslateEditOpData op_data = new cgTranslateEditOpData(xdiff, ydiff, _tr);
        for(int j=0;j<shapeList.size();j++ )
        {
            cgShape shape = (cgShape)shapeList.get(j);

            _geometry_editor = shape.getEditor();
            if (_geometry_editor != null)  // shapes without an editor (axes, grids) are left as they are
                _geometry_editor.invokeOp("Translate", shape, op_data);
        }

    }

    public void scaleShapes(List shapeList, double width, double height, int pos)
    {
        if(shapeList == null) return;

        for(int j=0;j<shapeList.size();j++ )
        {
            cgShape shape = (cgShape)shapeList.get(j);

     	   	/* Points need to be translated.
     	   	   We are doing the scaling manually. */
            cgScaleEditOpData ed_op;
            if(shape instanceof cgPointSet || shape instanceof cgCompressedPointSet)
            {
                ed_op = new cgScaleEditOpData(width,
                                               height,
                                               4,
                                               pos,_tr);
            }
     	   	else /* all other shapes */
            {

                int op = getOperation(pos);

                ed_op = new cgScaleEditOpData(width,
                                               height,
                                               op,
                                               pos,_tr);
            }

            _geometry_editor = shape.getEditor();
            if (_geometry_editor != null)  // shapes without an editor (axes, grids) are left as they are
                _geometry_editor.invokeOp("Scale",shape,ed_op);
        }
    }

    /** To achieve scaling of multiple shapes
     * together while maintaining their relative positions.
     * oldRects : The old bounding box of each shape, in the same order as shapeList
     * bound : bounding box of the group before scaling
     * cursRect : bounding box of the group after scaling
     * shapeList : Shape list of grouped shapes
     */

    public void groupScalingByBoundingBox(List shapeList,	List oldRects, cgRect bound, cgRect cursRect)
    {
        /* Always select the top left as the reference. */

        if(shapeList == null) return;

        /* Try to make the each shape's bounding box fit
           in side this new bounding box rectangle. */

        double scaleX = cursRect.width/bound.width;
        double scaleY = cursRect.height/bound.height;

        /* This is resize of a group, where the transformation is:
           (bx,by)-(bx+bw,by+bh) -> to -> (wx,wy)-(wx+ww,wy+wh)

           where
           bx,by : Previous bounding box Top-Left
           bw,bh : Previous bounding box width and height
           wx,wy : New bounding box Top Left
           ww,wh : New bounding box width and height

           For eg, If we just scale the shape's bounding box to fit, the shape will be as big
           as the bounding box. But, this might not be the expected result.
           We might want actually geometry traslation and scaling to be done.
           So, we first calculate the shape's relative
           positions in the current grouping bounding box and help it on to the new bounding box.
        */

        cgFitToBoxEditOpData ed_op;

        for(int j=0;j<shapeList.size();j++ )
        {

            cgShape shape = (cgShape)shapeList.get(j);
            Rectangle2D.Double oldbox = (cgRect)oldRects.get(j);

            /* Find the geometry that must be applied to this shape, in it's space */
            double ax1 = (oldbox.x  - bound.x)/bound.width;

            /* To relative place the shapes at the correct position
               according to the new bunding box */
            double x1 = cursRect.x + ax1*cursRect.width;

    	    /* relative top*/
            double ay1 = (oldbox.y  - bound.y)/bound.height;
            double y1 = cursRect.y+ay1*cursRect.height;

            double x2 = x1 + oldbox.width*scaleX;
            double y2 = y1 + oldbox.height*scaleY;

            cgRect newbox_rel = new cgRect(x1,y1,x2,y2);

            ed_op = new cgFitToBoxEditOpData(newbox_rel,_tr);

            _geometry_editor = shape.getEditor();
            if (_geometry_editor != null)  // shapes without an editor (axes, grids) are left as they are
                _geometry_editor.invokeOp("Fit to Box",shape,ed_op);
        }
    }

    /* Translates one vertex of the shape at vert_index.
     *  Compute how much shapes translation happen.
     */
    public void translateVertex(List shapeList, double xdiff, double ydiff, int vertIndex)
    {
        if(shapeList == null || vertIndex < 0) return;

        for(int j=0;j<shapeList.size();j++ )
        {

            cgShape shape = (cgShape)shapeList.get(j);

       	   	/* Point will be translated by
       	   	   editor.	Scaling == traslation of a vertex we take care of it.	*/

            cgScaleEditOpData op_data = null;

            op_data = new cgScaleEditOpData(vertIndex,
                                             xdiff,
                                             ydiff,
                                             3,_tr);

            _geometry_editor = shape.getEditor();
            if (_geometry_editor != null)  // shapes without an editor (axes, grids) are left as they are
                _geometry_editor.invokeOp("Scale",shape,op_data);
        }

    }

    // Maps a selection handle index to the scale operation used for it
    private int getOperation(int index)
    {
        int op = 0;

        switch(index)
        {
            case 0:
            {
                op = 0;
            }
            break;

            case 1:
            {

                op = 3;
            }
            break;
            case 2:
            {
                op = 2;
            }
            break;
            case 3:
            {
                op = 3;
            }
            break;

            case 4:
            {
                op = 3;
            }
            break;

            case 5:
            {
                op = 2;
            }
            break;
            case 6:
            {
                op = 3;
            }
            break;
            case 7:
            {
                op = 1;
            }
            break;
            case 8:
            {
                op = 1;
            }
            break;

        }

        return op;

    }
}

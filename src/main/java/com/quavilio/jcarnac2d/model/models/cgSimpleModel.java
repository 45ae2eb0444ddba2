/*
 * Flat model that stores its shapes in one cgShapeListLayer, forwards shape operations to it, and
 * follows each change with invalidateModel(). The constructor registers the model as the layer's
 * event listener, so events from the layer reach model listeners through layerChanged; dispose()
 * undoes that registration. With bounding box calculation on, adding a shape grows _bbox by the
 * shape's box before the shape is stored. Rendering draws only that one layer, and only while it
 * is visible.
 */
package com.quavilio.jcarnac2d.model.models;

import com.quavilio.jcarnac2d.model.interfaces.cgLayer;
import com.quavilio.jcarnac2d.model.interfaces.cgModelRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.layers.cgShapeListLayer;
import com.quavilio.jcarnac2d.model.shapes.cgCommonShape;
import com.quavilio.jcarnac2d.util.cgRect;

/**
 * Very simple implementation of a model. This model doesn't support layers; it keeps its
 * shapes in a single shape list layer. User of this model can use getTotalShapes() method
 * to get the number of shapes in model and use getShape(index) method to get one of the
 * shapes. This model notifies its listeners ( cgModelEventListener objects) when its layer
 * changes and when a shape is added, removed, swaped or moved through methods like
 * addShape(), removeShape(), ...
 * 
 */
public class cgSimpleModel extends cgCommonModel
{
   /**
    * Created with the model and never replaced, so the registration made in the constructor stays
    * valid until dispose().
    */
   private cgShapeListLayer _layer = new cgShapeListLayer(10);


   /**
    * Default constructor.
    */
   public cgSimpleModel()
   {
      _layer.addLayerEventListener(this);
      // No listener can have been added yet during construction, so this broadcast reaches nobody.
      invalidateModel();
   }


   /**
    * Remove this model from the listeners of its layer.
    */
   public void dispose()
   {
      _layer.removeLayerEventListener(this);
   }


   /**
    * Returns total number of shapes in a simple model.
    * 
    * @return total number of shapes in a simple model.
    */
   public int getTotalShapes()
   {
      return _layer.getTotalShapes();
   }


   /**
    * Returns a shape based on its index in shape list.
    * 
    * @param index
    *           index of shape in shape list
    * 
    * @return returns shape object
    */
   public cgShape getShape(int index)
   {
      return _layer.getShape(index);
   }


   /**
    * Adds a shape to this simple model.
    * 
    * @param shape
    *           cgCommonShape object to be added
    */
   public void addShape(cgCommonShape shape)
   {
      // bbox calculation
      if (_calcbbox == true)
      {
         if (_bbox == null)
         {
            // Reached only after setBoundingBox(null), since _bbox starts as a zero rectangle.
            _bbox = cgRect.copyOf(shape.getBoundingBox(null));
         } else
         {
            // union with bbox of shape
            _bbox.union(shape.getBoundingBox(null));
         }
      }

      _layer.addShape(shape);
      invalidateModel();
   }


   /**
    * Inserts a shape inside layers list at given index.
    * 
    * @param shape shape to be inserted
    * @param index index to insert the given shape
    * 
    * @return inserted shape index
    */
   public int addShapeAtIndex(cgCommonShape shape, int index)
   {
      // bbox calculation
      if (_calcbbox == true)
      {
         if (_bbox == null)
         {
            _bbox = cgRect.copyOf(shape.getBoundingBox(null));
         } else
         {
            // union with bbox of shape
            _bbox.union(shape.getBoundingBox(null));
         }
      }

      // The index the layer reports is passed back unchanged. The box was already grown before the
      // layer chose the position.
      int ret = _layer.addShapeAtIndex(shape, index);
      invalidateModel();
      return ret;
   }


   /**
    * Removes a shape from this model.
    * 
    * @param shape
    *           shape to be removed from model
    */
   public void removeShape(cgCommonShape shape)
   {
      // As in the container model, the bounding box is not shrunk when a shape leaves.
      _layer.removeShape(shape);

      invalidateModel();
   }


   /**
    * Remove all shapes from this model.
    */
   public void removeAll()
   {
      // iterate backwards so removals don't shift the remaining indices
      for (int i = getTotalShapes() - 1; i >= 0; i--)
      {
         // No invalidateModel() call is made here, so listeners hear of the clearing only through
         // events the layer itself raises.
         _layer.removeShape(getShape(i));
      }
   }


   /**
    * Checks if shape is in model's shape list.
    * 
    * @param shape a cgShape to check
    * 
    * @return <code>true</code> if shape is contain in this model
    */
   public boolean containsShape(cgCommonShape shape)
   {
      return _layer.containsShape(shape);
   }


   /**
    * Swap two shapes in layer.
    * 
    * @param shape1
    *           source shape
    * @param shape2
    *           destination shape
    */
   public void swapShape(cgCommonShape shape1, cgCommonShape shape2)
   {
      // The layer does the reordering; the model only adds the broadcast, so moveShapeFront and
      // moveShapeBack follow the same pattern.
      _layer.swapShape(shape1, shape2);
      invalidateModel();
   }


   /**
    * Move a shape one step forward.
    * 
    * @param shape shape to be moved
    */
   public void moveShapeFront(cgCommonShape shape)
   {
      _layer.moveShapeFront(shape);
      invalidateModel();
   }


   /**
    * Move a shape one step backward.
    * 
    * @param shape shape to be moved
    */
   public void moveShapeBack(cgCommonShape shape)
   {
      _layer.moveShapeBack(shape);
      invalidateModel();
   }


   /**
    * Render the given layer if it is visible.
    * 
    * @param renderer renderer object
    * @param layer layer to be rendered
    * @param clip current clip
    */
   public void render(cgModelRenderer renderer, cgLayer layer, cgRect clip)
   {
      // Draws the layer passed in, which need not be this model's own layer; null or hidden layers
      // are skipped.
      if (layer != null)
      {
         if (layer.isVisible())
         {
         layer.render(renderer, clip);
      }
   }
   }


   /**
    * Render this model with a given renderer.
    * 
    * @param renderer renderer object
    * @param clip current clip
    */
   public void render(cgModelRenderer renderer, cgRect clip)
   {
      if (_layer.isVisible())
      {
      _layer.render(renderer, clip);
   }
   }


   /**
    * Render this model with a given renderer.
    * 
    * @param renderer renderer object
    * @param clip current clip
    * @param reversedOrder whether the layer renders in reverse order
    */
   public void render(cgModelRenderer renderer, cgRect clip, boolean reversedOrder)
   {
      if (_layer.isVisible())
      {
         // A false flag uses the two-argument layer render instead of passing false through.
         if (reversedOrder)
         {
            _layer.render(renderer, clip, reversedOrder);
      } else
      {
            _layer.render(renderer, clip);
         }
      }
   }
}

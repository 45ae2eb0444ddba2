/*
 * Keeps an ordered list of layers and renders them in list order, or backwards on request, through
 * a cgModelRenderer and its optional view filter. Every change to the list (add, insert, remove,
 * swap, reorder) ends with invalidateModel(). Container layers also get this model registered as
 * their layer event listener, so changes inside them arrive through layerChanged. With bounding
 * box calculation on, added and inserted layers grow _bbox by union. LayeredModelIterator walks
 * the live list by index.
 */
package com.quavilio.jcarnac2d.model.models;

import com.quavilio.jcarnac2d.model.interfaces.cgLayer;
import com.quavilio.jcarnac2d.model.interfaces.cgLayeredModel;
import com.quavilio.jcarnac2d.model.interfaces.cgModelRenderer;
import com.quavilio.jcarnac2d.model.layers.cgContainerLayer;
import com.quavilio.jcarnac2d.util.cgRect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Model that holds many layers of shapes.
 * This model calls modelInvalidated( ...) method of its listeners (cgModelEventListener
 * objects) when a change happens on its layers contents.
 * This model calls modelInvalidated( ...) method of its listeners ( cgModelEventListener
 * objects) when a layer is added, removed, inserted, swaped in list of layers.
 *
 */
public class cgContainerModel extends cgCommonModel implements cgLayeredModel
{
   /**
    * Holds cgLayer objects in render order: the forward render draws index 0 first.
    */
   private List _layers = new ArrayList();


   /**
    * Copy constructor. The new model shares the bounding box and the layer list
    * of the given model.
    * 
    * @param cp
    *           model to copy from
    */
   public cgContainerModel(cgContainerModel cp)
   {
      // Both fields are shared, not copied, so a layer added through either model appears in both.
      // Listeners, _notify and _calcbbox start at their defaults, and container layers already in
      // the list keep notifying only the original model.
      _bbox = cp._bbox;
      _layers = cp._layers;
   }


   /**
    * Default constructor.
    */
   public cgContainerModel()
   {
   }


   /**
    * Get a layer at index i.
    * 
    * @param i
    *           index of layer
    * 
    * @return a cgLayer
    */
   public cgLayer getLayer(int i)
   {
      // An index outside 0 to getLayerNumber()-1 makes the list throw IndexOutOfBoundsException.
      return (cgLayer)_layers.get(i);
   }


   /**
    * 
    * @return total layers inside this model.
    */
   public int getLayerNumber()
   {
      return _layers.size();
   }


   /**
    * Adds a layer to this model's layer list and adds listener to this layer for receiving
    * change events.
    * 
    * @param layer
    *           a cglayer
    */
   public void addLayer(cgLayer layer)
   {
      // The box is updated before invalidateModel(), so the broadcast carries the enlarged box.
      _layers.add(layer);

      // if layer is a container layer, add myself as its layer event listener
      if (layer instanceof cgContainerLayer == true)
      {
         ((cgContainerLayer)layer).addLayerEventListener(this);
      }

      // bbox calculation
      if (_calcbbox == true)
      {
         // _bbox starts as a zero rectangle, so this branch runs only after setBoundingBox(null);
         // otherwise the layer's box is unioned into the existing one.
         if (_bbox == null)
         {
            _bbox = cgRect.copyOf(layer.getBoundingBox());
         } else
         {
            // union bbox of layers
            _bbox.union(layer.getBoundingBox());
         }
      }

      invalidateModel();
   }


   /**
    * Removes a layer from this model's layer list and removes its listener.
    * 
    * @param layer
    *           layer to be removed
    */
   public void removeLayer(cgLayer layer)
   {
      // The bounding box is left as it is; here only additions change it.
      _layers.remove(layer);

      // remove myself from listeners of remove layer
      if (layer instanceof cgContainerLayer == true)
      {
         ((cgContainerLayer)layer).removeLayerEventListener(this);
      }

      invalidateModel();
   }


   /**
    * Inserts a layer inside layers list. It also adds listener to this inserted
    * layer for recieving change events.
    * 
    * @param layer
    *           a cglayer
    * @param layerIndex
    *           index of layer list
    */
   public void insertLayer(cgLayer layer, int layerIndex)
   {
      // layerIndex may range from 0 to getLayerNumber(). A larger or negative value throws before
      // any listener or box change.
      _layers.add(layerIndex, layer);

      // if layer is a container layer, add myself as its layer event listener
      if (layer instanceof cgContainerLayer == true)
      {
         ((cgContainerLayer)layer).addLayerEventListener(this);
      }

      // bbox calculation
      if (_calcbbox == true)
      {
         if (_bbox == null)
         {
            _bbox = cgRect.copyOf(layer.getBoundingBox());
         } else
         {
            // union bbox of layers
            _bbox.union(layer.getBoundingBox());
         }
      }

      invalidateModel();
   }


   /**
    * Swap two layers in layers list based on their index.
    * 
    * @param l1
    *           index of layer one
    * @param l2
    *           index of layer two
    */
   public void swapLayers(int l1, int l2)
   {
      // Both layers are read before either slot is written, so neither is lost. With l1 == l2 the
      // list is unchanged, but listeners are still notified.
      cgLayer la1 = (cgLayer)_layers.get(l1);
      cgLayer la2 = (cgLayer)_layers.get(l2);
      _layers.set(l2, la1);
      _layers.set(l1, la2);
      invalidateModel();
   }


   /**
    * Moves a layer inside layers list to the end of list, so it is rendered last.
    * 
    * @param index
    *           index of the layer
    */
   public void setLayerFirst(int index)
   {
      // remove(int) removes by position. Example: with [A, B, C], setLayerFirst(0) gives [B, C,
      // A], so A is rendered last.
      Object o = _layers.get(index);
      _layers.remove(index);
      _layers.add(o);
      invalidateModel();
   }


   /**
    * Moves a layer inside layers list to the head of list, so it is rendered first.
    * 
    * @param index
    *           index of the layer
    */
   public void setLayerLast(int index)
   {
      // Example: with [A, B, C], setLayerLast(2) gives [C, A, B], so C is rendered first.
      Object o = _layers.get(index);
      _layers.remove(index);
      _layers.add(0, o);
      invalidateModel();
   }


   /**
    * Returns iterator over all model layers.
    * 
    * @return Iterator object
    */
   public Iterator getLayers()
   {
      // Each call returns a new iterator that starts at index 0 and reads this model's list
      // directly.
      return new LayeredModelIterator();
   }


   /**
    * Render this model with a renderer.
    * 
    * @param renderer renderer object
    * @param clip current clip
    */
   public void render(cgModelRenderer renderer, cgRect clip)
   {
      cgLayer layer;
      for (int i = 0; i < _layers.size(); i++)
      {
         layer = (cgLayer)_layers.get(i);

         // if a viewfilter is set on rendere
         if (renderer.getViewFilter() != null)
         {
            // When a filter is set, its answer alone decides: isVisible() is not consulted, and
            // null entries are passed to the filter too.
            if (renderer.getViewFilter().filter(renderer, layer, clip))
            {
               renderer.render(layer, clip);
            }
         }

         else if (layer != null)
         {
            // Without a filter, null entries are skipped and hidden layers are not drawn.
            if (layer.isVisible())
            {
            renderer.render(layer, clip);
         }
      }
   }
   }


   /**
    * Render this model with a renderer. When reversedOrder is set, the layers of the model
    * are rendered in reverse order.
    * 
    * @param renderer renderer object
    * @param clip current clip
    * @param reversedOrder whether layers are rendered in reverse order
    */
   public void render(cgModelRenderer renderer, cgRect clip, boolean reversedOrder)
   {
      // The backward pass draws each layer through layer.render with the reverse flag, while the
      // forward path hands layers to renderer.render.
      if (reversedOrder)
      {
         cgLayer layer;
         // Runs from the last index down to 0; an empty list skips the loop.
         for (int i = (_layers.size() - 1); i >= 0; i--)
         {
            layer = (cgLayer)_layers.get(i);

            // if a viewfilter is set on renderer
            if (renderer.getViewFilter() != null)
            {
               if (renderer.getViewFilter().filter(renderer, layer, clip))
               {
                  layer.render(renderer, clip, reversedOrder);
               }
            }

            else if (layer != null)
            {
               if (layer.isVisible())
               {
                  layer.render(renderer, clip, reversedOrder);
               }
            }
         }
      }

      else
      {
         // render normally
         render(renderer, clip);
      }
   }


   /**
    * Iterator that is returned for iterating over cgLayeredModel objects.
    */
   class LayeredModelIterator implements Iterator
   {
      private int _index = 0;


      /**
       * Default constructor.
       */
      public LayeredModelIterator()
      {
      }


      /**
       * @see java.util.Iterator#next()
       */
      public Object next()
      {
         // The list size is re-read on each call, so the iterator follows changes made to the
         // model while iterating.
         if (_index < cgContainerModel.this._layers.size())
         {
            Object o = cgContainerModel.this._layers.get(_index);
            _index++;
            return o;
         } else
         {
            throw new java.util.NoSuchElementException("Iteration has no more elements.");
         }
      }


      /**
       * @see java.util.Iterator#hasNext()
       */
      public boolean hasNext()
      {
         if (_index >= cgContainerModel.this._layers.size())
         {
            return false;
         }

         return true;
      }


      /**
       * Method is not implemented.
       * 
       * @see java.util.Iterator#remove()
       */
      public void remove()
      {
         // Layers must be removed through removeLayer, so that listener deregistration and
         // notification take place.
         throw new UnsupportedOperationException();
      }
   }
}

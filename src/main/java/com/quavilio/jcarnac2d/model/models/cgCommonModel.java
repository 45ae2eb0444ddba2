/*
 * Base for models that tell registered cgModelEventListener objects when part of the model must be
 * redrawn, and that keep a bounding box which subclasses may grow. It also listens to layers and
 * attributes: layerChanged and attributeInvalidated turn incoming events into the same
 * modelInvalidated broadcast that the invalidateModel overloads send. Every broadcast first checks
 * _notify, so callers can switch notification off around a batch of changes. Subclasses supply
 * render and decide when to extend _bbox, guided by _calcbbox.
 */
package com.quavilio.jcarnac2d.model.models;

import com.quavilio.jcarnac2d.event.cgAttributeEvent;
import com.quavilio.jcarnac2d.event.cgAttributeEventListener;
import com.quavilio.jcarnac2d.event.cgEventCreator;
import com.quavilio.jcarnac2d.event.cgLayerEvent;
import com.quavilio.jcarnac2d.event.cgLayerEventAdapter;
import com.quavilio.jcarnac2d.event.cgModelEventListener;
import com.quavilio.jcarnac2d.model.interfaces.cgModel;
import com.quavilio.jcarnac2d.model.interfaces.cgModelInvalidater;
import com.quavilio.jcarnac2d.model.interfaces.cgModelRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.util.JCarnac;
import com.quavilio.jcarnac2d.util.cgRect;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract definition of a model. Common functionalities shared by implementation of
 * cgModel.
 * 
 */
public abstract class cgCommonModel extends cgLayerEventAdapter implements cgModel, cgAttributeEventListener, cgModelInvalidater
{
   /**
    * Bounding box of this model.
    */
   protected cgRect _bbox = new cgRect(0.0, 0.0, 0.0, 0.0);
   /**
    * List of listeners that are listening model's events.
    */
   protected List _listeners = new ArrayList();
   /**
    * Notification can be either on or off. While it is off, invalidations are not
    * sent to the listeners.
    */
   protected boolean _notify = true;
   /**
    * Boolean flag used to control bounding box calculations. When it is on, the bounding
    * box is extended with the bounding box of each added shape/layer.
    */
   protected boolean _calcbbox = false;


   /**
    * Set bounding box calculation.
    * 
    * @param onoff
    *           bounding box calculation on/off
    */
   public void setBoundingBoxCalculation(boolean onoff)
   {
      // Only later adds consult this flag; turning it on does not recompute _bbox from what the
      // model already holds.
      _calcbbox = onoff;
   }


   /**
    * @return <code>true</code> if bbox calculation is on.
    */
   public boolean isBoundingBoxCalculationEnabled()
   {
      return _calcbbox;
   }


   /**
    * Returns the model's bounding box.
    * 
    * @return a rectangular area representing the bounding box
    */
   public cgRect getBoundingBox()
   {
      // Returns the stored rectangle itself, not a copy, so a caller that changes it changes the
      // model's box. It starts as a zero rectangle and is null only if setBoundingBox(null) was
      // called.
      return _bbox;
   }


   /**
    * Set bounding box for this model.
    * 
    * @param bbox
    *           new bounding box
    */
   public void setBoundingBox(cgRect bbox)
   {
      // The reference is kept as given. A null here makes the next subclass add, with calculation
      // on, take the added item's box instead of a union.
      _bbox = bbox;
   }


   /**
    * Adds a registered listener to receive model events. (Observer pattern)
    * 
    * @param list
    *           listener that receives model events
    */
   public void addModelEventListener(cgModelEventListener list)
   {
      // Listeners are kept in a plain list, so adding the same listener twice makes it receive
      // each event twice, and each remove call drops only one entry.
      _listeners.add(list);
   }


   /**
    * Removes a registered event listener.
    * 
    * @param list
    *           a registered listener
    */
   public void removeModelEventListener(cgModelEventListener list)
   {
      _listeners.remove(list);
   }


   /**
    * When a layer is invalidated, calls modelInvalidated() method on its listeners.
    * @param e layer event object comming from an invalidated layer.
    */
   public void layerChanged(cgLayerEvent e)
   {
      // With notification off, the layer event is dropped, not queued; nothing replays it when
      // notification returns.
      if (_notify == false)
      {
         JCarnac.db("Model Invalidate: notification is off ");
         return;
      }

      JCarnac.db("Model Invalidate: notify listeners ");
      // call listeners modelInvalidated method
      for (int i = 0; i < _listeners.size(); i++)
      {
         ((cgModelEventListener)_listeners.get(i)).modelInvalidated(cgEventCreator.createModelInvalidatedEvent(this, e));
      }
   }


   /**
    * Invalidates model as a whole and calls modelInvalidated() method on 
    * its listeners.
    */
   public void invalidateModel()
   {
      if (_notify == false)
      {
         JCarnac.db("Model Invalidate: notification is off ");
         return;
      }

      JCarnac.db("Model Invalidate: notify listeners ");
      // call listeners modelInvalidated method
      cgRect box = getBoundingBox();
      // A fresh event is built for each listener, carrying the whole bounding box as the dirty
      // area. The size is read on every pass, so a listener registered during the loop also
      // receives this event.
      for (int i = 0; i < _listeners.size(); i++)
      {
         ((cgModelEventListener)_listeners.get(i)).modelInvalidated(cgEventCreator.createModelInvalidatedEvent(this, box));
      }
   }


   /**
    * Invalidates only a region of model.
    * 
    * @param rect
    *           modified region
    */
   public void invalidateModel(cgRect rect)
   {
      // Same check-then-broadcast as the other overloads, but the dirty area is the caller's
      // rectangle, passed on to each event.
      if (_notify == false)
      {
         JCarnac.db("Model Invalidate: notification is off ");
         return;
      }

      JCarnac.db("Model Invalidate: notify listeners ");
      // call listeners modelInvalidated method
      for (int i = 0; i < _listeners.size(); i++)
      {
         ((cgModelEventListener)_listeners.get(i)).modelInvalidated(cgEventCreator.createModelInvalidatedEvent(this, rect));
      }
   }


   /**
    * Invalidates a region of model that is represented by the modified shape.
    * 
    * @param shape
    *           modified shape
    */
   public void invalidateModel(cgShape shape)
   {
      // Here the event is built from the shape rather than from a rectangle; cgEventCreator
      // decides what area that covers.
      if (_notify == false)
      {
         JCarnac.db("Model Invalidate: notification is off ");
         return;
      }

      JCarnac.db("Model Invalidate: notify listeners ");
      // call listeners modelInvalidated method
      for (int i = 0; i < _listeners.size(); i++)
      {
         ((cgModelEventListener)_listeners.get(i)).modelInvalidated(cgEventCreator.createModelInvalidatedEvent(this, shape));
      }
   }


   /**
    * Called when an attribute of a shape/layer is invalidated. Invalidates the
    * model as a whole by calling invalidateModel().
    *  
    * @param e cgAttributeEvent object comming from an invalidated shape/layer
    */
   public void attributeInvalidated(cgAttributeEvent e)
   {
      // Any attribute change, whatever its extent, is reported as the whole bounding box becoming
      // dirty, and it is dropped while notification is off.
      invalidateModel();
   }


   /**
    * Render this model. Renderer object uses this model to render itself to its underlying
    * graphical display.
    * @param renderer renderer object.
    * @param clip current clip.
    */
   public abstract void render(cgModelRenderer renderer, cgRect clip);


   /**
    * Render this model. Renderer object uses this model to render itself to its underlying
    * graphical display.
    * @param renderer renderer object.
    * @param clip current clip.
    * @param reverse whether the layers should be rendered in reverse order.
    */
   public abstract void render(cgModelRenderer renderer, cgRect clip, boolean reverse);


   /**
    * @return <code>true</code> if model can notify its listeners.
    */
   public boolean isNotificationEnabled()
   {
      return _notify;
   }


   /**
    * Set notification flag. Model can notify its listeners with this flag. Useful for 
    * multiple add/remove operations on the model, and user wants only one update event to
    * be sent to the listeners.
    * 
    * @param onoff
    *           notification on/off
    */
   public void setNotification(boolean onoff)
   {
      // Switching back on sends nothing by itself. After a batch the caller must call
      // invalidateModel() once to deliver the single update, for example setNotification(false),
      // three addLayer calls, setNotification(true), invalidateModel().
      _notify = onoff;
   }
}

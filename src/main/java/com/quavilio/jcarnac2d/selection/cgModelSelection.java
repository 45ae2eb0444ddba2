package com.quavilio.jcarnac2d.selection;

import com.quavilio.jcarnac2d.model.interfaces.cgLayer;
import com.quavilio.jcarnac2d.model.interfaces.cgModel;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.interfaces.cgViewFilter;
import com.quavilio.jcarnac2d.model.shapes.cgPolygon;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.geom.Ellipse2D;

/**
 * All methods are intended to pick shape directly from the model.<p/>
 * Manipulation of transformation of objects and more granular transformation
 * of content of the model should be done using this functionality, since this
 * methods will interpret the data provided as model space related data.<p/>
 * See difference in signature with that one provided in cgDeviceSelection
 * methods in which device space will be used instead.<p/>
 * Take in mind that device space coordinates are considered those in which
 * coordinates has been before proceeded by the transformation set in the
 * model pick method.
 */
public class cgModelSelection
{
  // to prevent instantiation.
  private cgModelSelection() {};
  
   /**
    * Selection of shape using a Ellipse according to provided parameters.
    *
    * @param model    model to be searched for and select the content.
    * @param transform transformation set on the picking renderer.
    * @param x        x location where the process will be concentrated.
    * @param y        y location where the process will be concentrated.
    * @param dx       x radius of the selecting ellipse.
    * @param dy       y radius of the selecting ellipse.
    * @param scb      callback used to deliver results.
    * @param filter   filter to be applied to the search.
    */
    public static final void selectByPoint( cgModel model,
                                            cgTransformation transform,
                                            double x, double y, 
                                            double dx, double dy,
                                            cgSelectorCallback scb,
                                            cgViewFilter filter )
    {
      Ellipse2D ellipse = new Ellipse2D.Double( x - dx, y - dy,
  		                                              dx*2, dy*2 );
  		
  		cgPickingRenderer renderer = new cgPickingRenderer( ellipse, scb,
  		                                          cgPickingRenderer.MODEL_SPACE );
  		
        renderer.setViewFilter( filter );
        renderer.setTransformation( transform );
        model.render( renderer, new cgRect( x - dx, y - dy, x + dx, y + dy ) );
        scb.shapeSelected( (cgShape) null );
  	}
  	
   /**
    * Selection of shape using a Ellipse according to provided parameters.
    *
    * @param model    model to be searched for and select the content.
    * @param transform transformation set on the picking renderer.
    * @param x        x location where the process will be concentrated.
    * @param y        y location where the process will be concentrated.
    * @param dx       x radius of the selecting ellipse.
    * @param dy       y radius of the selecting ellipse.
    * @param scb      callback used to deliver results.
    * @param filter   filter to be applied to the search.
    */  	
    public static final void selectByPointTopToBottom( cgModel model,
                                                cgTransformation transform,
  	                                            double x, double y, 
  	                                            double dx, double dy,
                                                cgSelectorCallback scb,
               			                        cgViewFilter filter )
  	{
  		Ellipse2D ellipse = new Ellipse2D.Double( x - dx, y - dy,
  		                                          dx*2, dy*2 );
  		
  		cgPickingRenderer renderer = new cgPickingRenderer( ellipse, scb,
  		                                          cgPickingRenderer.MODEL_SPACE );
        renderer.setViewFilter( filter );
        renderer.setTransformation( transform );  		                                          

  		renderer.setPickOrderFromTopToBottom( true );
        model.render( renderer, new cgRect( x - dx, y - dy, x + dx, y + dy ), true );
        scb.shapeSelected( (cgShape) null );
  	}  	
  	
   /**
    * Selection of shape using a Ellipse according to provided parameters.
    *
    * @param model    model to be searched for and select the content.
    * @param transform transformation set on the picking renderer.
    * @param x        x location where the process will be concentrated.
    * @param y        y location where the process will be concentrated.
    * @param dx       x radius of the selecting ellipse.
    * @param dy       y radius of the selecting ellipse.
    * @param scb      callback used to deliver results.
    * @param filter   filter to be applied to the search.
    */    	
    public static final void selectByIntersectPoint( cgModel model,
                                                     cgTransformation transform,
    	                                             double x, double y, 
    	                                             double dx, double dy,
                                                     cgSelectorCallback scb,
                 			                         cgViewFilter filter )
  	{
  		Ellipse2D ellipse = new Ellipse2D.Double( x - dx, y - dy,
  		                                              dx*2, dy*2 );
  		
  		cgPickingRenderer renderer = new cgPickingRenderer( ellipse, scb,
  		                                          cgPickingRenderer.MODEL_SPACE,
  		                                          cgPickingRenderer.INTERSECTS_PICKING );
        renderer.setViewFilter( filter );
        renderer.setTransformation( transform );  		                                          

        model.render( renderer, new cgRect( x - dx, y - dy, x + dx, y + dy ) );

        scb.shapeSelected( (cgShape) null );
  	}  	
  	
   /**
    * Selection of shape using a Ellipse according to provided parameters.
    *
    * @param model    model to be searched for and select the content.
    * @param transform transformation set on the picking renderer.
    * @param x        x location where the process will be concentrated.
    * @param y        y location where the process will be concentrated.
    * @param dx       x radius of the selecting ellipse.
    * @param dy       y radius of the selecting ellipse.
    * @param scb      callback used to deliver results.
    * @param filter   filter to be applied to the search.
    */      	      
    public static final void selectByIntersectPointTopToBottom(cgModel model,
                                                     cgTransformation transform,
    	                                             double x, double y, 
    	                                             double dx, double dy,
                                                     cgSelectorCallback scb,
                                                     cgViewFilter filter )
  	{
  		Ellipse2D ellipse = new Ellipse2D.Double( x - dx, y - dy,
  		                                              dx*2, dy*2 );
  		
  		cgPickingRenderer renderer = new cgPickingRenderer( ellipse, scb,
  		                                          cgPickingRenderer.MODEL_SPACE,
  		                                          cgPickingRenderer.INTERSECTS_PICKING );
	    renderer.setViewFilter( filter );
		renderer.setTransformation( transform );		                                                  		                                          		                                          

	    renderer.setPickOrderFromTopToBottom( true );
        model.render( renderer, new cgRect( x - dx, y - dy, x + dx, y + dy ), true );
        scb.shapeSelected( (cgShape) null );
  	}  	
  	
   /**
    * Selection of shape using a Ellipse according to provided parameters.
    *
    * @param layer    layer to be searched for and select the content.
    * @param transform transformation set on the picking renderer.
    * @param x        x location where the process will be concentrated.
    * @param y        y location where the process will be concentrated.
    * @param dx       x radius of the selecting ellipse.
    * @param dy       y radius of the selecting ellipse.
    * @param scb      callback used to deliver results.
    * @param filter   filter to be applied to the search.
    */      	      
    public static final void selectByPoint( cgLayer layer,
                                            cgTransformation transform,
                                            double x, double y, 
                                            double dx, double dy,
                                            cgSelectorCallback scb,
											cgViewFilter filter )
  	{
  		Ellipse2D ellipse = new Ellipse2D.Double( x - dx, y - dy,
  		                                              dx*2, dy*2 );
  		
  		cgPickingRenderer renderer = new cgPickingRenderer( ellipse, scb,
  		                                          cgPickingRenderer.MODEL_SPACE );

      renderer.setViewFilter( filter );
      renderer.setTransformation( transform );		                                           		                                          
      layer.render( renderer, new cgRect( x - dx, y - dy, x + dx, y + dy ) );
      scb.shapeSelected( (cgShape) null );
  	}
  	
   /**
    * Selection of shape using a Ellipse according to provided parameters.
    *
    * @param layer    layer to be searched for and select the content.
    * @param transform transformation set on the picking renderer.
    * @param x        x location where the process will be concentrated.
    * @param y        y location where the process will be concentrated.
    * @param dx       x radius of the selecting ellipse.
    * @param dy       y radius of the selecting ellipse.
    * @param scb      callback used to deliver results.
    * @param filter   filter to be applied to the search.
    */      	    	
    public static final void selectByPointTopToBottom( cgLayer layer,
                                                cgTransformation transform,
  	                                            double x, double y, 
  	                                            double dx, double dy,
                                                cgSelectorCallback scb,
                    			                cgViewFilter filter )
  	{
		Ellipse2D ellipse = new Ellipse2D.Double( x - dx, y - dy,
		                                          dx*2, dy*2 );
		
		cgPickingRenderer renderer = new cgPickingRenderer( ellipse, scb,
	 		                                        cgPickingRenderer.MODEL_SPACE );

        renderer.setViewFilter( filter );
        renderer.setTransformation( transform );		                                            		                                          		                                          

        renderer.setPickOrderFromTopToBottom( true );
        layer.render( renderer, new cgRect( x - dx, y - dy, x + dx, y + dy ), true );
        scb.shapeSelected( (cgShape) null );
    }  	

   /**
    * Selection of shape using a Ellipse according to provided parameters.
    *
    * @param layer    layer to be searched for and select the content.
    * @param transform transformation set on the picking renderer.
    * @param x        x location where the process will be concentrated.
    * @param y        y location where the process will be concentrated.
    * @param dx       x radius of the selecting ellipse.
    * @param dy       y radius of the selecting ellipse.
    * @param scb      callback used to deliver results.
    * @param filter   filter to be applied to the search.
    */        	  	
    public static final void selectByIntersectPoint( cgLayer layer,
                                                 cgTransformation transform,
    	                                         double x, double y,
    	                                         double dx, double dy,
                                                 cgSelectorCallback scb,
                                                 cgViewFilter filter )
  	{
  		Ellipse2D ellipse = new Ellipse2D.Double( x - dx, y - dy, dx*2, dy*2 );
  		
  		cgPickingRenderer renderer = new cgPickingRenderer( ellipse, scb,
  		                                          cgPickingRenderer.MODEL_SPACE,
  		                                          cgPickingRenderer.INTERSECTS_PICKING );

        renderer.setViewFilter( filter );
        renderer.setTransformation( transform );
		 		                                                  		                                          		                                          
        layer.render( renderer, new cgRect( x - dx, y - dy, x + dx, y + dy ) );
        scb.shapeSelected( (cgShape) null );
    }
  	 
   /**
    * Selection of shape using a Ellipse according to provided parameters.
    *
    * @param layer    layer to be searched for and select the content.
    * @param transform transformation set on the picking renderer.
    * @param x        x location where the process will be concentrated.
    * @param y        y location where the process will be concentrated.
    * @param dx       x radius of the selecting ellipse.
    * @param dy       y radius of the selecting ellipse.
    * @param scb      callback used to deliver results.
    * @param filter   filter to be applied to the search.
    */      	  	
    public static final void selectByIntersectPointTopToBottom( cgLayer layer,
                                                 cgTransformation transform,
    	                                         double x, double y, 
    	                                         double dx, double dy,
                                                 cgSelectorCallback scb,
                       			                 cgViewFilter filter )
  	{
  		Ellipse2D ellipse = new Ellipse2D.Double( x - dx, y - dy,
  		                                          dx*2, dy*2 );
  		
  		cgPickingRenderer renderer = new cgPickingRenderer( ellipse, scb,
  		                                          cgPickingRenderer.MODEL_SPACE,
  		                                          cgPickingRenderer.INTERSECTS_PICKING );
  		                                          

        renderer.setViewFilter( filter );
        renderer.setTransformation( transform ); 		                                           		                                          		                                          
                                                  
        renderer.setPickOrderFromTopToBottom( true );
        layer.render( renderer, new cgRect( x - dx, y - dy, x + dx, y + dy ), true );
        scb.shapeSelected( (cgShape) null );		    
  	}  	
 
   /**
    * Provide selection of shapes by given rect and dispatching selected shapes
    * through callback method.
    *
    * @param model	model to be searched for and select the content.
    * @param transform transformation set on the picking renderer.
    * @param r      rectangle to be used as selector.
    * @param scb    callback used to deliver results.
    * @param filter filter to be applied to the search.
    * @param mode   method to apply for the rectangle selection (intersects or contains).
    */ 
    public static final void selectByRect( cgModel model,
    									   cgTransformation transform,
                                           cgRect r,
                                           cgSelectorCallback scb,
                                           cgViewFilter filter,
                                           int mode )
    {
      	cgPickingRenderer renderer = new cgPickingRenderer( r, scb, 
      	                                                    cgPickingRenderer.MODEL_SPACE,
                                                            mode);

        renderer.setViewFilter( filter );
        renderer.setTransformation( transform );
      	model.render( renderer,r );
      	scb.shapeSelected( (cgShape) null );	  	
    }    

   /**
    * Provide selection of shapes by given rect and dispatching selected shapes
    * through callback method.
    *
    * @param layer  layer to be searched for and select the content.
    * @param transform transformation set on the picking renderer.
    * @param r      rectangle to be used as selector.
    * @param scb    callback used to deliver results.
    * @param filter filter to be applied to the search.
    * @param mode   method to apply for the rectangle selection (intersects or contains).
    */     
    public static final void selectByRect( cgLayer layer,
                                           cgTransformation transform,
                                           cgRect r,
                                           cgSelectorCallback scb,
                                           cgViewFilter filter,
                                           int mode )
    {
      	cgPickingRenderer renderer = new cgPickingRenderer( r, scb, 
      	                                          cgPickingRenderer.MODEL_SPACE,
                                                  mode );
                                                  
        renderer.setViewFilter( filter );
        renderer.setTransformation( transform );
      	layer.render( renderer,r );
      	scb.shapeSelected( (cgShape) null );	  	
    }    

   /**
    * Provide selection of shapes by given polygon and dispatching selected
    * shapes through callback method.
    *
    * @param model	model to be searched for and select the content.
    * @param transform transformation set on the picking renderer.
    * @param poly   polygon to be used as selector.
    * @param scb    callback used to deliver results.
    * @param filter filter to be applied to the search.
    * @param mode   picking mode to be used.
    */    
    public static final void selectByPolygon( cgModel model,
                                              cgTransformation transform,
                                              cgPolygon poly,
                                              cgSelectorCallback scb,
                                              cgViewFilter filter,
                                              int mode )
    {
      	cgPickingRenderer renderer = new cgPickingRenderer( poly.getPolyShape(), scb, 
      	                                                    cgPickingRenderer.MODEL_SPACE,
                                                            mode );
                                                            
        renderer.setViewFilter( filter );
        renderer.setTransformation( transform );
      	model.render( renderer, poly.getBoundingBox( null ) );
      	scb.shapeSelected( (cgShape) null );	  	
    }

   /**
    * Provide selection of shapes by given polygon and dispatching selected
    * shapes through callback method.
    *
    * @param layer	layer to be searched for and select the content.
    * @param transform transformation set on the picking renderer.
    * @param poly   polygon to be used as selector.
    * @param scb    callback used to deliver results.
    * @param filter filter to be applied to the search.
    * @param mode   picking mode to be used.
    */     
    public static final void selectByPolygon( cgLayer layer,
                                              cgTransformation transform,
                                              cgPolygon poly,
                                              cgSelectorCallback scb,
                                              cgViewFilter filter,
                                              int mode )
    {
      	cgPickingRenderer renderer = new cgPickingRenderer( poly.getPolyShape(), scb, 
      	                                          cgPickingRenderer.MODEL_SPACE,
                                                  mode );
                                                      
        renderer.setViewFilter( filter );                                                  
        renderer.setTransformation( transform );
        layer.render( renderer, poly.getBoundingBox( null ) );
      	scb.shapeSelected( (cgShape) null );	  	
    }  
}

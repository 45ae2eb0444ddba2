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
 * Allows the selection by providing direct interaction with the give sets of
 * shape, basically filtering them by intersection or contain methods.
 * <p/>
 * Is important to understand the difference from the cgModelSelection class
 * an this one because both provides selection based on locations, but with
 * different basis, this one assumes that coordinates are expressed in terms
 * device space, which means that coordinates are in the first space after
 * applying the provided transformation.<p/>
 * See compare difference in cgModelSelection method which is the same in
 * signature but works with coordinates expressed in model space, reason
 * why those coordinates are expected to be before transformed.
 */
public class cgDeviceSelection
{
  // to prevent instantiation.
  private cgDeviceSelection() {};
  
   /**
    * Selection of shape using a Ellipse according to provided parameters.
    *
    * @param model    model to be searched for and select the content.
    * @param transform transformation to be used to perform selection process.
    * @param x        x location where the process will be concentrated.
    * @param y        y location where the process will be concentrated.
    * @param dx       x radius of the selecting ellipse.
    * @param dy       y radius of the selecting ellipse.
    * @param scb      callback used to delivery results.
    * @param filter   filter to be applied to the search.
    */
    public static final void selectByPoint( cgModel model,
                                            cgTransformation transform,
                                            int x, int y, 
                                            double dx, double dy,
                                            cgSelectorCallback scb,
                                            cgViewFilter filter )
    {
      Ellipse2D ellipse = new Ellipse2D.Double( x - dx, y - dy,
  		                                              dx*2, dy*2 );
  		
  		cgPickingRenderer renderer = new cgPickingRenderer( ellipse, scb,
  		                                                    cgPickingRenderer.DEVICE_SPACE );
        renderer.setViewFilter( filter );
        renderer.setTransformation( transform );
        model.render( renderer, transform.inverseTransform(
                                new cgRect( x-dx,y-dy,x+dx,y+dy ) ) );
        scb.shapeSelected( (cgShape) null );
  	}
  	
   /**
    * Selection of shape using a Ellipse according to provided parameters.
    *
    * @param model    model to be searched for and select the content.
    * @param transform transformation to be used to perform selection process.
    * @param x        x location where the process will be concentrated.
    * @param y        y location where the process will be concentrated.
    * @param dx       x radius of the selecting ellipse.
    * @param dy       y radius of the selecting ellipse.
    * @param scb      callback used to delivery results.
    * @param filter   filter to be applied to the search.
    */  	
    public static final void selectByPointTopToBottom( cgModel model,
                                                cgTransformation transform,
  	                                            int x, int y, 
  	                                            double dx, double dy,
                                                cgSelectorCallback scb,
               			                        cgViewFilter filter )
  	{
  		Ellipse2D ellipse = new Ellipse2D.Double( x - dx, y - dy,
  		                                          dx*2, dy*2 );
  		
  		cgPickingRenderer renderer = new cgPickingRenderer( ellipse, scb,
  		                                                    cgPickingRenderer.DEVICE_SPACE );
        renderer.setViewFilter( filter );
        renderer.setTransformation( transform );		                                                    
  		renderer.setPickOrderFromTopToBottom( true );
        model.render( renderer, transform.inverseTransform(
                                new cgRect( x-dx,y-dy,x+dx,y+dy ) ), true );
        scb.shapeSelected( (cgShape) null );
  	}  	
  	
   /**
    * Selection of shape using a Ellipse according to provided parameters.
    *
    * @param model    model to be searched for and select the content.
    * @param transform transformation to be used to perform selection process.
    * @param x        x location where the process will be concentrated.
    * @param y        y location where the process will be concentrated.
    * @param dx       x radius of the selecting ellipse.
    * @param dy       y radius of the selecting ellipse.
    * @param scb      callback used to delivery results.
    * @param filter   filter to be applied to the search.
    */    	
    public static final void selectByIntersectPoint( cgModel model,
                                                     cgTransformation transform,
    	                                             int x, int y, 
    	                                             double dx, double dy,
                                                     cgSelectorCallback scb,
                                                     cgViewFilter filter )
  	{
  		Ellipse2D ellipse = new Ellipse2D.Double( x - dx, y - dy,
  		                                              dx*2, dy*2 );
  		
  		cgPickingRenderer renderer = new cgPickingRenderer( ellipse, scb,
  		                               cgPickingRenderer.DEVICE_SPACE,
  		                               cgPickingRenderer.INTERSECTS_PICKING );
        renderer.setViewFilter( filter );
        renderer.setTransformation( transform );		                               		                                                    
        model.render( renderer, transform.inverseTransform(
                                new cgRect( x-dx,y-dy,x+dx,y+dy ) ));

        scb.shapeSelected( (cgShape) null );
  	}  	
  	
   /**
    * Selection of shape using a Ellipse according to provided parameters.
    *
    * @param model    model to be searched for and select the content.
    * @param transform transformation to be used to perform selection process.
    * @param x        x location where the process will be concentrated.
    * @param y        y location where the process will be concentrated.
    * @param dx       x radius of the selecting ellipse.
    * @param dy       y radius of the selecting ellipse.
    * @param scb      callback used to delivery results.
    * @param filter   filter to be applied to the search.
    */      	      
    public static final void selectByIntersectPointTopToBottom(cgModel model,
                                                     cgTransformation transform,
    	                                             int x, int y, 
    	                                             double dx, double dy,
                                                     cgSelectorCallback scb,
                 			                         cgViewFilter filter )
  	{
  		Ellipse2D ellipse = new Ellipse2D.Double( x - dx, y - dy,
  		                                              dx*2, dy*2 );
  		
  		cgPickingRenderer renderer = new cgPickingRenderer( ellipse, scb,
  		                               cgPickingRenderer.DEVICE_SPACE,
  		                               cgPickingRenderer.INTERSECTS_PICKING );
        renderer.setViewFilter( filter );
        renderer.setTransformation( transform );		                               				                                                    
      	renderer.setPickOrderFromTopToBottom( true );
        model.render( renderer, transform.inverseTransform(
                                new cgRect( x-dx,y-dy,x+dx,y+dy ) ), true );
        scb.shapeSelected( (cgShape) null );
  	}  	
  	
   /**
    * Selection of shape using a Ellipse according to provided parameters.
    *
    * @param layer    layer to be searched for and select the content.
    * @param transform transformation to be used to perform selection process.
    * @param x        x location where the process will be concentrated.
    * @param y        y location where the process will be concentrated.
    * @param dx       x radius of the selecting ellipse.
    * @param dy       y radius of the selecting ellipse.
    * @param scb      callback used to delivery results.
    * @param filter   filter to be applied to the search.
    */      	      
    public static final void selectByPoint( cgLayer layer,
                                            cgTransformation transform,
                                            int x, int y, 
                                            double dx, double dy,
                                            cgSelectorCallback scb,
              			                    cgViewFilter filter )
  	{
  		Ellipse2D ellipse = new Ellipse2D.Double( x - dx, y - dy,
  		                                              dx*2, dy*2 );
  		
  		cgPickingRenderer renderer = new cgPickingRenderer( ellipse, scb,
  		                                         cgPickingRenderer.DEVICE_SPACE );		                                                    
      renderer.setViewFilter( filter );
      renderer.setTransformation( transform );		                                         
      layer.render( renderer, transform.inverseTransform(
                              new cgRect( x-dx,y-dy,x+dx,y+dy ) ) );                                    

      scb.shapeSelected( (cgShape) null );
  	}
  	
   /**
    * Selection of shape using a Ellipse according to provided parameters.
    *
    * @param layer    layer to be searched for and select the content.
    * @param transform transformation to be used to perform selection process.
    * @param x        x location where the process will be concentrated.
    * @param y        y location where the process will be concentrated.
    * @param dx       x radius of the selecting ellipse.
    * @param dy       y radius of the selecting ellipse.
    * @param scb      callback used to delivery results.
    * @param filter   filter to be applied to the search.
    */      	    	
    public static final void selectByPointTopToBottom( cgLayer layer,
                                                cgTransformation transform,
  	                                            int x, int y, 
  	                                            double dx, double dy,
                                                cgSelectorCallback scb,
                    			                cgViewFilter filter )
  	{
  		Ellipse2D ellipse = new Ellipse2D.Double( x - dx, y - dy,
  		                                          dx*2, dy*2 );
  		
  		cgPickingRenderer renderer = new cgPickingRenderer( ellipse, scb,
  		                                         cgPickingRenderer.DEVICE_SPACE );
      renderer.setViewFilter( filter );
      renderer.setTransformation( transform );                                         		                                                 
        renderer.setPickOrderFromTopToBottom( true );
        layer.render( renderer, transform.inverseTransform(
                                new cgRect( x-dx,y-dy,x+dx,y+dy ) ), true );
        scb.shapeSelected( (cgShape) null );
    }  	

   /**
    * Selection of shape using a Ellipse according to provided parameters.
    *
    * @param layer    layer to be searched for and select the content.
    * @param transform transformation to be used to perform selection process.
    * @param x        x location where the process will be concentrated.
    * @param y        y location where the process will be concentrated.
    * @param dx       x radius of the selecting ellipse.
    * @param dy       y radius of the selecting ellipse.
    * @param scb      callback used to delivery results.
    * @param filter   filter to be applied to the search.
    */        	  	
    public static final void selectByIntersectPoint( cgLayer layer,
                                                 cgTransformation transform,
    	                                         int x, int y,
    	                                         double dx, double dy,
                                                 cgSelectorCallback scb,
                                                 cgViewFilter filter )
  	{
  		Ellipse2D ellipse = new Ellipse2D.Double( x - dx, y - dy, dx*2, dy*2 );
  		
  		cgPickingRenderer renderer = new cgPickingRenderer( ellipse, scb,
  		                               cgPickingRenderer.DEVICE_SPACE,
  		                               cgPickingRenderer.INTERSECTS_PICKING );

      renderer.setViewFilter( filter );
      renderer.setTransformation( transform );		                               		                                                 
      layer.render( renderer, transform.inverseTransform(
                              new cgRect( x-dx,y-dy,x+dx,y+dy ) ) );
      scb.shapeSelected( (cgShape) null );
    }
  	 
   /**
    * Selection of shape using a Ellipse according to provided parameters.
    *
    * @param layer    layer to be searched for and select the content.
    * @param transform transformation to be used to perform selection process.
    * @param x        x location where the process will be concentrated.
    * @param y        y location where the process will be concentrated.
    * @param dx       x radius of the selecting ellipse.
    * @param dy       y radius of the selecting ellipse.
    * @param scb      callback used to delivery results.
    * @param filter   filter to be applied to the search.
    */      	  	
    public static final void selectByIntersectPointTopToBottom( cgLayer layer,
                                                 cgTransformation transform,
    	                                         int x, int y, 
    	                                         double dx, double dy,
                                                 cgSelectorCallback scb,
                       			                 cgViewFilter filter )
  	{
  		Ellipse2D ellipse = new Ellipse2D.Double( x - dx, y - dy,
  		                                          dx*2, dy*2 );
  		
  		cgPickingRenderer renderer = new cgPickingRenderer( ellipse, scb,
  		                               cgPickingRenderer.DEVICE_SPACE,
  		                               cgPickingRenderer.INTERSECTS_PICKING );	                               
        renderer.setViewFilter( filter );
        renderer.setTransformation( transform );
        renderer.setPickOrderFromTopToBottom( true );		                                                    		                                                    
        layer.render( renderer, transform.inverseTransform(
                                new cgRect( x-dx,y-dy,x+dx,y+dy ) ), true );
        scb.shapeSelected( (cgShape) null );
  	}  	 
 
 
   /**
    * @param model     model to be searched for and select the content.
    * @param transform transformation to be used to perform selection process.
    * @param r         rectangle in device space to be used as selector.
    * @param scb       callback used to delivery results.
    * @param filter    filter to be applied to the search.
    * @param mode      picking mode to be used.
    */       
    public static final void selectByRect( cgModel model,
                                           cgTransformation transform,
                                           cgRect r,
                                           cgSelectorCallback scb,
                                           cgViewFilter filter,
                                           int mode )
    {
      	cgPickingRenderer renderer = new cgPickingRenderer( r, scb, 
                                                            cgPickingRenderer.DEVICE_SPACE,
                                                            mode);
        renderer.setViewFilter(filter);
        renderer.setTransformation(transform);                                                          
      	model.render(renderer,transform.inverseTransform(r));
      	scb.shapeSelected((cgShape) null);	  	
    }    

   /**
    * @param layer     layer to be searched for and select the content.
    * @param transform transformation to be used to perform selection process.
    * @param r         rectangle in device space to be used as selector.
    * @param scb       callback used to delivery results.
    * @param filter    filter to be applied to the search.
    * @param mode      picking mode to be used.
    */     
    public static final void selectByRect( cgLayer layer,
                                           cgTransformation transform,
                                           cgRect r,
                                           cgSelectorCallback scb,
                                           cgViewFilter filter,
                                           int mode )
    {
      	cgPickingRenderer renderer = new cgPickingRenderer( r, scb, 
                                                            cgPickingRenderer.DEVICE_SPACE,
                                                            mode );
        renderer.setViewFilter(filter);                                                    
        renderer.setTransformation(transform);                                                                              
      	layer.render(renderer,transform.inverseTransform(r));
      	scb.shapeSelected((cgShape) null);	  	
    }    

   /**
    * @param model     model to be searched for and select the content.
    * @param transform transformation to be used to perform selection process.
    * @param poly      polygon in device space to be used as selector.
    * @param scb       callback used to delivery results.
    * @param filter    filter to be applied to the search.
    * @param mode      picking mode to be used.
    */   
    public static final void selectByPolygon( cgModel model,
                                              cgTransformation transform,
                                              cgPolygon poly,
                                              cgSelectorCallback scb,
                                              cgViewFilter filter,
                                              int mode )
    {
      	cgPickingRenderer renderer = new cgPickingRenderer( poly.getPolyShape(), scb, 
                                                            cgPickingRenderer.DEVICE_SPACE,
                                                            mode );
        renderer.setViewFilter(filter);
        renderer.setTransformation(transform);                                                          
      	model.render(renderer,transform.inverseTransform(poly.getBoundingBox(null)));
      	scb.shapeSelected((cgShape) null);	  	
    }

   /**
    * @param layer     layer to be searched for and select the content.
    * @param transform transformation to be used to perform selection process.
    * @param poly      polygon in device space to be used as selector.
    * @param scb       callback used to delivery results.
    * @param filter    filter to be applied to the search.
    * @param mode      picking mode to be used.
    */     
    public static final void selectByPolygon( cgLayer layer,
                                              cgTransformation transform,
                                              cgPolygon poly,
                                              cgSelectorCallback scb,
                                              cgViewFilter filter,
                                              int mode )
    {
      	cgPickingRenderer renderer = new cgPickingRenderer( poly.getPolyShape(), scb, 
                                    	                          cgPickingRenderer.DEVICE_SPACE,
                                    	                          mode );
        renderer.setViewFilter(filter);                                                    
        renderer.setTransformation(transform);
        layer.render(renderer,transform.inverseTransform(poly.getBoundingBox(null)));
      	scb.shapeSelected((cgShape) null);	  	
    }  
}

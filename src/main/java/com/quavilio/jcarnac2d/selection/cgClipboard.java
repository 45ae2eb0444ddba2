/*
 * Wraps a single shape, model or layer so it can be placed on the AWT clipboard. Each constructor
 * stores its item and records the matching flavor in _flv, the only flavor offered or accepted.
 * getTransferData hands back the stored item only when the requested flavor equals _flv. The three
 * flavors are built once, in the static block, from the model interface classes.
 */
package com.quavilio.jcarnac2d.selection;

import com.quavilio.jcarnac2d.model.interfaces.cgLayer;
import com.quavilio.jcarnac2d.model.interfaces.cgModel;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Model for using Jcarnac2D with the system Clipboard.
 */

public class cgClipboard implements Transferable, ClipboardOwner
{

  static 
  {
  	
    // If a class lookup fails, the stack trace is printed and that flavor, along with any built
    // after it, stays null.
    try 
    {
			ShapeFlavor = new DataFlavor(
			                            Class.forName("com.quavilio.jcarnac2d.model.interfaces.cgShape"),
			                            "JCarnac Shape");	
			ModelFlavor = new DataFlavor(
			                             Class.forName("com.quavilio.jcarnac2d.model.interfaces.cgModel"),
			                             "JCarnac Model");
			LayerFlavor = new DataFlavor(
			                             Class.forName("com.quavilio.jcarnac2d.model.interfaces.cgLayer"),
			                             "JCarnac Layer");			                                                     
		} catch (ClassNotFoundException e) 
		{
			e.printStackTrace();
		}
  }
  public static DataFlavor ShapeFlavor, ModelFlavor, LayerFlavor;
	
	private cgShape _shape;
	private cgModel _model;
	private cgLayer _layer;
	private DataFlavor _flv;

	/**
	 * Only the field for the given kind is set; the other two stay null.
	 */
	public cgClipboard(cgShape shape) 
	{
		_shape = shape;
		_flv = ShapeFlavor;
	}

	public cgClipboard(cgModel model) 
	{
		_model = model;
		_flv = ModelFlavor;
	}
	
	public cgClipboard(cgLayer layer) 
	{
		_layer = layer;
		_flv = LayerFlavor;
	}	

	public synchronized DataFlavor[] getTransferDataFlavors() 
	{
		return new DataFlavor[] { _flv };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) 
	{
    return flavor.equals(_flv);
	}

	public synchronized Object getTransferData(DataFlavor flavor)
	                                    throws UnsupportedFlavorException, 
	                                           IOException 
	{
		// A flavor of this class that differs from _flv throws IOException, while a flavor from
		// elsewhere throws UnsupportedFlavorException. For example, a clipboard holding a shape
		// and asked for ModelFlavor throws IOException.
		if( flavor.equals( ShapeFlavor ) ) 
		{ 
			if( !flavor.equals( _flv ) )
			{
				throw new IOException("Cannot retrieve data from clipboard:: types doesn't match.");
			}
			else 
			{
				return _shape; 
			}
		}
		else if( flavor.equals( ModelFlavor ) ) 
		{ 
			if( !flavor.equals( _flv ) )
			{
				throw new IOException("Cannot retrieve data from clipboard:: types doesn't match.");
			}
			else 
			{
				return _model; 
			}
		}
		else if( flavor.equals( LayerFlavor ) ) 
		{ 
			if( !flavor.equals( _flv ) )
			{
				throw new IOException("Cannot retrieve data from clipboard:: types doesn't match.");
			}
			else 
			{
				return _layer; 
			}
		}
		throw new UnsupportedFlavorException(flavor);	 
	}

	public void lostOwnership(Clipboard clipboard, Transferable transferable) 
	{
		
	}
}

package com.quavilio.jcarnac2d.edit.geometry;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.shapes.cgText;

import java.awt.geom.Rectangle2D;

/**
 * This class is used to edit instances of <code>cgText</code>. Editing
 * operations include rotation, translation, scaling and FitToBox.
 */
public class cgTextShapeEditor implements cgGeometryEditor
{
  /** Performs the <code>Rotate</code> operation. */
  private Rotate				RotateOp 	 = new Rotate();
  /** Performs the <code>Scale</code> operation. */
  private Scale					ScaleOp		 = new Scale();
  /** Performs the <code>Translate</code> operation. */
  private Translate			TranslateOp  = new Translate();
  /** Performs the <code>FitToBox</code> operation. */
  private FitToBox			FitToBoxOp   = new FitToBox();

  /**
   * This class is used to rotate the text.
   */
  protected class Rotate
  {
    private String OpName = "Rotate";

    private Rotate() {}

    /**
     * Rotate the text, by the angle specified in the <code>data</code>
     * parameter.
     */
    protected void ExecuteOp(cgShape s, cgRotateEditOpData data)
    {
      ((cgText)s).rotate(data.getAngle());
    }
  }


  /**
   * This class is used to scale the text. The <i>ScalableHeight</i> and
   * <i>ScalableWidth</i> properties of the text are disabled before the
   * text is resized.
   */
  protected class Scale
  {
    /** The name of the operation. */
    private String OpName = "Scale";

    private Scale() {}

    /**
     * Scale the text.
     */
    protected void ExecuteOp(cgShape s, cgScaleEditOpData data)
    {
      boolean InvertY = false;

      if (((cgText)s).isSizeInDeviceSpace() == true)  return;

      // Disable ScalableHeight and ScalableWidth
      ((cgText)s).setScalableHeightEnabled(false);
      ((cgText)s).setScalableWidthEnabled(false);

      Rectangle2D.Double r = ((cgText)s).
									getBoundingBoxWithoutRotation(data.getTransformation());

      // Check if the y axis has been flipped
      if (data.getTransformation().getScaleY() < 0)  InvertY = true;

      // Take into account a possible flipping of the axes
      int Align = ((cgText)s).getAlignment();
      int Alignment = Align;
      if (InvertY)
      {
        switch (Align)
        {
          case 1:		Alignment = 2;		break;
          case 10:	Alignment = 8;		break;
          case 3:		Alignment = 4;		break;
          case 2:		Alignment = 1;		break;
          case 8:		Alignment = 10;		break;
          case 4:		Alignment = 3;		break;
          default:											break;
        }
      }

      double AnchorX;
      double AnchorY;

      switch (data.getOperateMode())
      {
        case 1:
        {
          // Scale by changing the width of the text
          if (data.getOrientation() == 7)
          {
            // Change the width, the origin stays the same
            r.width += data.getDeltaX();

            if (r.width < 0)  r.width = 0;
          }

          if (data.getOrientation() == 8)
          {
            // Move the origin in x, the opposite edge stays fixed
            double RightX = r.x + r.width;

            if ((r.x + data.getDeltaX()) >= RightX)
            {
              r.width = 0;
              r.x = RightX;
            }
            else
            {
              r.width -= data.getDeltaX();
              r.x += data.getDeltaX();
            }
          }
          
          // Pick the point of the box that matches the alignment
          switch (Alignment)
          {
            case 1:			
            {
              AnchorX = r.x;
              AnchorY = r.y;
              break;
            }
            case 10:		
            {
              AnchorX = r.x + r.width/2;
              AnchorY = r.y;
              break;
            }
            case 3:		
            {
              AnchorX = r.x + r.width;
              AnchorY = r.y;
              break;
            }
            case 2:	
            {
              AnchorX = r.x;
              AnchorY = r.y + r.height;
              break;
            }
            case 8:
            {
              AnchorX = r.x + r.width/2;
              AnchorY = r.y + r.height;
              break;
            }
            case 4:	
            {
              AnchorX = r.x + r.width;
              AnchorY = r.y + r.height;
              break;
            }
            case 7:	
            {
              AnchorX = r.x;
              AnchorY = r.y + r.height/2;
              break;
            }
            case 9:	
            {
              AnchorX = r.x + r.width;
              AnchorY = r.y + r.height/2;
              break;
            }
            default:
            {
              AnchorX = r.x + r.width/2;
              AnchorY = r.y + r.height/2;
              break;
            }
          }

          ((cgText)s).setAlignment(Align);
          ((cgText)s).setAnchor(AnchorX, AnchorY);
          ((cgText)s).setSize(r.width, r.height);

          break;
        }

        case 2:
        {
          // Scale by changing the height
          if (data.getOrientation() == 2)
          {
            // Change the height, the origin stays the same
            r.height += data.getDeltaY();

            if (r.height <= 0)  r.height = Double.MIN_VALUE;
          }

          if (data.getOrientation() == 5)
          {
            // Move the origin in y, the opposite edge stays fixed
            double BottomY = r.y + r.height;

            if ((r.y + data.getDeltaY()) >= BottomY)
            {
              r.y = BottomY - Double.MIN_VALUE;
              r.height = Double.MIN_VALUE;
            }
            else
            {
              r.height -= data.getDeltaY();
              r.y += data.getDeltaY();
            }
          }
          
          // Pick the point of the box that matches the alignment
          switch (Alignment)
          {
            case 1:			
            {
              AnchorX = r.x;
              AnchorY = r.y;
              break;
            }
            case 10:		
            {
              AnchorX = r.x + r.width/2;
              AnchorY = r.y;
              break;
            }
            case 3:		
            {
              AnchorX = r.x + r.width;
              AnchorY = r.y;
              break;
            }
            case 2:	
            {
              AnchorX = r.x;
              AnchorY = r.y + r.height;
              break;
            }
            case 8:
            {
              AnchorX = r.x + r.width/2;
              AnchorY = r.y + r.height;
              break;
            }
            case 4:	
            {
              AnchorX = r.x + r.width;
              AnchorY = r.y + r.height;
              break;
            }
            case 7:	
            {
              AnchorX = r.x;
              AnchorY = r.y + r.height/2;
              break;
            }
            case 9:	
            {
              AnchorX = r.x + r.width;
              AnchorY = r.y + r.height/2;
              break;
            }
            default:
            {
              AnchorX = r.x + r.width/2;
              AnchorY = r.y + r.height/2;
              break;
            }
          }

          ((cgText)s).setAlignment(Align);
          ((cgText)s).setAnchor(AnchorX, AnchorY);
          ((cgText)s).setSize(r.width, r.height);

          break;
        }

        case 3:
        {
          // Scale by changing the height and width
          if (data.getOrientation() == 3)
          {
            // Change width and height, the origin stays the same
            r.width += data.getDeltaX();
            r.height += data.getDeltaY();

            if (r.width < 0)  r.width = 0;
            if (r.height <= 0)  r.height = Double.MIN_VALUE;
          }

          if (data.getOrientation() == 1)
          {
            // Move the origin in x and change the height
            double RightX = r.x + r.width;

            if ((r.x + data.getDeltaX()) >= RightX)
            {
              r.width = 0;
              r.x = RightX;
            }
            else
            {
              r.width -= data.getDeltaX();
              r.x += data.getDeltaX();
            }

           	r.height += data.getDeltaY();

           	if (r.height <= 0)  r.height = Double.MIN_VALUE;
          }

          if (data.getOrientation() == 6)
          {
            // Change the width and move the origin in y
            r.width += data.getDeltaX();

            if (r.width < 0)  r.width = 0;

            double BottomY = r.y + r.height;

            if ((r.y + data.getDeltaY()) >= BottomY)
            {
              r.y = BottomY - Double.MIN_VALUE;
              r.height = Double.MIN_VALUE;
            }
            else
            {
              r.height -= data.getDeltaY();
              r.y += data.getDeltaY();
            }
          }

          if (data.getOrientation() == 4)
          {
            // Move the origin in x and y, the opposite corner stays fixed
            double RightX = r.x + r.width;

            if ((r.x + data.getDeltaX()) >= RightX)
            {
              r.width = 0;
              r.x = RightX;
            }
            else
            {
              r.width -= data.getDeltaX();
              r.x += data.getDeltaX();
            }

            double BottomY = r.y + r.height;

            if ((r.y + data.getDeltaY()) >= BottomY)
            {
              r.y = BottomY - Double.MIN_VALUE;
              r.height = Double.MIN_VALUE;
            }
            else
            {
              r.height -= data.getDeltaY();
              r.y += data.getDeltaY();
            }
          }
          
          // Pick the point of the box that matches the alignment
          switch (Alignment)
          {
            case 1:			
            {
              AnchorX = r.x;
              AnchorY = r.y;
              break;
            }
            case 10:		
            {
              AnchorX = r.x + r.width/2;
              AnchorY = r.y;
              break;
            }
            case 3:		
            {
              AnchorX = r.x + r.width;
              AnchorY = r.y;
              break;
            }
            case 2:	
            {
              AnchorX = r.x;
              AnchorY = r.y + r.height;
              break;
            }
            case 8:
            {
              AnchorX = r.x + r.width/2;
              AnchorY = r.y + r.height;
              break;
            }
            case 4:	
            {
              AnchorX = r.x + r.width;
              AnchorY = r.y + r.height;
              break;
            }
            case 7:	
            {
              AnchorX = r.x;
              AnchorY = r.y + r.height/2;
              break;
            }
            case 9:	
            {
              AnchorX = r.x + r.width;
              AnchorY = r.y + r.height/2;
              break;
            }
            default:
            {
              AnchorX = r.x + r.width/2;
              AnchorY = r.y + r.height/2;
              break;
            }
          }

          ((cgText)s).setAlignment(Align);
          ((cgText)s).setAnchor(AnchorX, AnchorY);
          ((cgText)s).setSize(r.width, r.height);

          break;
        }

        default:  break;
      }
    }
	}

  /**
   * This class is used to translate the text.
   */
  protected class Translate
  {
    /** The name of the operation. */
    private String OpName = "Translate";

    private Translate() {}

    /**
     * Translate the text.
     */
    protected void ExecuteOp(cgShape s, cgTranslateEditOpData data)
    {
    if (((cgText)s).isOrgInDeviceSpace() == true)  return;

      double OldAnchorX = ((cgText)s).getAnchorX();
      double OldAnchorY = ((cgText)s).getAnchorY();

      double NewAnchorX = OldAnchorX + data.getDeltaX();
      double NewAnchorY = OldAnchorY + data.getDeltaY();

      ((cgText)s).setAnchor(NewAnchorX, NewAnchorY);
    }
	}

  /**
   * This class is used to resize the text so that it fits into a specified
   * <i>Fit to Box</i>.
   */
  protected class FitToBox
  {
    /** The name of the operation. */
    private String OpName = "Fit to Box";

    private FitToBox() {}

    /**
     * Fit the text into the bounding box.
     */
    protected void ExecuteOp(cgShape s, cgFitToBoxEditOpData data)
    {
      boolean InvertY = false;

      if (((cgText)s).isSizeInDeviceSpace() == true)  return;

      Rectangle2D.Double r = data.getBoundingBox();

      // Check if the y axis has been flipped
      if (data.getTransformation().getScaleY() < 0)  InvertY = true;

      // Take into account a possible flipping of the axes
      int Align = ((cgText)s).getAlignment();
      int Alignment = Align;
      if (InvertY)
      {
        switch (Align)
        {
          case 1:		Alignment = 2;		break;
          case 10:	Alignment = 8;		break;
          case 3:		Alignment = 4;		break;
          case 2:		Alignment = 1;		break;
          case 8:		Alignment = 10;		break;
          case 4:		Alignment = 3;		break;
          default:											break;
        }
      }

      double AnchorX;
      double AnchorY;

      // Pick the point of the box that matches the alignment
      switch (Alignment)
      {
        case 1:			
        {
          AnchorX = r.x;
          AnchorY = r.y;
          break;
        }
        case 10:		
        {
          AnchorX = r.x + r.width/2;
          AnchorY = r.y;
          break;
        }
        case 3:		
        {
          AnchorX = r.x + r.width;
          AnchorY = r.y;
          break;
        }
        case 2:	
        {
          AnchorX = r.x;
          AnchorY = r.y + r.height;
          break;
        }
        case 8:
        {
          AnchorX = r.x + r.width/2;
          AnchorY = r.y + r.height;
          break;
        }
        case 4:	
        {
          AnchorX = r.x + r.width;
          AnchorY = r.y + r.height;
          break;
        }
        case 7:	
        {
          AnchorX = r.x;
          AnchorY = r.y + r.height/2;
          break;
        }
        case 9:	
        {
          AnchorX = r.x + r.width;
          AnchorY = r.y + r.height/2;
          break;
        }
        default:
        {
          AnchorX = r.x + r.width/2;
          AnchorY = r.y + r.height/2;
          break;
        }
      }

      ((cgText)s).setAlignment(Align);
      ((cgText)s).setAnchor(AnchorX, AnchorY);
      ((cgText)s).setSize(r.width, r.height);
    }
	}

  /**
   * Invokes an editing operation on the shape <code>s</code>. The editing
   * operation is specified by the <code>OpName</code> parameter, and the
   * parameters of the operation are passed in the <code>data</code> object.
   *
   * @param OpName the name of the editing operation. May be one of the
   *					following: <ul>
   *					<li> <code>"Rotate"</code> <li> <code>"Scale"</code>
   *					<li> <code>"Translate"</code> <li> <code>"Fit to Box"</code> </ul>
   * @param s the shape to be edited.
   * @param data a <code>cgGeometryEditOpData</code> object that holds the
   *				parameters of the operation.
   * @exception IllegalArgumentException if the editing operation is not
   *										supported.
   */
  public void invokeOp(String OpName, cgShape s, cgGeometryEditOpData data)
  {
    if (OpName.equalsIgnoreCase("Rotate") == true)
    {
	    if (data instanceof cgRotateEditOpData == false)
        throw new IllegalArgumentException
					(																						"The parameter must be of " +
																									"type cgRotateEditOpData. ");

	    RotateOp.ExecuteOp(s, (cgRotateEditOpData) data);
	  }
    else if (OpName.equalsIgnoreCase("Scale") == true)
    {
	    if (data instanceof cgScaleEditOpData == false)
        throw new IllegalArgumentException
					(																						"The parameter must be of " +
																									"type cgScaleEditOpData. ");

	    ScaleOp.ExecuteOp(s, (cgScaleEditOpData) data);
	  }
    else if (OpName.equalsIgnoreCase("Translate") == true)
    {
	    if (data instanceof cgTranslateEditOpData == false)
        throw new IllegalArgumentException
				  (																							"The parameter must be of " +
																									"type cgTranslateEditOpData. ");

	    TranslateOp.ExecuteOp(s, (cgTranslateEditOpData) data);
	  }
    else if (OpName.equalsIgnoreCase("Fit to Box") == true)
    {
	    if (data instanceof cgFitToBoxEditOpData == false)
        throw new IllegalArgumentException
				  (																							"The parameter must be of " +
																									"type cgFitToBoxEditOpData. ");

	    FitToBoxOp.ExecuteOp(s, (cgFitToBoxEditOpData) data);
	  }
	  else
	  {
      StringBuffer sb = new StringBuffer("This editor does not support the " +
																		"operation \"");
      sb.append(OpName);
      sb.append("\"");
      
	    throw new IllegalArgumentException(sb.toString());
    }
  }
}

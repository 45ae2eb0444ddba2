/*
 * Applies geometry edits to a general path shape by building a cgTransformation and passing it to
 * the path's transform method. Callers go through invokeOp, which picks one of four inner
 * operation objects by a case-insensitive name. It checks that the op data is the matching
 * subclass before casting and delegating. Each operation casts the shape to cgGeneralPath, so a
 * shape of another type throws ClassCastException. Scaling reads the current bounding box first
 * and keeps the opposite edge or corner fixed, while translation and fit-to-box need no prior
 * measurement.
 */
package com.quavilio.jcarnac2d.edit.geometry;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.shapes.cgGeneralPath;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.io.Serializable;

public class cgGeneralPathEditor
    implements cgGeometryEditor, Serializable {

  /**
   * One instance of each operation is created with the editor and reused on every call; each holds
   * only its name string.
   */
  private Rotate RotateOp = new Rotate();
  private Scale ScaleOp = new Scale();
  private Translate TranslateOp = new Translate();
  private FitToBox FitToBoxOp = new FitToBox();

  protected class Rotate implements Serializable {
    private String OpName = "Rotate";

    private Rotate() {}

    public void ExecuteOp(cgShape shape, cgRotateEditOpData data) {
      // Do nothing
    }

  }


  protected class Scale implements Serializable {
    private String OpName = "Scale";

    private Scale() {}

    /**
     * Measures the shape's bounds under the data's transformation, then derives a scale factor
     * from the drag delta. A zero or negative new size returns early and leaves the shape
     * untouched.
     */
    public void ExecuteOp(cgShape shape, cgScaleEditOpData data) {

      cgTransformation tran = null;

      // Find out the bounding box of the path.
      cgRect b = shape.getBoundingBox(data.getTransformation());

      // The mode picks which axes scale and the orientation picks the dragged handle. A handle
      // that does not belong to the mode, or the modes NO_OP and SCALE_POLYPOINT_SET, falls
      // through with no change.
      switch (data.getOperateMode()) {
        case cgGeometryEditOpData.SCALE_X:
          if (data.getOrientation() ==
              cgGeometryEditOpData.RIGHT_MIDDLE) {
            // Dragging this handle adds deltaX to the width, so a negative delta shrinks the
            // shape.
            if ( (b.width + data.getDeltaX()) <= 0)return;
            double scaleX = (b.width +
                             data.getDeltaX()) / b.width;
            // The offset b.x*(1-scaleX) keeps the left edge fixed when x maps to scaleX*x plus the
            // offset. Example: b.x=50 and width=100 with deltaX=20 give scaleX=1.2 and offset -10,
            // so 50 stays at 50 and 150 moves to 170.
            tran = new cgTransformation(scaleX, 1.0,
                                        b.x * (1.0 - scaleX),
                                        0.0);
            ( (cgGeneralPath) shape).transform(tran);
          }

          if (data.getOrientation() ==
              cgGeometryEditOpData.LEFT_MIDDLE) {
            // Here deltaX is subtracted, so a positive delta shrinks the width, and the right edge
            // b.x+b.width is the fixed point.
            if ( (b.width - data.getDeltaX()) <= 0)return;
            double scaleX = (b.width -
                             data.getDeltaX()) / b.width;
            tran = new cgTransformation(scaleX, 1.0,
                                        (b.x + b.width) *
                                        (1.0 - scaleX),
                                        0.0);
            ( (cgGeneralPath) shape).transform(tran);
          }
          break;
        case cgGeometryEditOpData.SCALE_Y:
          if (data.getOrientation() ==
              cgGeometryEditOpData.TOP_MIDDLE) {
            // Same rule as RIGHT_MIDDLE on the y axis, with b.y as the fixed coordinate.
            if ( (b.height + data.getDeltaY()) <= 0)return;
            double scaleY = (b.height +
                             data.getDeltaY()) / b.height;
            tran = new cgTransformation(1.0, scaleY, 0.0,
                                        b.y * (1.0 - scaleY));
            ( (cgGeneralPath) shape).transform(tran);
          }

          if (data.getOrientation() ==
              cgGeometryEditOpData.BOTTOM_MIDDLE) {
            // The delta is subtracted and b.y+b.height stays fixed, mirroring LEFT_MIDDLE.
            if ( (b.height - data.getDeltaY()) <= 0)return;
            double scaleY = (b.height -
                             data.getDeltaY()) / b.height;
            tran = new cgTransformation(1.0, scaleY, 0.0,
                                        (b.y + b.height) *
                                        (1.0 - scaleY));
            ( (cgGeneralPath) shape).transform(tran);
          }
          break;
        // Corner handles combine both axis rules. Each axis adds or subtracts its delta and
        // anchors the opposite side, and both sizes must stay positive or nothing is applied.
        case cgGeometryEditOpData.SCALE_X_Y:
          if (data.getOrientation() ==
              cgGeometryEditOpData.TOP_RIGHT) {
            // Both checks run before any transform, so a drag that is invalid on either axis
            // cancels the whole step.
            if ( (b.width + data.getDeltaX()) <= 0)return;
            if ( (b.height + data.getDeltaY()) <= 0)return;
            double scaleX = (b.width +
                             data.getDeltaX()) / b.width;
            double scaleY = (b.height +
                             data.getDeltaY()) / b.height;
            tran = new cgTransformation(scaleX, scaleY,
                                        b.x * (1.0 - scaleX),
                                        b.y * (1.0 - scaleY));
            ( (cgGeneralPath) shape).transform(tran);
          }

          if (data.getOrientation() ==
              cgGeometryEditOpData.TOP_LEFT) {
            if ( (b.width - data.getDeltaX()) <= 0)return;
            if ( (b.height + data.getDeltaY()) <= 0)return;
            double scaleX = (b.width -
                             data.getDeltaX()) / b.width;
            double scaleY = (b.height +
                             data.getDeltaY()) / b.height;
            tran = new cgTransformation(scaleX, scaleY,
                                        (b.x + b.width) *
                                        (1.0 - scaleX),
                                        b.y * (1.0 - scaleY));
            ( (cgGeneralPath) shape).transform(tran);
          }

          if (data.getOrientation() ==
              cgGeometryEditOpData.BOTTOM_RIGHT) {
            if ( (b.width + data.getDeltaX()) <= 0)return;
            if ( (b.height - data.getDeltaY()) <= 0)return;
            double scaleX = (b.width +
                             data.getDeltaX()) / b.width;
            double scaleY = (b.height -
                             data.getDeltaY()) / b.height;
            tran = new cgTransformation(scaleX, scaleY,
                                        b.x * (1.0 - scaleX),
                                        (b.y + b.height) *
                                        (1.0 - scaleY));
            ( (cgGeneralPath) shape).transform(tran);
          }

          if (data.getOrientation() ==
              cgGeometryEditOpData.BOTTOM_LEFT) {
            if ( (b.width - data.getDeltaX()) <= 0)return;
            if ( (b.height - data.getDeltaY()) <= 0)return;
            double scaleX = (b.width -
                             data.getDeltaX()) / b.width;
            double scaleY = (b.height -
                             data.getDeltaY()) / b.height;
            tran = new cgTransformation(scaleX, scaleY,
                                        (b.x + b.width) *
                                        (1.0 - scaleX),
                                        (b.y + b.height) *
                                        (1.0 - scaleY));
            ( (cgGeneralPath) shape).transform(tran);
          }
          break;

      }
    }

  }


  protected class Translate implements Serializable {
    private String OpName = "Translate";

    private Translate() {}

    public void ExecuteOp(cgShape shape,
                          cgTranslateEditOpData data) {
      // Scale factors of 1.0 leave size unchanged, so the path only shifts by the deltas.
      cgTransformation tran = new cgTransformation(1.0, 1.0,
          data.getDeltaX(),
          data.getDeltaY());
      ( (cgGeneralPath) shape).transform(tran);

    }

  }


  protected class FitToBox implements Serializable {
    private String OpName = "Fit to Box";

    private FitToBox() {}

    public void ExecuteOp(cgShape shape,
                          cgFitToBoxEditOpData data) {
      // Uses the bounds with a null transformation as the source, then maps them onto the
      // requested box. The two false flags are passed as they stand.
      cgRect bSource = shape.getBoundingBox(null);
      cgRect bDest = data.getBoundingBox();
      cgTransformation tran = null;

      tran = new cgTransformation(bSource, bDest, false, false);
      ( (cgGeneralPath) shape).transform(tran);

    }

  }


  /**
   * Function invokeOp
   * public method used to invoke an operation on a shape
   *
   * @param opName String the name of the operation to execute
   * @param targetShape cgShape the shape on which to execute the operation
   * @param opData cgGeometryEditOpData the parameter data for the operation
   */
  public void invokeOp(String opName,
                       cgShape targetShape,
                       cgGeometryEditOpData opData) {
    // Names are compared ignoring case, matching the OpName strings of the inner classes. A data
    // object of the wrong subclass throws IllegalArgumentException before the shape is touched.
    if (opName.equalsIgnoreCase("Rotate")) {
      if (! (opData instanceof cgRotateEditOpData))
        throw new IllegalArgumentException(
            "The parameter must be of type cgRotateEditOpData. ");
      RotateOp.ExecuteOp(targetShape, (cgRotateEditOpData) opData);
    }
    else
    if (opName.equalsIgnoreCase("Scale")) {
      if (! (opData instanceof cgScaleEditOpData))
        throw new IllegalArgumentException(
            "The parameter must be of type cgScaleEditOpData. ");
      ScaleOp.ExecuteOp(targetShape, (cgScaleEditOpData) opData);
    }
    else
    if (opName.equalsIgnoreCase("Translate")) {
      if (! (opData instanceof cgTranslateEditOpData))
        throw new IllegalArgumentException(
            "The parameter must be of type cgTranslateEditOpData. ");
      TranslateOp.ExecuteOp(targetShape,
                            (cgTranslateEditOpData) opData);
    }
    else
    if (opName.equalsIgnoreCase("Fit to Box")) {
      if (! (opData instanceof cgFitToBoxEditOpData))
        throw new IllegalArgumentException(
            "The parameter must be of type cgFitToBoxEditOpData. ");
      FitToBoxOp.ExecuteOp(targetShape,
                           (cgFitToBoxEditOpData) opData);
    }
    else {
      // Any other name, including one that differs only by spacing, is rejected with the name
      // quoted in the message.
      String errMsg = "This editor does not support the operation \"" +
          opName +
          "\"";
      throw new IllegalArgumentException(errMsg);
    }
  }

}

/*
 * Applies scale, translate and fit-to-box edits to a shape that must be a cgAnchoredShape, since
 * every operation casts to it. invokeOp matches the operation name without regard to case, checks
 * the edit-data type and hands off to one of three inner operation objects. Scale builds a
 * rectangle from the shape's bounding box under the edit transformation and moves its edges by the
 * deltas, while fit-to-box uses the supplied rectangle as it is. Both then pick an anchor on that
 * rectangle from the alignment code and write alignment, anchor and size back; translate only
 * shifts the anchor.
 */
package com.quavilio.jcarnac2d.edit.geometry;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.shapes.cgAnchoredShape;

import java.awt.geom.Rectangle2D;

public class cgSymbolShapeEditor implements cgGeometryEditor {
    /**
     * One instance per operation, created with the editor; the inner classes have private
     * constructors, so only this class can create them.
     */
    private Scale ScaleOp = new Scale();
    private Translate TranslateOp = new Translate();
    private FitToBox FitToBoxOp = new FitToBox();

    protected class Scale {
        private String OpName = "Scale";   //$NON-NLS-1$

        private Scale() {
        }

        /**
         * Resizes by moving one or two edges of a rectangle: getOperateMode picks horizontal (1),
         * vertical (2) or both axes (3), and getOrientation picks which edge moves. A maximum-side
         * edge moves by the delta with the size clamped at zero. A minimum-side edge moves the
         * origin and shrinks the size, collapsing onto the opposite edge rather than going
         * negative. An orientation that matches nothing in its mode leaves the rectangle as read,
         * yet it is still written back to the shape.
         */
        protected void ExecuteOp(cgShape shape, cgScaleEditOpData edit_data) {
            boolean flipped;
            double x, y;

            // Sizes held in device space are not rescaled; the shape is left unchanged.
            if (((cgAnchoredShape) shape).isSizeInDeviceSpace())
                return;


            // Create the session data.
            Rectangle2D.Double session = shape.getBoundingBox(edit_data.getTransformation());

            // A negative Y scale in the edit transformation flips the view vertically, so the
            // rectangle's minimum-y and maximum-y sides trade places on screen.
            if (edit_data.getTransformation().getScaleY() < 0.0)
                flipped = true;
            else
                flipped = false;


            // Modify the anchor point alignment-handle such
            // that the correct anchor point is preserved when
            // the image is flipped (inverted).
            int alignment = ((cgAnchoredShape) shape).getAlignment();
            // align only chooses the anchor point; the alignment written back at the end is the
            // original, unswapped code.
            int align = alignment;

            // Swaps codes 1 with 2, 3 with 4 and 8 with 10; each pair shares an x but takes
            // opposite y sides in the anchor switch below. Codes 7 and 9 and any others anchor at
            // the vertical middle, so they need no swap.
            if (flipped) {
                switch (alignment) {
                    case 1:
                        align = 2;
                        break;
                    case 2:
                        align = 1;
                        break;
                    case 3:
                        align = 4;
                        break;
                    case 4:
                        align = 3;
                        break;
                    case 8:
                        align = 10;
                        break;
                    case 10:
                        align = 8;
                        break;
                }
            }


            // Update the session data with the incoming data.
            switch (edit_data.getOperateMode()) {
                case 1:
                    // Orientation 7 moves the maximum-x edge: with width 20 and deltaX -30 the
                    // width would be -10, so it is clamped to 0.
                    if (edit_data.getOrientation() == 7) {
                        session.width += edit_data.getDeltaX();
                        if (session.width < 0.0) session.width = 0.0;
                    }

                    if (edit_data.getOrientation() == 8) {
                        double x_east = session.x + session.width;

                        // The minimum-x edge may not pass the maximum-x edge: with x 10 and width
                        // 20 (edge at 30), deltaX 25 reaches 35, so the rectangle collapses to x
                        // 30 and width 0, whereas deltaX 5 gives x 15 and width 15.
                        if ((session.x + edit_data.getDeltaX()) >= x_east) {
                            session.x = x_east;
                            session.width = 0.0;

                        } else {
                            session.width -= edit_data.getDeltaX();
                            session.x += edit_data.getDeltaX();
                        }
                    }
                    break;

                case 2:
                    // Orientation 2 moves the maximum-y edge and orientation 5 the minimum-y edge,
                    // with the same clamp and collapse rules as the horizontal case.
                    if (edit_data.getOrientation() == 2) {
                        session.height += edit_data.getDeltaY();
                        if (session.height < 0.0) session.height = 0.0;
                    }

                    if (edit_data.getOrientation() == 5) {
                        double y_south = session.y + session.height;

                        if ((session.y + edit_data.getDeltaY()) >= y_south) {
                            session.y = y_south;
                            session.height = 0.0;

                        } else {
                            session.height -= edit_data.getDeltaY();
                            session.y += edit_data.getDeltaY();
                        }
                    }
                    break;

                case 3:
                    // Orientation 3 moves both maximum edges, each clamped to zero on its own.
                    if (edit_data.getOrientation() == 3) {
                        session.width += edit_data.getDeltaX();
                        session.height += edit_data.getDeltaY();

                        if (session.width < 0.0) session.width = 0.0;
                        if (session.height < 0.0) session.height = 0.0;
                    }

                    // Orientation 1 moves the maximum-y edge and the minimum-x edge.
                    if (edit_data.getOrientation() == 1) {
                        session.height += edit_data.getDeltaY();
                        if (session.height < 0.0) session.height = 0.0;

                        double x_east = session.x + session.width;

                        if ((session.x + edit_data.getDeltaX()) >= x_east) {
                            session.x = x_east;
                            session.width = 0.0;

                        } else {
                            session.width -= edit_data.getDeltaX();
                            session.x += edit_data.getDeltaX();
                        }
                    }

                    // Orientation 6 moves the maximum-x edge and the minimum-y edge.
                    if (edit_data.getOrientation() == 6) {
                        session.width += edit_data.getDeltaX();
                        if (session.width < 0.0) session.width = 0.0;

                        double y_south = session.y + session.height;

                        if ((session.y + edit_data.getDeltaY()) >= y_south) {
                            session.y = y_south;
                            session.height = 0.0;

                        } else {
                            session.height -= edit_data.getDeltaY();
                            session.y += edit_data.getDeltaY();
                        }
                    }

                    // Orientation 4 moves both minimum edges, and each can collapse onto its
                    // opposite edge independently.
                    if (edit_data.getOrientation() == 4) {
                        double x_east = session.x + session.width;

                        if ((session.x + edit_data.getDeltaX()) >= x_east) {
                            session.x = x_east;
                            session.width = 0.0;

                        } else {
                            session.width -= edit_data.getDeltaX();
                            session.x += edit_data.getDeltaX();
                        }

                        double y_south = session.y + session.height;

                        if ((session.y + edit_data.getDeltaY()) >= y_south) {
                            session.y = y_south;
                            session.height = 0.0;

                        } else {
                            session.height -= edit_data.getDeltaY();
                            session.y += edit_data.getDeltaY();
                        }
                    }
                    break;

                default:
                    // Unknown operate mode: leave the shape untouched.
                    return;
            }


            // Anchor point for the alignment code; centre for anything else.
            switch (align) {
                // For example, with x 10, y 5, width 20 and height 8, code 4 gives (30, 13), and
                // an unlisted code such as 0 or 5 gives (20, 9).
                case 1:
                    x = session.x;
                    y = session.y;
                    break;

                case 2:
                    x = session.x;
                    y = session.y + session.height;
                    break;

                case 3:
                    x = session.x + session.width;
                    y = session.y;
                    break;

                case 4:
                    x = session.x + session.width;
                    y = session.y + session.height;
                    break;

                case 7:
                    x = session.x;
                    y = session.y + (session.height / 2.0);
                    break;

                case 9:
                    x = session.x + session.width;
                    y = session.y + (session.height / 2.0);
                    break;

                case 10:
                    x = session.x + (session.width / 2.0);
                    y = session.y;
                    break;

                case 8:
                    x = session.x + (session.width / 2.0);
                    y = session.y + session.height;
                    break;

                default:
                    x = session.x + (session.width / 2.0);
                    y = session.y + (session.height / 2.0);
            }

            ((cgAnchoredShape) shape).setAlignment(alignment);
            ((cgAnchoredShape) shape).setAnchor(x, y);
            ((cgAnchoredShape) shape).setSize(session.width, session.height);
        }
    }


    protected class Translate {
        private String OpName = "Translate";   //$NON-NLS-1$

        private Translate() {
        }


        /**
         * Moves the shape by adding the deltas to its current anchor. Size and alignment are
         * untouched, and an origin held in device space leaves the shape unchanged.
         */
        protected void ExecuteOp(cgShape shape, cgTranslateEditOpData edit_data) {
            if (((cgAnchoredShape) shape).isOrgInDeviceSpace())
                return;


            double x = ((cgAnchoredShape) shape).getAnchorX();
            double y = ((cgAnchoredShape) shape).getAnchorY();

            // An anchor at (4, 6) with deltas (3, -2) becomes (7, 4).
            x += edit_data.getDeltaX();
            y += edit_data.getDeltaY();

            ((cgAnchoredShape) shape).setAnchor(x, y);
        }
    }


    protected class FitToBox {
        private String OpName = "Fit to Box";   //$NON-NLS-1$

        private FitToBox() {
        }


        /**
         * Gives the shape the supplied box's width and height and an anchor on that box. The
         * anchor follows the same flip-adjusted alignment rules as Scale, with no edge dragging.
         */
        protected void ExecuteOp(cgShape shape, cgFitToBoxEditOpData edit_data) {
            double x, y;

            if (((cgAnchoredShape) shape).isSizeInDeviceSpace())
                return;


            // Create the session data.
            Rectangle2D.Double session = edit_data.getBoundingBox();

            boolean flipped;
            // The box is not mapped through the transformation; only the sign of its Y scale is
            // read, to decide whether top and bottom codes swap.
            if (edit_data.getTransformation().getScaleY() < 0.0)
                flipped = true;
            else
                flipped = false;


            // Modify the anchor point alignment-handle such
            // that the correct anchor point is preserved when
            // the image is flipped (inverted).
            int alignment = ((cgAnchoredShape) shape).getAlignment();
            int align = alignment;

            if (flipped) {
                switch (alignment) {
                    case 1:
                        align = 2;
                        break;
                    case 2:
                        align = 1;
                        break;
                    case 3:
                        align = 4;
                        break;
                    case 4:
                        align = 3;
                        break;
                    case 8:
                        align = 10;
                        break;
                    case 10:
                        align = 8;
                        break;
                }
            }

            // Anchor point for the alignment code; centre for anything else.
            switch (align) {
                // Mirrors the anchor table in Scale, so both operations place a shape the same way
                // for a given rectangle and alignment.
                case 1:
                    x = session.x;
                    y = session.y;
                    break;

                case 2:
                    x = session.x;
                    y = session.y + session.height;
                    break;

                case 3:
                    x = session.x + session.width;
                    y = session.y;
                    break;

                case 4:
                    x = session.x + session.width;
                    y = session.y + session.height;
                    break;

                case 7:
                    x = session.x;
                    y = session.y + (session.height / 2.0);
                    break;

                case 9:
                    x = session.x + session.width;
                    y = session.y + (session.height / 2.0);
                    break;

                case 10:
                    x = session.x + (session.width / 2.0);
                    y = session.y;
                    break;

                case 8:
                    x = session.x + (session.width / 2.0);
                    y = session.y + session.height;
                    break;

                default:
                    x = session.x + (session.width / 2.0);
                    y = session.y + (session.height / 2.0);
            }

            ((cgAnchoredShape) shape).setAlignment(alignment);
            ((cgAnchoredShape) shape).setAnchor(x, y);
            ((cgAnchoredShape) shape).setSize(session.width, session.height);
        }
    }


    /**
     * Performs the specific edit-operation to this shape. If the shape does not support the specified operation or
     * does not accept the data then an IllegalArgumentException will be thrown.
     *
     * @param name - the name of the edit-operation to perform.
     * @param shape - the shape to modify.
     * @param edit_data - the edit-data object supplied to the operation.
     */

    public void invokeOp(String name, cgShape shape, cgGeometryEditOpData edit_data) {
        // "scale" or "FIT TO BOX" also match. A null name throws NullPointerException here, and a
        // null edit_data fails every instanceof check and so raises IllegalArgumentException.
        if (name.equalsIgnoreCase("Scale")) {                                     //$NON-NLS-1$
            if (edit_data instanceof cgScaleEditOpData)
                ScaleOp.ExecuteOp(shape, (cgScaleEditOpData) edit_data);
            else throw new IllegalArgumentException("The parameter must be of type cgScaleEditOpData. ");

        } else if (name.equalsIgnoreCase("Translate")) {                          //$NON-NLS-1$
            if (edit_data instanceof cgTranslateEditOpData)
                TranslateOp.ExecuteOp(shape, (cgTranslateEditOpData) edit_data);
            else throw new IllegalArgumentException("The parameter must be of type cgTranslateEditOpData. ");

        } else if (name.equalsIgnoreCase("Fit to Box")) {                         //$NON-NLS-1$
            if (edit_data instanceof cgFitToBoxEditOpData)
                FitToBoxOp.ExecuteOp(shape, (cgFitToBoxEditOpData) edit_data);
            else throw new IllegalArgumentException("The parameter must be of type cgFitToBoxEditOpData. ");

        } else {
            // Any other name, including an empty one, ends here, and the message quotes the
            // unmatched text.
            String msg = "This editor does not support the operation \"" + name + "\"";
            throw new IllegalArgumentException(msg);
        }
    }
}

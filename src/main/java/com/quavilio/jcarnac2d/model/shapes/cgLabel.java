/*
 * A single line of text created by cgLabelShapeCreator. It behaves as a cgText whose box has its
 * left-top corner at the anchor.
 */
package com.quavilio.jcarnac2d.model.shapes;

/**
 * A text label.
 */
public class cgLabel extends cgText {

    /**
     * Creates a label for a single line of text.
     * @param anchorX the X location of this shape
     * @param anchorY the Y location of this shape
     * @param width the width of the label (0 to take it from the text)
     * @param height the height of the label (0 to take it from the text)
     * @param text the text to be drawn
     * @param orgInDeviceSpace whether the anchor is in device space
     * @param sizeInDeviceSpace whether the size is in device space
     */
    public cgLabel(double anchorX, double anchorY, double width, double height, String text, boolean orgInDeviceSpace, boolean sizeInDeviceSpace)
       {
        super(anchorX, anchorY, width, height, text, orgInDeviceSpace, sizeInDeviceSpace);
       }
   }

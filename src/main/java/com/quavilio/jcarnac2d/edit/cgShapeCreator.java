/*
 * Contract for mouse-driven shape creation: a creator can be switched on and off, given a graphic
 * attribute, fed mouse positions with an integer event code, and asked for the shape it made last.
 */
package com.quavilio.jcarnac2d.edit;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;

import java.awt.Point;

public interface
cgShapeCreator
{
    public boolean  GetEnabled ();
    public void     SetEnabled ( boolean enable );

    public void setAttribute( cgGraphicAttribute attr );

    public void ProcessMouseEvent( Point p, int what );

    public cgShape
    getLastShape();

}

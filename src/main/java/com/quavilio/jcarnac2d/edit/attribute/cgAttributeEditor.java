/*
 * Contract for an editor that offers its controls both as a toolbar component and as a menu item,
 * writes its current setting into a shape, and reports changes to listeners.
 */
package com.quavilio.jcarnac2d.edit.attribute;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;

import javax.swing.JComponent;

public interface cgAttributeEditor
{

public JComponent getGUIAsButton();
public JComponent getGUIAsMenu();
public void setAttribute(cgShape shape);
public void addAttributeEditorListener(cgAttributeEditorListener listener);
public void removeAttributeEditorListener(cgAttributeEditorListener listener);

}
//////////////////////////////////////////////////////////////////////

/*
 * Combines the line width, line style, line color, fill and font editors into one
 * cgAttributeEditor, so callers deal with a single object. The constructor builds each child
 * editor once. It adds each child's button to a shared floating toolbar and its menu form to one
 * menu, in the same order. The forwarding methods then pass shapes and listener registrations to
 * every child in that order, so one registered listener hears changes from all five editors.
 */
package com.quavilio.jcarnac2d.edit.attribute;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JToolBar;

//////////////////////////////////////////////////////////////////////
public class cgAllAttributeEditors implements cgAttributeEditor
{
/**
 * Children in build order. Every forwarding method walks this list, so an editor left out of it
 * gets no shapes and no listeners.
 */
private List _editors = new ArrayList();
private JMenu _menuGUI = new JMenu("Attribute Edit");
private JToolBar _toolBarGUI = new JToolBar();
private cgFontEditor _ftEditor;
private cgLineWidthEditor _lwEditor;
private cgLineStyleEditor _lsEditor;
private cgLineColorEditor _lcEditor;

//////////////////////////////////////////////////////////////////////
public cgAllAttributeEditors()
{
	_toolBarGUI.setFloatable(true);
	build();
}

//////////////////////////////////////////////////////////////////////
public JComponent getGUIAsButton()
{
	return _toolBarGUI;
}

//////////////////////////////////////////////////////////////////////
public JComponent getGUIAsMenu()
{
	return _menuGUI;
}

//////////////////////////////////////////////////////////////////////
public void setAttribute(cgShape shape)
{
	// Each child decides on its own what, if anything, to write into the shape's attribute; this
	// loop only hands the same shape to all five in order.
	for(int i = 0; i < _editors.size(); i++)
		( ( cgAttributeEditor ) _editors.get(i) ).setAttribute(shape);
}

//////////////////////////////////////////////////////////////////////
public void addAttributeEditorListener(cgAttributeEditorListener listener)
{
    for(int i = 0; i < _editors.size(); i++)
    	( ( cgAttributeEditor ) _editors.get(i) ).addAttributeEditorListener(listener);
}

//////////////////////////////////////////////////////////////////////
public void removeAttributeEditorListener(cgAttributeEditorListener listener)
{
    for(int i = 0; i < _editors.size(); i++)
        ( ( cgAttributeEditor ) _editors.get(i) ).removeAttributeEditorListener(listener);
}

//////////////////////////////////////////////////////////////////////
private void build()
{
	// Each block creates one editor and registers it in all three places. Skipping one of the adds
	// would leave the editor reachable from the GUI but not from setAttribute and the listener
	// methods, or the reverse.
	cgLineWidthEditor lwEditor = new cgLineWidthEditor();
	_editors.add(lwEditor);
	_toolBarGUI.add(lwEditor.getGUIAsButton());
	_menuGUI.add(lwEditor.getGUIAsMenu());

	cgLineStyleEditor lsEditor = new cgLineStyleEditor();
	_editors.add(lsEditor);
	_toolBarGUI.add(lsEditor.getGUIAsButton());
	_menuGUI.add(lsEditor.getGUIAsMenu());

	cgLineColorEditor lcEditor = new cgLineColorEditor();
	_editors.add(lcEditor);
	_toolBarGUI.add(lcEditor.getGUIAsButton());
	_menuGUI.add(lcEditor.getGUIAsMenu());

	cgFillEditor fillEditor = new cgFillEditor();
	_editors.add(fillEditor);
	_toolBarGUI.add(fillEditor.getGUIAsButton());
	_menuGUI.add(fillEditor.getGUIAsMenu());

	cgFontEditor ftEditor = new cgFontEditor();
	_editors.add(ftEditor);
	_toolBarGUI.add(ftEditor.getGUIAsButton());
	_menuGUI.add(ftEditor.getGUIAsMenu());

}

}
//////////////////////////////////////////////////////////////////////

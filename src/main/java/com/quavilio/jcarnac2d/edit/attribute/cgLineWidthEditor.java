/*
 * Keeps one line width for shapes and offers it through two Swing controls: a combo box of the
 * integer widths 1 to 12, and a menu item that pops up a list dialog over the same values. One
 * handler serves both controls. Choosing in the combo box stores the width, notifies registered
 * listeners and syncs the dialog's selection. setLineWidth works the other way: it stores a width
 * given by code and syncs both controls. setAttribute copies the stored width onto a shape's
 * graphic attribute.
 */
package com.quavilio.jcarnac2d.edit.attribute;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;

public class cgLineWidthEditor implements cgAttributeEditor {
    
    // set up a list of supported integer line sizes
    // we only support integer line widths up to 12
    final Integer[] LINE_SIZES = {
        new Integer(1),  new Integer(2),  new Integer(3),  new Integer(4),
        new Integer(5),  new Integer(6),  new Integer(7),  new Integer(8),
        new Integer(9), new Integer(10), new Integer(11), new Integer(12) 
    };

    // default to one pixel line width
    private float _lineWidth = 1.0f;
    private ListDialog _lineWidthDg = null;
    private  List _listeners = new ArrayList();
    
    // Dialog displays as combo box
    private JComboBox _buttonGUI;
    
    // Menu pops up dialog on menu event
    private JMenuItem _menuGUI;
    
    /**
     * The combo box must exist before the handler is attached to it, which is why buildButtonGUI
     * runs first. The single handler instance tells the two controls apart by event source.
     */
    public cgLineWidthEditor() {
        _menuGUI = new JMenuItem("Line Width");
        buildButtonGUI();
         
        LineWidthHandler handler = new LineWidthHandler();
        _buttonGUI.addActionListener(handler);
        _menuGUI.addActionListener(handler);
        _lineWidthDg = new ListDialog("Line Width", this, LINE_SIZES);
    }
    
    /**
     * Listeners are called in the order they were added, each with the same event object. The
     * event carries only this editor, so a listener reads the new value through getLineWidth.
     */
    protected void fireAttributeEditorEvent(cgAttributeEditorEvent e) {
        cgAttributeEditorListener l;
        
        for (int i = 0; i < _listeners.size(); i++) {
            l = (cgAttributeEditorListener)_listeners.get(i);
            l.attributeChanged(e);
        }
    }
    
    /**
     * Duplicates are not filtered, so a listener added twice is notified twice for each change.
     */
    public void addAttributeEditorListener(cgAttributeEditorListener l) {
        if (_listeners == null)
            _listeners = new ArrayList();
            _listeners.add(l);
    }
    
    public void removeAttributeEditorListener(cgAttributeEditorListener l) {
        _listeners.remove(l);
    }
    
    /**
     * A shape with no attribute is left untouched. An attribute of another type fails the cast
     * with a ClassCastException.
     */
    public void setAttribute(cgShape s) {
        cgGraphicAttribute ga = (cgGraphicAttribute)s.getAttribute();
        
        if (ga == null)
            return;
            
        ga.setLineWidth(_lineWidth);
    }
    
    public JComponent getGUIAsButton() {
        return _buttonGUI;
    }
    
    public JComponent getGUIAsMenu() {
        return _menuGUI;
    }
    
    /**
     * A width of zero or less is ignored and fires no event. Any positive width is stored and
     * announced, but the controls are resynced only when it is at most 12. For example, 2.5 gives
     * index (int)1.5 = 1 and selects the entry 2, while 13 is stored and the selection stays as it
     * was.
     */
    public void setLineWidth(float width)
    {
        if (width > 0)
        {
            updateLineWidth(width);
            
            // don't overrun our array!!
            if (_lineWidth <= 12)
            {
                updateList();
                updateComboBox();
            }
        }
    }
    
    public float getLineWidth()
    {
        return _lineWidth;
    }
    
    protected void updateList()
    {
        _lineWidthDg.setSelected(LINE_SIZES[(int)(_lineWidth - 1)]);
        _lineWidthDg.repaint();
    }
    
    protected void updateComboBox()
    {
        _buttonGUI.setSelectedItem(LINE_SIZES[(int)(_lineWidth - 1)]);
        _buttonGUI.repaint();
    }
    
    /**
     * Fires on every call, even when the width has not changed.
     */
    protected void updateLineWidth(float lineWidth)
    {
        _lineWidth = lineWidth;
        
        fireAttributeEditorEvent(new cgAttributeEditorEvent(this));              
    }
  
    private void buildButtonGUI() {
        _buttonGUI = new JComboBox();
        
        _buttonGUI.setModel(new DefaultComboBoxModel(LINE_SIZES));
        _buttonGUI.setToolTipText("Line Width");
        
        LineWidthRenderer lwRend = new LineWidthRenderer();
        lwRend.setPreferredSize(new Dimension(90,20));
        
        _buttonGUI.setRenderer(lwRend);
        _buttonGUI.setMaximumRowCount(12);
        _buttonGUI.setMaximumSize(new Dimension(90, 20));
        _buttonGUI.setMinimumSize(new Dimension(90, 20));
    }
    
    /*
     *     ActionListener to handle menu or button
     * events
     */
    private class LineWidthHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Object src = e.getSource();
            
            // Only the list dialog is resynced here, because the combo box already shows the
            // chosen value.
            if (src instanceof JComboBox) {
                // selection happened on the combo box
                JComboBox box = (JComboBox)src;
                Integer ls = (Integer)box.getSelectedItem();
                updateLineWidth(ls.intValue());
                updateList();
            }
            else {
                // if we clicked on a button or menu item, we popup the dialog 
                // to select the new line width
                _lineWidthDg.setLocationRelativeTo(_buttonGUI);
                // The dialog is first centred on the combo box, then moved down by the box height
                // plus 30 pixels so that it opens below the control instead of over it.
                Point pt = _lineWidthDg.getLocation();
                pt.translate(0, _buttonGUI.getHeight() + 30);
                _lineWidthDg.setLocation(pt); 
                _lineWidthDg.setVisible(true);      
            }
        }
    }
}

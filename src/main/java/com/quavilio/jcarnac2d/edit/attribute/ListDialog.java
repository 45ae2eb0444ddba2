/*
 * Shows a modal 120 by 160 dialog that lists integer options and pushes each selection back into
 * the editor that opened it. The editor is held as Object and tested with instanceof: a line-width
 * editor gets LineWidthRenderer cells, a line-style editor gets LineStyleRenderer cells, and any
 * other editor gets the list's default renderer and no updates.
 */
package com.quavilio.jcarnac2d.edit.attribute;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//............................................................................
//
//............................................................................
class ListDialog extends JDialog implements ListSelectionListener {
    JList _list;
    Object _attrEditor;
    //............................................................................
    //
    //............................................................................
    public ListDialog(String title,Object attrEditor,Object[] options) {
        _attrEditor = attrEditor;
        _list = new JList();        
        _list.setToolTipText(title);
        // DefaultComboBoxModel serves here as a plain ListModel over the options array.
        _list.setModel(new DefaultComboBoxModel(options));
        this.setTitle(title);
        this.setModal(true);
        this.setSize(120,160);
        buildContent();
    }
    
    //............................................................................
    //
    //............................................................................
    public void setSelected(Object oo) {
        // The selection listener is attached in the constructor, so selecting a value here also
        // runs valueChanged and updates the editor; the true argument scrolls the value into view.
        _list.setSelectedValue(oo,true);
    }
    //............................................................................
    //
    //............................................................................
    private void buildContent() {
        Container container;
        container = new JPanel();
        this.getContentPane().add(container);
        container.setLayout(new BorderLayout());
        container.add("Center",new JScrollPane(_list));
        /* choose the cell renderer matching the editor */
        if(_attrEditor instanceof cgLineWidthEditor) {
            ListCellRenderer renderer = new LineWidthRenderer();
            ((LineWidthRenderer)renderer).setPreferredSize(new Dimension(90,20));
            _list.setCellRenderer(renderer);
        }
        else
        if(_attrEditor instanceof cgLineStyleEditor) {
            ListCellRenderer renderer = new LineStyleRenderer();
            ((LineStyleRenderer)renderer).setPreferredSize(new Dimension(90,20));
            _list.setCellRenderer(renderer);
        }
        _list.addListSelectionListener(this);
    }
    //............................................................................
    //
    //............................................................................
    public void valueChanged(ListSelectionEvent ee) {
        // Options must be Integers for this cast; a cleared selection gives null and is ignored.
        Integer obj = (Integer)((JList)ee.getSource()).getSelectedValue();
        if(obj == null) return;
        // Each change first passes the chosen value to the editor's update method and then calls
        // its updateComboBox.
        if(_attrEditor instanceof cgLineWidthEditor) {
            ((cgLineWidthEditor)_attrEditor).updateLineWidth(obj.intValue());
            ((cgLineWidthEditor)_attrEditor).updateComboBox();
        }
        else
        if(_attrEditor instanceof cgLineStyleEditor) {
            ((cgLineStyleEditor)_attrEditor).updateLineStyle(obj);
            ((cgLineStyleEditor)_attrEditor).updateComboBox();
        }
    }

}

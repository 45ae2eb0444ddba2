/*
 * Holds a line style number and writes it into a shape's cgGraphicAttribute when setAttribute is
 * called. The button GUI is a JComboBox over the six Integer styles drawn by LineStyleRenderer,
 * and the "Line Style" menu item opens a ListDialog built over the same array; both are wired to
 * LineStyleHandler. Changes made here go through updateLineStyle, which stores the value and
 * notifies listeners, and then the combo box and list are resynced by indexing LINE_STYLES with
 * the style minus one.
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

/**
 * line style can be choose from a combo box or a drop down list dialog
 */
public class cgLineStyleEditor implements cgAttributeEditor {
    /**
     * Style n lives at index n - 1; the combo model, the dialog and every setSelected call use
     * these same Integer objects.
     */
    private final Integer[] LINE_STYLES = {
        new Integer(1),
        new Integer(2),
        new Integer(3),
        new Integer(4),
        new Integer(5),
        new Integer(6)
    };

    /**
     * Built last in the constructor, after the combo box and handler exist.
     */
    private ListDialog _lineStyleDg;

    /**
     * Starts at 1, which matches the first array item that DefaultComboBoxModel selects initially.
     */
    private int _lineStyle = 1;

    // line style GUI is a combox
    private JComboBox _buttonGUI;
    private JMenuItem _menuGUI = new JMenuItem("Line Style");

    private List _listeners = new ArrayList();

    public cgLineStyleEditor() {
        // Must run before the addActionListener call below, since _buttonGUI is null until it is
        // built.
        buildButtonGUI();
        LineStyleHandler handler = new LineStyleHandler();
        _buttonGUI.addActionListener(handler);
        _menuGUI.addActionListener(handler);
        // Receives this editor and the same style array that the combo box uses.
        _lineStyleDg = new ListDialog("Line Style", this, LINE_STYLES);
    }

    /**
     * notfiy all listeners something inside me change
     */
    protected void fireAttributeEditorEvent(cgAttributeEditorEvent event) {
        // Calls attributeChanged on each listener by index in registration order; an exception
        // from one stops the rest.
        for (int i = 0; i < _listeners.size(); i++) {
            ((cgAttributeEditorListener) _listeners.get(i)).attributeChanged(event);
        }
    }

    @Override
    public void addAttributeEditorListener(cgAttributeEditorListener listener) {
        if (_listeners == null) _listeners = new ArrayList();
        _listeners.add(listener);
    }

    @Override
    public void removeAttributeEditorListener(cgAttributeEditorListener listener) {
        // Removes only the first equal entry; an absent listener is ignored.
        _listeners.remove(listener);
    }

    @Override
    public void setAttribute(cgShape shape) {
        // The attribute must be a cgGraphicAttribute or the cast throws; a null attribute leaves
        // the shape unchanged.
        cgGraphicAttribute attr = (cgGraphicAttribute) shape.getAttribute();
        if (attr == null) return;
        attr.setLineStyle(_lineStyle);
    }

    public JComponent getGUIAsButton() {
        return _buttonGUI;
    }

    public JComponent getGUIAsMenu() {
        return _menuGUI;
    }

    /**
     * Any value is stored and announced first; only 1 to 6 also moves the list and combo box, so
     * setLineStyle(4) selects LINE_STYLES[3] while setLineStyle(0) selects nothing.
     */
    public void setLineStyle(int lineStyle) {
        updateLineStyle(lineStyle);
        int index = getLineStyle();
        // Guards the LINE_STYLES[style - 1] lookups below, which would throw for values outside 1
        // to 6.
        if (index <= 0 || index > 6) {
            return;
        }
        updateList();
        updateComboBox();
    }

    public int getLineStyle() {
        return _lineStyle;
    }

    /**
     * update select list item
     */
    protected void updateList() {
        // Requires a style from 1 to 6; style 1 selects LINE_STYLES[0].
        _lineStyleDg.setSelected(LINE_STYLES[getLineStyle() - 1]);
        _lineStyleDg.repaint();
    }

    /**
     * update select combo box item
     */
    protected void updateComboBox() {
        // Same index rule as updateList: style 6 selects LINE_STYLES[5].
        _buttonGUI.setSelectedItem(LINE_STYLES[getLineStyle() - 1]);
        _buttonGUI.repaint();
    }

    /**
     * this method updates the line style index and notifies all listener to take action
     */
    protected void updateLineStyle(int index) {
        // Stores without a range check; callers decide whether to resync the GUIs.
        _lineStyle = index;
        // send event
        fireAttributeEditorEvent(new cgAttributeEditorEvent(this));
    }

    /**
     * build button gui for us, mainly called within constructor
     */
    private void buildButtonGUI() {
        _buttonGUI  = new JComboBox();
        // The model wraps the shared LINE_STYLES array and starts with its first item selected.
        _buttonGUI.setModel(new DefaultComboBoxModel(LINE_STYLES));
        _buttonGUI.setToolTipText("Line Style");
        LineStyleRenderer listRend = new LineStyleRenderer();
        // Each rendered row is 90 by 20, the same size the combo box is limited to below.
        listRend.setPreferredSize(new Dimension(90, 20));
        _buttonGUI.setRenderer(listRend);
        // Six rows, equal to the number of styles, so the popup lists them all without scrolling.
        _buttonGUI.setMaximumRowCount(6);
        _buttonGUI.setMaximumSize(new Dimension(90, 20));
        _buttonGUI.setMinimumSize(new Dimension(90, 20));
    }

    private class LineStyleHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Object actionObject = e.getSource();
            // Only the combo box takes this branch; the menu item falls to the else branch and
            // opens the dialog.
            if (actionObject instanceof JComboBox) {
                JComboBox cb = (JComboBox) actionObject;
                // The model holds only Integer items, so the selection is cast back to Integer.
                Integer lineStyle = (Integer) cb.getSelectedItem();
                updateLineStyle(lineStyle.intValue());
                // Only the list needs syncing here, since the combo box already shows the new
                // choice.
                updateList();
            } else {
                // set location of dialog
                _lineStyleDg.setLocationRelativeTo(_buttonGUI);
                Point dialogLocation = _lineStyleDg.getLocation();
                dialogLocation.translate(0, _buttonGUI.getHeight() + 30);
                // Same placement as the other editors: centered on the combo box, then moved down
                // by its height plus 30, and then shown.
                _lineStyleDg.setLocation(dialogLocation);
                // make it visible
                _lineStyleDg.setVisible(true);
            }
        }
    }
}

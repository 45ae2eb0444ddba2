/*
 * Holds a current line color, initially black, and writes it into a shape's cgGraphicAttribute
 * when setAttribute is called. A 25 by 20 button, drawing a pen icon above a bar in the current
 * color, and a "Line Color" menu item share one handler that opens the modal cgLineColorDialog
 * under the button. The dialog pushes an accepted color back through setLineColor, which notifies
 * each registered listener. Once the dialog closes, the handler copies the dialog's color and
 * repaints the button so the bar shows it.
 */
package com.quavilio.jcarnac2d.edit.attribute;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;

public class cgLineColorEditor implements cgAttributeEditor {
    /**
     * Declared before _buttonGUI so it is already black when the button is built and first
     * painted.
     */
    private Color _lineColor = Color.black;
    /**
     * Raw list in registration order; the same listener added twice is notified twice.
     */
    private List _listeners = new ArrayList();
    private cgLineColorDialog _colorDg = null;
    /**
     * Created in a field initializer with this, before the constructor body runs; the button reads
     * _lineColor from it on every paint.
     */
    private JButton _buttonGUI = new LineColorButton(this);
    private JMenuItem _menuGUI = new JMenuItem("Line Color");

    public cgLineColorEditor() {
        // The dialog is built once and keeps this editor so it can call setLineColor on each pick.
        _colorDg = new cgLineColorDialog(this);
        LineColorHandler handler = new LineColorHandler();
        _buttonGUI.addActionListener(handler);
        _menuGUI.addActionListener(handler);
    }

    /**
     * Calls attributeChanged on each listener by index in registration order; an exception from
     * one stops the rest.
     */
    private void fireAttributeEditorEvent(cgAttributeEditorEvent e) {
        for (int i = 0; i < _listeners.size(); i++) {
            ((cgAttributeEditorListener) _listeners.get(i)).attributeChanged(e);
        }
    }

    public void addAttributeEditorListener(cgAttributeEditorListener listener) {
        if (_listeners == null) _listeners = new ArrayList();
        _listeners.add(listener);
    }

    public void removeAttributeEditorListener(cgAttributeEditorListener listener) {
        // Removes only the first equal entry; an absent listener is ignored.
        _listeners.remove(listener);
    }

    public void setAttribute(cgShape shape) {
        // The attribute must be a cgGraphicAttribute or the cast throws; a null attribute leaves
        // the shape unchanged.
        cgGraphicAttribute attr = (cgGraphicAttribute) shape.getAttribute();
        if (attr == null) return;
        attr.setLineColor(_lineColor);
    }

    public JComponent getGUIAsButton() {
        return _buttonGUI;
    }

    public JComponent getGUIAsMenu() {
        return _menuGUI;
    }

    /**
     * Called by the dialog on each accepted pick; it stores the color without a null check and
     * notifies listeners even if unchanged.
     */
    public void setLineColor(Color color) {
        _lineColor = color;
        // send event
        fireAttributeEditorEvent(new cgAttributeEditorEvent(this));
    }

    public Color getLineColor() {
        return _lineColor;
    }

    /**
     * Static nested button that reads the editor's private _lineColor through _editor, which a
     * nested class may access.
     */
    private static class LineColorButton extends JButton implements MouseListener {
        private BufferedImage _lcImage;
        private boolean _mouseOnMe;
        private final cgLineColorEditor _editor;

        public LineColorButton(cgLineColorEditor editor) {
            super();

            _editor = editor;
            _lcImage = null;
            _mouseOnMe = false;
            setToolTipText("Line Color");
            _lcImage = buildImage();
            addMouseListener(this);
            setMaximumSize(new Dimension(25, 20));
            setMinimumSize(new Dimension(25, 20));
        }

        /**
         * Replaces JButton painting: background fill, white outline when hovered, a color bar
         * along the bottom, then the pen icon.
         */
        public void paint(Graphics g) {
            Dimension dim = getSize();

            Graphics2D g2 = (Graphics2D) g;
            // rendering hint
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // erase background
            g2.setPaint(getBackground());
            g2.fill(new Rectangle(0, 0, dim.width, dim.height));

            // draw highlight border on mouse over
            if (_mouseOnMe) {
                g2.setPaint(Color.white);
                g2.setStroke(new BasicStroke(0.5f));
                g2.draw(new Rectangle(0, 0, dim.width - 1, dim.height - 1));
            }
            // draw color indicator
            g2.setPaint(_editor._lineColor);
            // Bar starts 3 pixels in and is 4 pixels tall at the bottom; at 25 by 20 it is a 19 by
            // 4 strip at 3,16.
            g2.fill(new Rectangle(3, dim.height - 4, dim.width - 6, 4));

            // The 16-pixel-tall icon drawn at y 0 ends at row 15, so on a 20-pixel button it stays
            // above the bar.
            g2.drawImage(_lcImage, 3, 0, null);
        }

        /**
         * Loads pen.gif through the default Toolkit, waits for it with a MediaTracker, and copies
         * it into a 16 by 16 RGB image so paint never waits.
         */
        private BufferedImage buildImage() {
            MediaTracker tracker;
            Image image;

            tracker = new MediaTracker(this);
            // A relative path, so the file is looked up against the process working directory.
            StringBuffer imagePath = new StringBuffer().append("images").append(System.getProperty("file.separator"))
                    .append(System.getProperty("file.separator")).append("pen.gif");
            image = Toolkit.getDefaultToolkit().getImage(imagePath.toString());

            // wait for all images to load
            tracker.addImage(image, 0);
            try {
                tracker.waitForAll();
            } catch (InterruptedException e) {
                // An interrupt is turned into an Error, which aborts building the button and the
                // editor.
                throw new Error("Could not load images\\pen.gif");
            }

            // A load failure is only printed; construction continues with whatever drawImage
            // paints.
            if (tracker.isErrorAny()) {
                System.out.println("Could not load images\\pen.gif");
            }
            // create our buffered image of tool
            BufferedImage bi2d = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);

            // copy the loaded image into it
            Graphics g = bi2d.createGraphics();
            // Anything beyond 16 by 16 is clipped, and the RGB image has no alpha channel, so GIF
            // transparency is not kept.
            g.drawImage(image, 0, 0, null);

            return bi2d;
        }

        @Override
        public void mouseEntered(MouseEvent e) {
            _mouseOnMe = true;
            // Synchronous repaint so the hover outline appears at once; the large region from 0,0
            // is clipped to the button.
            paintImmediately(new Rectangle(1000, 100));
        }

        @Override
        public void mouseExited(MouseEvent e) {
            _mouseOnMe = false;
            paintImmediately(new Rectangle(1000, 100));
        }

        /**
         * Empty because MouseListener requires all five methods; clicks reach the editor through
         * ActionListener.
         */
        public void mouseClicked(MouseEvent e) {
        }

        public void mousePressed(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }
    }

    private class LineColorHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Centers the dialog on the button, then shifts it down by button height plus 30; a
            // 20-pixel button gives 50 pixels.
            _colorDg.setLocationRelativeTo(_buttonGUI);
            Point fontDlgLocation = _colorDg.getLocation();
            fontDlgLocation.translate(0, _buttonGUI.getHeight() + 30);
            _colorDg.setLocation(fontDlgLocation);
            // The dialog is modal, so this blocks until a pick hides it or the window is closed.
            _colorDg.setVisible(true);

            // A pick has already gone through setLineColor and fired the event; after a cancel or
            // close this is the previous color.
            _lineColor = _colorDg.getSelectedColor();
            // Repaints so the bar at the bottom of the button shows the color just read.
            _buttonGUI.repaint();
        }
    }
}

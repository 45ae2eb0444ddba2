/*
 * Shows a modal palette of thirteen fixed colors in a grid, plus a "More Colors..." button that
 * opens a JColorChooser. Picking a color stores it, pushes it to the owning cgLineColorEditor
 * through setLineColor, then hides the dialog, which releases the caller blocked in
 * setVisible(true). The last accepted color is kept in _prevColor, which seeds the chooser and is
 * restored when the chooser is cancelled.
 */
package com.quavilio.jcarnac2d.edit.attribute;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;

class cgLineColorDialog extends JDialog {
    private JButton _black;
    private JButton _blue;
    private JButton _cyan;
    private JButton _darkGray;
    private JButton _gray;
    private JButton _green;
    private JButton _lightGray;
    private JButton _magenta;
    private JButton _orange;
    private JButton _pink;
    private JButton _red;
    private JButton _white;
    private JButton _yellow;

    private JButton _otherColors;

    /**
     * Starts black, matching the editor's initial line color, and is what getSelectedColor
     * returns.
     */
    private Color _chosedColor = Color.black;
    /**
     * Last accepted color; it seeds the JColorChooser and replaces _chosedColor when the chooser
     * is cancelled.
     */
    private Color _prevColor;

    /**
     * Used only to push each accepted color back to the editor.
     */
    private cgLineColorEditor _parent; // for notify color change


    public cgLineColorDialog(cgLineColorEditor parent) {
        super();

        setTitle("Color Dialog");
        _parent = parent;
        _prevColor = _chosedColor;
        // Modal, so setVisible(true) blocks the caller until a handler hides the dialog or the
        // window is closed; the editor reads the color only after that.
        setModal(true);
        setSize(120, 160);
        buildContent();
    }

    /**
     * If the dialog was closed without a pick, this is still the previously accepted color.
     */
    public Color getSelectedColor() {
        return _chosedColor;
    }

    private void buildContent() {
        JPanel basicColors = new JPanel();
        // With 4 rows and 13 buttons GridLayout uses (13 + 3) / 4 = 4 columns: three full rows and
        // one button in the fourth.
        basicColors.setLayout(new GridLayout(4, 4, 5, 5));

        // The order of add calls fixes grid position, so orange sits top-left.
        _orange = new JButton();
        _orange.setBackground(Color.orange);
        _orange.setToolTipText("Orange");
        // Each button gets its own handler, but the handlers hold no state; each reads the color
        // from whichever button fired.
        _orange.addActionListener(new BasicColorButtonHandler());
        basicColors.add(_orange);

        _pink = new JButton();
        _pink.setBackground(Color.pink);
        _pink.setToolTipText("Pink");
        _pink.addActionListener(new BasicColorButtonHandler());
        basicColors.add(_pink);

        _red = new JButton();
        _red.setBackground(Color.red);
        _red.setToolTipText("Red");
        _red.addActionListener(new BasicColorButtonHandler());
        basicColors.add(_red);

        _white = new JButton();
        _white.setBackground(Color.white);
        _white.setToolTipText("White");
        _white.addActionListener(new BasicColorButtonHandler());
        basicColors.add(_white);

        _yellow = new JButton();
        _yellow.setBackground(Color.yellow);
        _yellow.setToolTipText("Yellow");
        _yellow.addActionListener(new BasicColorButtonHandler());
        basicColors.add(_yellow);

        _black = new JButton();
        _black.setBackground(Color.black);
        _black.setToolTipText("Black");
        _black.addActionListener(new BasicColorButtonHandler());
        basicColors.add(_black);

        _blue = new JButton();
        _blue.setBackground(Color.blue);
        _blue.setToolTipText("Blue");
        _blue.addActionListener(new BasicColorButtonHandler());
        basicColors.add(_blue);

        _cyan = new JButton();
        _cyan.setBackground(Color.cyan);
        _cyan.setToolTipText("Cyan");
        _cyan.addActionListener(new BasicColorButtonHandler());
        basicColors.add(_cyan);

        _darkGray = new JButton();
        _darkGray.setBackground(Color.darkGray);
        _darkGray.setToolTipText("Dark Gray");
        _darkGray.addActionListener(new BasicColorButtonHandler());
        basicColors.add(_darkGray);

        _gray = new JButton();
        _gray.setBackground(Color.gray);
        _gray.setToolTipText("Gray");
        _gray.addActionListener(new BasicColorButtonHandler());
        basicColors.add(_gray);

        _green = new JButton();
        _green.setBackground(Color.green);
        _green.setToolTipText("Green");
        _green.addActionListener(new BasicColorButtonHandler());
        basicColors.add(_green);

        _lightGray = new JButton();
        _lightGray.setBackground(Color.lightGray);
        _lightGray.setToolTipText("Light Gray");
        _lightGray.addActionListener(new BasicColorButtonHandler());
        basicColors.add(_lightGray);

        _magenta = new JButton();
        _magenta.setBackground(Color.magenta);
        _magenta.setToolTipText("Magenta");
        _magenta.addActionListener(new BasicColorButtonHandler());
        basicColors.add(_magenta);

        // Placed outside the grid, in the SOUTH area of the content pane.
        _otherColors = new JButton("More Colors...");
        _otherColors.addActionListener(new MoreColorHandler());

        Container content = getContentPane();
        content.setLayout(new BorderLayout(2, 5));
        content.add(basicColors, BorderLayout.CENTER);
        content.add(_otherColors, BorderLayout.SOUTH);
    }

    private class BasicColorButtonHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // The picked color is the button's background, so changing a button's background
            // changes what it selects.
            JButton colorBtn = (JButton) e.getSource();
            _chosedColor = colorBtn.getBackground();
            _prevColor = _chosedColor;
            // send color to parent
            _parent.setLineColor(_chosedColor);
            // Hiding the dialog ends the modal wait in the editor's handler.
            setVisible(false);
        }
    }

    private class MoreColorHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // showDialog blocks and returns null when the user cancels; the chooser opens on the
            // last accepted color.
            _chosedColor = JColorChooser.showDialog(_otherColors, "More Colrs", _prevColor);
            // Only a non-null result becomes the new previous color and is sent to the editor.
            if (_chosedColor != null) {
                _prevColor = _chosedColor;
                _parent.setLineColor(_chosedColor);
            } else { // user cancel color choosing process
                     // retain previous selected color
                _chosedColor = _prevColor;
            }
            // Runs in both branches, so cancelling the chooser also closes the palette.
            setVisible(false);
        }
    }
}

/*
 * Presents a modal three-tab dialog where the user picks a shape fill. The choices are a two-color
 * gradient from sixteen sample buttons, one of sixteen two-color texture patterns, or a texture
 * tiled from a GIF or JPG image. Button clicks and color choices update shared fields: the
 * selected buttons, the gradient type, the colors and the tab index. Hover and click handlers flip
 * highlight flags on the sample buttons and then repaint. OK turns a pattern or image choice into
 * _fillPaint, fires an editor event on the owning cgFillEditor and hides the dialog. setAttribute
 * writes the result into a shape's attribute, and for the gradient tab the paint is only built
 * there, from that shape's bounding box.
 */
package com.quavilio.jcarnac2d.edit.attribute;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.util.cgRect;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Paint;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

/**
 * Fill attributes dialog class for gradient, pattern and user can supply as an image.
 * 
 */
class FillPatternDialog extends JDialog {

    /**
     * Type code of the chosen gradient sample, passed to FillPatternGenerator. The constructor
     * replaces this initial 7 with the type of the first gradient button, which is 1.
     */
    private int _gradientType = 7;
    /**
     * Current gradient end colors. setAttribute reads them, and each change is pushed to every
     * gradient button.
     */
    private Color _color1 = Color.red, _color2 = Color.green;
    /**
     * Last accepted gradient colors, restored when the color chooser is cancelled and returns
     * null.
     */
    private Color _prvColor1 = Color.red, _prvColor2 = Color.green;
    private JButton _color1Btn, _color2Btn;
    /**
     * Sixteen gradient samples, exactly filling the 4 by 4 grid of the gradient tab. _clickedGBtn
     * is the one drawn as selected.
     */
    private GradientPaintButton[] _gradientButtons = new GradientPaintButton[16];
    private GradientPaintButton _clickedGBtn = null;

    /**
     * Pattern colors, pushed into every texture sample as color1 and color2 when changed.
     */
    private Color _backgroundColor = Color.white, _foregroundColor = Color.red;
    /**
     * Last accepted pattern colors, used as the fallback when the color chooser returns null.
     */
    private Color _prvBackground = Color.white, _prvForeground = Color.red;
    private JButton _background, _foreground;
    /**
     * Sixteen texture samples for the 4 by 4 grid of the pattern tab. _clickedTBtn supplies the
     * paint when OK is pressed on that tab.
     */
    private TexturePaintButton[] _textureButtons = new TexturePaintButton[16];
    private TexturePaintButton _clickedTBtn = null;
    /**
     * Sample area of the image tab, which also holds the TexturePaint built from the chosen file.
     */
    private ImagePainter _userChosedPaint;
    /**
     * Paint handed to the shape by setAttribute. It stays green until OK on the pattern or image
     * tab, or a gradient-tab setAttribute call, replaces it.
     */
    private Paint _fillPaint = Color.green;

    /**
     * Index of the active tab (0 gradient, 1 pattern, 2 image), kept in step by TabChangeHandler.
     * It starts at 0, matching the first tab that a new JTabbedPane shows.
     */
    private int _selectedTabIndex = 0;
    private JButton _okButton, _cancelButton;
    /**
     * Owning editor, used to fire the attribute event when OK is pressed.
     */
    private cgFillEditor _parent;

    /**
     * Creates a new instance of FillPatternDialog
     */
    public FillPatternDialog(cgFillEditor parent) {

        _parent = parent;
        setTitle("Fill Patter Dialog");
        // Being modal, showing the dialog blocks the caller until OK or Cancel hides it.
        setModal(true);
        setSize(360, 450);

        // Both button arrays must be filled before buildContent, which adds each element to a
        // panel and attaches listeners to it. A null element would fail there.
        createGradientButtons();
        createTextureButtons();

        //set default gradient paint button
        _clickedGBtn = _gradientButtons[0];
        // Marking the first samples as selected here keeps _clickedGBtn and _clickedTBtn non-null,
        // which Cancel and OK rely on.
        _clickedGBtn.setMouseClickedOnMe(true);
        _gradientType = _clickedGBtn.getType();

        _clickedTBtn = _textureButtons[0];
        _clickedTBtn.setMouseClickedOnMe(true);

        buildContent();
    }

    /**
     * set fill paint
     */
    public void setAttribute(cgShape g2d) {
        // On the gradient tab the paint is built here, because FillPatternGenerator takes the
        // shape's bounding box along with the type and both colors.
        if (_selectedTabIndex == 0) {
            cgRect r = g2d.getBoundingBox(null);
            _fillPaint = FillPatternGenerator.createGradientPaint(_gradientType, r, _color1, _color2);
            cgGraphicAttribute attr = (cgGraphicAttribute) g2d.getAttribute();
            // Without a graphic attribute the shape is left unchanged, although _fillPaint has
            // already been replaced.
            if (attr == null) {
                return;
            }
            // Both branches write the same style code and paint call. Only the paint's source
            // differs.
            attr.setFillStyle(1);
            attr.setFillColor(_fillPaint);
        } else {
            // The pattern and image tabs reuse the paint that OkHandler stored in _fillPaint.
            cgGraphicAttribute attr = (cgGraphicAttribute) g2d.getAttribute();
            if (attr == null) {
                return;
            }
            attr.setFillStyle(1);
            attr.setFillColor(_fillPaint);
        }

    }

    /**
     * Builds the sixteen texture samples, each from a type code, a tile size and a pen. Indices 13
     * to 15 reuse type 25 with other sizes and a dashed pen, so one pattern appears in several
     * variants.
     */
    private void createTextureButtons() {
        Dimension big = new Dimension(16, 16);
        Dimension medium = new Dimension(12, 12);
        Dimension small = new Dimension(8, 8);
        Dimension tiny = new Dimension(4, 4);

        BasicStroke lightPen = new BasicStroke(0.3f);
        // Dash array of 1 unit drawn and 5 skipped, starting at phase 0. This gives the dotted pen
        // used by the last two samples.
        float[] dash = {1f, 5};
        BasicStroke darkPen =
                new BasicStroke(0.3f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1.0f,
                dash, 0.0f);

        _textureButtons[0] = new TexturePaintButton(17, tiny, lightPen);
        _textureButtons[1] = new TexturePaintButton(18, tiny, lightPen);
        _textureButtons[2] = new TexturePaintButton(19, tiny, lightPen);
        _textureButtons[3] = new TexturePaintButton(20, tiny, lightPen);
        _textureButtons[4] = new TexturePaintButton(21, tiny, lightPen);
        _textureButtons[5] = new TexturePaintButton(22, tiny, lightPen);
        _textureButtons[6] = new TexturePaintButton(23, small, lightPen);
        _textureButtons[7] = new TexturePaintButton(24, small, lightPen);
        _textureButtons[8] = new TexturePaintButton(25, tiny, lightPen);
        _textureButtons[9] = new TexturePaintButton(26, medium, lightPen);
        _textureButtons[10] = new TexturePaintButton(27, big, lightPen);
        _textureButtons[11] = new TexturePaintButton(28, small, lightPen);
        _textureButtons[12] = new TexturePaintButton(29, tiny, lightPen);

        _textureButtons[13] = new TexturePaintButton(25, small, lightPen);
        _textureButtons[14] = new TexturePaintButton(25, tiny, darkPen);
        _textureButtons[15] = new TexturePaintButton(25, small, darkPen);
    }

    /**
     * The gradient sample at index i gets type i + 1, so types run from 1 to 16 in grid order.
     */
    private void createGradientButtons() {
        _gradientButtons[0] = new GradientPaintButton(1);
        _gradientButtons[1] = new GradientPaintButton(2);
        _gradientButtons[2] = new GradientPaintButton(3);
        _gradientButtons[3] = new GradientPaintButton(4);
        _gradientButtons[4] = new GradientPaintButton(5);
        _gradientButtons[5] = new GradientPaintButton(6);
        _gradientButtons[6] = new GradientPaintButton(7);
        _gradientButtons[7] = new GradientPaintButton(8);
        _gradientButtons[8] = new GradientPaintButton(9);
        _gradientButtons[9] = new GradientPaintButton(10);
        _gradientButtons[10] = new GradientPaintButton(11);
        _gradientButtons[11] = new GradientPaintButton(12);
        _gradientButtons[12] = new GradientPaintButton(13);
        _gradientButtons[13] = new GradientPaintButton(14);
        _gradientButtons[14] = new GradientPaintButton(15);
        _gradientButtons[15] = new GradientPaintButton(16);
    }

    /**
     * Adds the three tabs in index order 0, 1, 2, matching the _selectedTabIndex checks in
     * OkHandler and setAttribute, with an OK and Cancel bar below them.
     */
    private void buildContent() {

        JPanel gradPanel = buildGradientPane();
        JPanel patternPanel = buildPatternPane();
        JPanel morePatternPanel = buildMorePatternPane();
        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.addTab("Gradient", gradPanel);
        tabbedPane.addTab("Pattern", patternPanel);
        tabbedPane.addTab("More Pattern", morePatternPanel);

        // This listener is the only writer of _selectedTabIndex, so tab switches decide which
        // paint OK and setAttribute use.
        tabbedPane.addChangeListener(new TabChangeHandler());

        //add button bar
        JPanel btnBar = new JPanel();
        btnBar.setLayout(new FlowLayout(FlowLayout.CENTER, 50, 5));
        _okButton = new JButton("OK");
        _okButton.addActionListener(new OkHandler());
        _cancelButton = new JButton("Cancel");
        _cancelButton.addActionListener(new CancelHandler());
        btnBar.add(_okButton);
        btnBar.add(_cancelButton);

        Container c = getContentPane();
        c.setLayout(new BorderLayout(2, 5));
        c.add(tabbedPane, BorderLayout.CENTER);
        c.add(btnBar, BorderLayout.SOUTH);
    }

    /**
     * Image tab: a titled sample area that shows the chosen image paint, and a button that opens
     * the file chooser. The empty label pushes the button into the right cell of the two-cell
     * grid.
     */
    private JPanel buildMorePatternPane() {
        JPanel root = new JPanel();
        root.setLayout(new BorderLayout(10, 30));

        JPanel samplePanel = new JPanel();
        samplePanel.setLayout(new BorderLayout(0, 0));
        samplePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Sample"));
        _userChosedPaint = new ImagePainter();
        samplePanel.add(_userChosedPaint, BorderLayout.CENTER);

        JButton loadBtn = new JButton("Select Image...");
        loadBtn.addActionListener(new ImageFileChooseHandler());

        JPanel ctrPan = new JPanel();
        ctrPan.setLayout(new GridLayout(1, 2, 10, 10));
        ctrPan.add(new JLabel());
        ctrPan.add(loadBtn);

        root.add(samplePanel, BorderLayout.CENTER);
        root.add(ctrPan, BorderLayout.SOUTH);

        return root;
    }

    /**
     * Pattern tab: background and foreground color buttons above the 4 by 4 texture grid. Each
     * texture button gets its own click listener instance and its own hover listener instance.
     */
    private JPanel buildPatternPane() {
        JPanel root = new JPanel();
        root.setLayout(new BorderLayout(10, 10));

        //build pattern panel
        JPanel patternPanel = new JPanel();
        patternPanel.setLayout(new GridLayout(4, 4, 10, 10));
        for (int i = 0; i < _textureButtons.length; i++) {
            patternPanel.add(_textureButtons[i]);
            _textureButtons[i].addActionListener(new TSampleShoiceHandler());
            _textureButtons[i].addMouseListener(new MouseOnTBtnHandler());
        }
        patternPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Samples"));

        //build color panel
        JPanel colorPanel = new JPanel();
        colorPanel.setLayout(new GridLayout(1, 4, 10, 10));
        colorPanel.add(new JLabel("Background:", JLabel.RIGHT));
        _background = new JButton();
        _background.setBackground(_backgroundColor);
        _background.addActionListener(new BackgroundHandler());
        colorPanel.add(_background);
        colorPanel.add(new JLabel("Foreground:", JLabel.RIGHT));
        _foreground = new JButton();
        _foreground.setBackground(_foregroundColor);
        _foreground.addActionListener(new ForegroundHandler());
        colorPanel.add(_foreground);
        colorPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Colors"));

        root.add(colorPanel, BorderLayout.NORTH);
        root.add(patternPanel, BorderLayout.CENTER);

        return root;
    }

    /**
     * Gradient tab, laid out like the pattern tab, with Color1 and Color2 buttons above the 4 by 4
     * gradient grid.
     */
    private JPanel buildGradientPane() {
        JPanel root = new JPanel();
        root.setLayout(new BorderLayout(10, 10));

        //build gradient panel
        JPanel gradPanel = new JPanel();
        gradPanel.setLayout(new GridLayout(4, 4, 10, 10));
        for (int i = 0; i < _gradientButtons.length; i++) {
            gradPanel.add(_gradientButtons[i]);
            _gradientButtons[i].addActionListener(new GSampleShoiceHandler());
            _gradientButtons[i].addMouseListener(new MouseOnGBtnHandler());
        }
        gradPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Samples"));

        //build color panel
        JPanel colorPanel = new JPanel();
        colorPanel.setLayout(new GridLayout(1, 4, 10, 10));
        colorPanel.add(new JLabel("Color1:", JLabel.RIGHT));
        _color1Btn = new JButton();
        _color1Btn.setBackground(_color1);
        _color1Btn.addActionListener(new Color1Handler());
        colorPanel.add(_color1Btn);
        colorPanel.add(new JLabel("Color2:", JLabel.RIGHT));
        _color2Btn = new JButton();
        _color2Btn.setBackground(_color2);
        _color2Btn.addActionListener(new Color2Handler());
        colorPanel.add(_color2Btn);
        colorPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Colors"));

        root.add(colorPanel, BorderLayout.NORTH);
        root.add(gradPanel, BorderLayout.CENTER);

        return root;
    }

    //-------------------inner class start----------------------------------------
    private class OkHandler implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Tab 0 is skipped here because its paint needs the target shape, so setAttribute
            // builds it.
            if (_selectedTabIndex == 1) {
                _fillPaint = _clickedTBtn.createPaint();
            } else if (_selectedTabIndex == 2) {
                // Takes whatever paint the image sample holds at the moment. It changes only after
                // a file has loaded successfully.
                _fillPaint = _userChosedPaint.getPaint();
            }
            //must fire events
            _parent.fireAttributeEditorEvent(new cgAttributeEditorEvent(_parent));
            FillPatternDialog.this.setVisible(false);
        }
    }

    private class CancelHandler implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Cancel resets only the gradient selection to the first sample. Texture selection,
            // colors, tab index and _fillPaint keep their values, and no event is fired.
            _clickedGBtn.setMouseClickedOnMe(false);
            _clickedGBtn = _gradientButtons[0];
            _clickedGBtn.setMouseClickedOnMe(true);
            _gradientType = _clickedGBtn.getType();
            FillPatternDialog.this.setVisible(false);
        }
    }

    private class TabChangeHandler implements ChangeListener {

        public void stateChanged(ChangeEvent e) {
            JTabbedPane pane = (JTabbedPane) e.getSource();
            _selectedTabIndex = pane.getSelectedIndex();
        }
    }

    private class ImageFileChooseHandler implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // The starting folder is the relative path images, two separators, TexturePaint,
            // resolved against the working directory.
            StringBuffer path = new StringBuffer("images");
            path.append(System.getProperty("file.separator"));
            path.append(System.getProperty("file.separator"));
            path.append("TexturePaint");
            JFileChooser fc = new JFileChooser();
            fc.setCurrentDirectory(new File(path.toString()));
            fc.setFileFilter(new ImageFileFilter());
            // Any result other than approve, such as cancel or an error, leaves the current image
            // paint unchanged.
            if (fc.showOpenDialog(FillPatternDialog.this) != JFileChooser.APPROVE_OPTION) {
                return;
            }

            // nothing chosen when the file chooser was cancelled
            File selected = fc.getSelectedFile();
            if (selected == null) {
                return;
            }
            BufferedImage image = loadImage(selected.getAbsolutePath());
            // A file that fails to load yields null and is ignored.
            if (image == null) {
                return;
            }
            // The anchor rectangle matches the image's pixel size at the origin, so the image
            // tiles at 1:1 scale. For example, a 32 by 20 image repeats every 32 units across and
            // every 20 units down.
            Rectangle2D.Double rect = new Rectangle2D.Double(0, 0, image.getWidth(), image.getHeight());
            TexturePaint tp = new TexturePaint(image, rect);
            _userChosedPaint.setPaint(tp);
            FillPatternDialog.this.repaint();
        }

        /**
         * Loads an image file synchronously and copies it into an RGB BufferedImage. It returns
         * null when width or height is not positive, since getWidth and getHeight report -1 for an
         * image that failed to load.
         */
        private BufferedImage loadImage(String fileName) {
            // Toolkit.getImage returns at once with pixels still pending, so
            // MediaTracker.waitForAll blocks until loading finishes or errors.
            MediaTracker tracker = new MediaTracker(FillPatternDialog.this);
            Image im = Toolkit.getDefaultToolkit().getImage(fileName);
            tracker.addImage(im, 0);
            try {
                tracker.waitForAll();
            } catch (InterruptedException ex) {
                // An interruption ends the load with an Error instead of returning a partial
                // image.
                throw new Error("Could not load " + fileName);
            }

            int imageWidth = im.getWidth(null);
            int imageHeight = im.getHeight(null);
            if (imageWidth <= 0 || imageHeight <= 0) {
                return null;
            }
            // TYPE_INT_RGB has no alpha, so transparent pixels of a GIF come out as the buffer's
            // initial black.
            BufferedImage image = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_RGB);

            Graphics2D g2 = image.createGraphics();
            g2.drawImage(im, 0, 0, null);

            return image;
        }
    }

    /**
     * Shows directories so the user can navigate, and files whose names end in .gif or .jpg in any
     * letter case.
     */
    private static class ImageFileFilter extends FileFilter {

        public boolean accept(File file) {
            return file.getName().toLowerCase().endsWith(".gif") ||
                    file.getName().toLowerCase().endsWith(".jpg") || file.isDirectory();
        }

        public String getDescription() {
            return "GIF, JPG images";
        }
    }

    private class BackgroundHandler implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // showDialog returns null on Cancel, and the previous color is then restored, so the
            // field never stays null. The result becomes color1 of every texture sample.
            _backgroundColor = JColorChooser.showDialog(_background, "Colors", _backgroundColor);
            if (_backgroundColor == null) {
                _backgroundColor = _prvBackground;
            }
            _prvBackground = _backgroundColor;
            _background.setBackground(_backgroundColor);
            for (int i = 0; i < _textureButtons.length; i++) {
                _textureButtons[i].setColor1(_backgroundColor);
            }
            FillPatternDialog.this.repaint();
        }
    }

    private class ForegroundHandler implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Same null fallback as the background color. The result becomes color2 of every
            // texture sample.
            _foregroundColor = JColorChooser.showDialog(_foreground, "Colors", _foregroundColor);
            if (_foregroundColor == null) {
                _foregroundColor = _prvForeground;
            }
            _prvForeground = _foregroundColor;
            _foreground.setBackground(_foregroundColor);
            for (int i = 0; i < _textureButtons.length; i++) {
                _textureButtons[i].setColor2(_foregroundColor);
            }
            FillPatternDialog.this.repaint();
        }
    }

    private class TSampleShoiceHandler implements ActionListener {

        /**
         * Moves the selection mark from the previous texture sample to the clicked one. The whole
         * dialog is repainted so both buttons redraw.
         */
        public void actionPerformed(ActionEvent e) {
            Object o = e.getSource();
            if (o instanceof TexturePaintButton) {
                if (_clickedTBtn != null) {
                    _clickedTBtn.setMouseClickedOnMe(false);
                }
                _clickedTBtn = (TexturePaintButton) o;
                ((TexturePaintButton) o).setMouseClickedOnMe(true);
            }
            FillPatternDialog.this.repaint();
        }
    }

    /**
     * Hover highlight for texture samples: on while the pointer is over a button, off when it
     * leaves.
     */
    private class MouseOnTBtnHandler extends MouseAdapter {

        public void mouseEntered(MouseEvent e) {
            Object o = e.getSource();
            if (o instanceof TexturePaintButton) {
                ((TexturePaintButton) o).setMouseOnMe(true);
            }
            FillPatternDialog.this.repaint();
        }

        public void mouseExited(MouseEvent e) {
            Object o = e.getSource();
            if (o instanceof TexturePaintButton) {
                ((TexturePaintButton) o).setMouseOnMe(false);
            }
            FillPatternDialog.this.repaint();
        }
    }

    private class Color1Handler implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Same null fallback as the pattern colors. The new color1 feeds every gradient sample
            // and the next gradient built in setAttribute.
            _color1 = JColorChooser.showDialog(_color1Btn, "Colors", _color1);
            if (_color1 == null) {
                _color1 = _prvColor1;
            }
            _prvColor1 = _color1;
            _color1Btn.setBackground(_color1);
            for (int i = 0; i < _gradientButtons.length; i++) {
                _gradientButtons[i].setColor1(_color1);
            }
            FillPatternDialog.this.repaint();
        }
    }

    private class Color2Handler implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Mirror of Color1Handler for the second gradient color, which goes to setColor2 on
            // every gradient sample.
            _color2 = JColorChooser.showDialog(_color2Btn, "Colors", _color2);
            if (_color2 == null) {
                _color2 = _prvColor2;
            }
            _prvColor2 = _color2;
            _color2Btn.setBackground(_color2);
            for (int i = 0; i < _gradientButtons.length; i++) {
                _gradientButtons[i].setColor2(_color2);
            }
            FillPatternDialog.this.repaint();
        }
    }

    private class GSampleShoiceHandler implements ActionListener {

        /**
         * Besides moving the selection mark, records the clicked sample's type so that
         * setAttribute builds that gradient.
         */
        public void actionPerformed(ActionEvent e) {
            Object o = e.getSource();
            if (o instanceof GradientPaintButton) {
                if (_clickedGBtn != null) {
                    _clickedGBtn.setMouseClickedOnMe(false);
                }
                _clickedGBtn = (GradientPaintButton) o;
                _gradientType = ((GradientPaintButton) o).getType();
                ((GradientPaintButton) o).setMouseClickedOnMe(true);
            }
            FillPatternDialog.this.repaint();
        }
    }

    /**
     * Hover highlight for gradient samples, mirroring MouseOnTBtnHandler.
     */
    private class MouseOnGBtnHandler extends MouseAdapter {

        public void mouseEntered(MouseEvent e) {
            Object o = e.getSource();
            if (o instanceof GradientPaintButton) {
                ((GradientPaintButton) o).setMouseOnMe(true);
            }
            FillPatternDialog.this.repaint();
        }

        public void mouseExited(MouseEvent e) {
            Object o = e.getSource();
            if (o instanceof GradientPaintButton) {
                ((GradientPaintButton) o).setMouseOnMe(false);
            }
            FillPatternDialog.this.repaint();
        }
    }

}

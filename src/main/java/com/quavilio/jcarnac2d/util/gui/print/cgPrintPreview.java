/*
 * Builds a Swing preview window that shows each page of a cgPrinter as a scaled panel and lets the
 * user print, change page settings or zoom. The constructor reads the page size from the shared
 * cgCarnacPageFormat, asks the printer for its last page index and adds one PagePreview per index
 * into a PreviewContainer inside a scroll pane. PreviewContainer places the pages on a grid whose
 * column and row counts come from the printer's print area. Each PagePreview paints its page by
 * scaling the graphics and calling the printer's print method with its own index. The Settings and
 * zoom handlers rebuild or resize those panels and then lay out the container again.
 */
package com.quavilio.jcarnac2d.util.gui.print;

import com.quavilio.jcarnac2d.util.JCarnac;
import com.quavilio.jcarnac2d.view.cgCarnacPageFormat;
import com.quavilio.jcarnac2d.view.cgPrinter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Print preview frame. Shows the pages of a cgPrinter at a selectable
 * zoom and offers printing and print settings.
 */
public final class cgPrintPreview extends JFrame {

    /**
     * Used both to paint the previews and as the Printable of the print job; the nested classes
     * read it directly.
     */
    private cgPrinter _painter;
    
    private JComboBox _cbScale;
    PreviewContainer _preview;
    /**
     * Unscaled page size in page-format units, truncated to int; the zoom percentage is applied
     * when panels are sized, and Settings re-reads it after an ok result.
     */
    int _pageWidth;
    int _pageHeight;
    /**
     * Shared by the print job, the grid layout and every page painting.
     */
    private cgCarnacPageFormat _pform;

    public cgPrintPreview(cgPrinter preview) {
        this(preview, new cgCarnacPageFormat());
    }

    public cgPrintPreview(cgPrinter preview, cgCarnacPageFormat format) {
        this(preview, format, "Print Preview");
    }

    /**
     * Builds the toolbar and the page panels, then makes the window visible itself, so callers
     * need nothing after construction.
     */
    public cgPrintPreview(cgPrinter painter, cgCarnacPageFormat pform, String title) {
        super(title);

        _painter = painter;
        _pform = pform;

        // Main print button
        JButton btnPrint = new JButton("Print");
        btnPrint.setToolTipText("Print");
        btnPrint.setAlignmentY(0.5f);
        btnPrint.setMargin(new Insets(2, 6, 2, 6));

        btnPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PrinterJob job = PrinterJob.getPrinterJob();
                // The job gets the painter before the dialog, and again with _pform once the user
                // confirms, so printing uses the preview's page format.
                job.setPrintable(_painter);
                // A cancelled dialog returns before the JCarnac print flag is set and leaves the
                // window open.
                if (!job.printDialog())
                    return;

                // set constant
                JCarnac.setPrint(true);
                
                job.setPrintable(_painter, _pform);
                // The finally block restores the cursor even when printing throws.
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                try {
                    job.print();
                }
                catch (PrinterException ex) {
                    // A failure is only reported, and control still reaches the flag reset and
                    // dispose below.
                    ex.printStackTrace();
                    System.err.println("Printing error: " + ex.toString());
                }
                finally {
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
                
                // remove constant
                JCarnac.setPrint(false);
                
                // The window closes after every confirmed print, whether it succeeded or failed.
                dispose();
            }
        });

        // close preview
        JButton btnClose = new JButton("Close");
        btnClose.setToolTipText("Close Preview");
        btnClose.setAlignmentY(0.5f);
        btnClose.setMargin(new Insets(2, 6, 2, 6));
        btnClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });

        // printer settings
        JButton btnSettings = new JButton("Settings");
        btnSettings.setToolTipText("Print Settings");
        btnSettings.setAlignmentY(0.5f);
        btnSettings.setMargin(new Insets(2, 6, 2, 6));
        btnSettings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cgPrintDialog cpd = new cgPrintDialog(cgPrintPreview.this, _painter, _pform, false);
                cpd.setSize(600, 310);
                // Only an ok result rebuilds the preview; otherwise the pages stay as they were.
                boolean ok = cpd.showPrintDialog();
                if (ok) {
                    int scale = getCurrentScale();
                    _pageWidth = (int)_pform.getWidth();
                    _pageHeight = (int)_pform.getHeight();
                    // Integer arithmetic truncates: a page 595 units wide at 25% gives 595 * 25 /
                    // 100 = 148 pixels.
                    int pagePrev_w_Width = _pageWidth * scale / 100;
                    int pagePrev_w_Height = _pageHeight * scale / 100;
                    // The new format can change the page count, so every panel is removed and
                    // recreated for indices 0 to nPages inclusive.
                    int nPages = _painter.getLastPageIndex(_pform);
                    _preview.removeAll();
                    for (int i = 0; i <= nPages; i++) {
                        _preview.add(new PagePreview(cgPrintPreview.this, pagePrev_w_Width, pagePrev_w_Height, i));
                    }
                    _preview.doLayout();
                    _preview.repaint();
                    // The container's parent is the scroll pane's viewport and its parent the
                    // scroll pane, so validating it updates the scrollbars to the new preferred
                    // size.
                    _preview.getParent().getParent().validate();
                }
            }
        });
        
        // getCurrentScale parses these entries; because the box is editable, a typed percentage
        // works too.
        String[] scales = { "10%", "25%", "50%", "100%"};
        _cbScale = new JComboBox<>(scales);
        _cbScale.setToolTipText("Zoom");
        // Must agree with the fixed 25 used for the initial panel size below.
        _cbScale.setSelectedItem("25%");
        // The maximum size is pinned to the preferred size so the box does not stretch across the
        // toolbar.
        _cbScale.setMaximumSize(_cbScale.getPreferredSize());
        _cbScale.setEditable(true);
        _cbScale.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        int scale = getCurrentScale();

                        // An unparseable entry gives scale 0, which makes every page panel
                        // zero-sized.
                        int pagePrev_w_Width = _pageWidth * scale / 100;
                        int pagePrev_w_Height = _pageHeight * scale / 100;
                        Component[] comps = _preview.getComponents();
                        // Zoom does not change the page count, so the existing panels are resized
                        // in place.
                        for (int i = 0; i < comps.length; i++) {
                            if (comps[i] instanceof PagePreview) {
                                PagePreview pp = (PagePreview)comps[i];
                                pp.setScaledSize(pagePrev_w_Width, pagePrev_w_Height);
                            }
                        }
                        _preview.doLayout();
                        _preview.getParent().getParent().validate();
                    }
                });
            }
        });
        
        _pageWidth = (int)_pform.getWidth();
        _pageHeight = (int)_pform.getHeight();
        
        // Initial zoom; it matches the combo box's preselected "25%".
        int pagePrev_w_Scale = 25; // percentage
        int pagePrev_w_Width = _pageWidth * pagePrev_w_Scale / 100;
        int pagePrev_w_Height = _pageHeight * pagePrev_w_Scale / 100;

        _preview = new PreviewContainer(this);        
        int nPages = _painter.getLastPageIndex(_pform);
        // getLastPageIndex gives the last index, hence the inclusive bound; a result of -1 adds no
        // pages.
        for (int i = 0; i <= nPages; i++) {
            _preview.add(new PagePreview(this, pagePrev_w_Width, pagePrev_w_Height, i));
        }

        JToolBar toolbar = new JToolBar();
        toolbar.setFloatable(false);
        toolbar.add(btnPrint);
        toolbar.add(btnClose);
        toolbar.addSeparator();
        toolbar.add(btnSettings);
        toolbar.addSeparator();
        toolbar.add(_cbScale);

        JScrollPane ps = new JScrollPane(_preview);
        
        getContentPane().add(toolbar, BorderLayout.NORTH);
        getContentPane().add(ps, BorderLayout.CENTER);

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setSize(600, 400);
        setVisible(true);
    }

    /**
     * Strips a trailing percent sign, trims and parses: "50%" gives 50 and "33 %" gives 33, while
     * "12.5" or "abc" fails to parse and gives 0.
     */
    final int getCurrentScale() {
        String s = _cbScale.getSelectedItem().toString();
        if (s.endsWith("%"))
            s = s.substring(0, s.length() - 1).trim();
        int scale = 0;
        try {
            scale = Integer.parseInt(s);
        }
        catch(Throwable t) {}
        return scale;
    }
    
    // Helper classes
    static class PreviewContainer extends JPanel {
        /**
         * Pixel gaps to the left of each column and above each row, plus one after the last.
         */
        private final int H_GAP = 16;
        private final int V_GAP = 10;

        private PreviewContainer(cgPrintPreview preview) {
            printPreview = preview;
        }
        
        /**
         * Assumes every page is as large as the first. Example: 148x210 pages on a 2 by 3 print
         * area with no insets give (148+16)*2+16 = 344 wide and (210+10)*3+10 = 670 high.
         */
        public Dimension getPreferredSize() {
            if (this.getComponentCount() == 0) {
                return new Dimension(H_GAP, V_GAP);
            }
            // grid of pages, columns and rows taken from the print area
            Dimension compSize = getComponent(0).getPreferredSize();
            int wParent = compSize.width;
            int hParent = compSize.height;
            // The print area's width and height are used as column and row counts, not as pixel
            // sizes.
            int nCol = printPreview._painter.getPrintArea(printPreview._pform).width;
            int nRow = printPreview._painter.getPrintArea(printPreview._pform).height;
            int w = (wParent + H_GAP) * nCol + H_GAP;
            int h = (hParent + V_GAP) * nRow + V_GAP;
            Insets insets = getInsets();
            return new Dimension(w + insets.left + insets.right, h + insets.top + insets.bottom);
        }

        /**
         * Max and min equal the preferred size, so the scroll pane scrolls instead of shrinking or
         * stretching the grid.
         */
        public Dimension getMaximumSize() {
            return getPreferredSize();
        }

        public Dimension getMinimumSize() {
            return getPreferredSize();
        }

        /**
         * Fills the grid row by row, left to right, stopping when either the children or the grid
         * cells run out.
         */
        public void doLayout() {
            Insets insets = getInsets();
            int x = insets.left + H_GAP;
            int y = insets.top + V_GAP;
            int ind = 0;
            
            int ncomponents = getComponentCount();
            if (ncomponents == 0) {
                return;
            }
            Dimension compSize = getComponent(0).getPreferredSize();
            int wParent = compSize.width;
            int hParent = compSize.height;
            int nCol = printPreview._painter.getPrintArea(printPreview._pform).width;
            int nRow = printPreview._painter.getPrintArea(printPreview._pform).height;

            for (int i = 0; i < nRow; i++) {
                for (int j = 0; j < nCol; j++) {
                    if (ind >= ncomponents) {
                        return;
                    }
                    Component comp = getComponent(ind++);
                    comp.setBounds(x, y, wParent, hParent);
                    x += wParent + H_GAP;
                }
                y += hParent + V_GAP;
                // Returns to the left edge for the next row.
                x = insets.left + H_GAP;
            }
        }
        
        private final cgPrintPreview printPreview;

    }
    
    static class PagePreview extends JPanel {
        private int _width;
        private int _height;
        private int _idx;

        /**
         * width and height are the scaled pixel size without insets, and idx is the page index
         * passed to the printer.
         */
        public PagePreview(cgPrintPreview preview, int width, int height, int idx) {
            printPreview = preview;
            _width = width;
            _height = height;
            _idx = idx;
            setBackground(Color.white);
        }

        /**
         * Only repaints; the caller must lay out the container again, as the zoom handler does.
         */
        public void setScaledSize(int w, int h) {
            _width = w;
            _height = h;
            repaint();
        }

        public Dimension getPreferredSize() {
            Insets ins = getInsets();
            return new Dimension(_width + ins.left + ins.right, _height + ins.top + ins.bottom);
        }

        public Dimension getMaximumSize() {
            return getPreferredSize();
        }

        public Dimension getMinimumSize() {
            return getPreferredSize();
        }

        /**
         * Fits the whole page into the panel, less one pixel so the border stays visible. Example:
         * a 600x800 page in a 151x201 panel gives wRest 150 and hRest 200; 0.75 is not below 0.75,
         * so the scale is 150/600 = 0.25.
         */
        public void paint(Graphics g) {
            Graphics2D g2 = (Graphics2D)g;
            double pageWidth = printPreview._pform.getWidth();
            double pageHeight = printPreview._pform.getHeight();
            double wRest = getWidth() - 1;
            double hRest = getHeight() - 1;
            double scaleX;
            // When the page is relatively taller than the panel, the height limits the scale.
            if ((pageWidth / pageHeight) < (wRest / hRest)) {
                scaleX = hRest / pageHeight;
            }
            else {
                scaleX = wRest / pageWidth;
            }
            // One factor on both axes keeps the page's aspect ratio.
            g2.scale((float)scaleX, (float)scaleX);

            // Drawn in page units because the scale is already applied.
            Rectangle2D.Double pageRect = new Rectangle2D.Double(0, 0, printPreview._pform.getWidth(), printPreview._pform.getHeight());
            g2.setPaint(getBackground());
            g2.fill(pageRect);
            g2.setPaint(Color.black);
            g2.draw(pageRect);

            // Clips to the imageable area, so painter output outside the margins is hidden.
            g2.clip(new Rectangle2D.Double(printPreview._pform.getImageableX(), printPreview._pform.getImageableY(), 
                                           printPreview._pform.getImageableWidth(), printPreview._pform.getImageableHeight()));
            printPreview._painter.print(g2, printPreview._pform, _idx);
        }
        
        private final cgPrintPreview printPreview;
            
    }

}

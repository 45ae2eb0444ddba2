/*
 * Shows a modal dialog for editing the page setup (paper, orientation, margins, unit) of a
 * cgCarnacPageFormat and the page and fit modes of a cgPrinter. Each constructor builds the
 * widgets, then setDefaultData fills them from the format and the printer. showPrintDialog blocks
 * until a button disposes the dialog. Print/OK and Preview copy widget values back through
 * getDialogData, which writes orientation, paper and margins into the format and the modes into
 * the printer. Margins are shown in inches or centimeters and scaled to pixels by _toPixel, which
 * follows _unit as the unit radio buttons change.
 */
package com.quavilio.jcarnac2d.util.gui.print;

import com.quavilio.jcarnac2d.view.cgCarnacPageFormat;
import com.quavilio.jcarnac2d.view.cgPrinter;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 *    This class constructs and shows Print setup dialog box for user
 *    to adjust page setup and print mode settings. It also
 *    has a print preview option.
 */

public final class cgPrintDialog extends JDialog
{
   /********************  C L A S S   F I E L D S  *********************/

   // number of pixels in 1 inch
   static final private int INCH_PIXEL = 72;

   // number of pixels in 1 cm
   static final private double CM_PIXEL = INCH_PIXEL / 2.54;

   // number format for the margin fields
   private NumberFormat _nf;

   // unit mode for print margins
   // (0 = inch and 1 = cm)
   private int _unit;

   // converts margins to pixels
   private double _toPixel;

   /**
    * Changed in place by getPageOrientation and getPageMargins, which set its orientation, paper
    * and margin unit, so the caller's own object holds the result.
    */
   private cgCarnacPageFormat _format;
   /**
    * Supplies the initial page and fit modes and receives the modes chosen in getModes.
    */
   private cgPrinter _painter;

   // preview mode
   private boolean _preview;

   /**
    * Set true only by Print/OK. Close and Preview set it false, and showPrintDialog returns it.
    */
   private boolean _dataUpdated;

   /**
    * Its items depend on the page mode: Best Fit and Scale Fit for single page, or As Is, Width
    * Fit and Height Fit for multiple page.
    */
   private JComboBox _fitCombo;
   private JComboBox _pageCombo;
   private JComboBox _pFormat;
   private JComboBox _pOrient;

   /**
    * The four margin fields hold text in the current unit, formatted by _nf with two decimals.
    */
   private JTextField _tMargin;
   private JTextField _bMargin;
   private JTextField _lMargin;
   private JTextField _rMargin;

   private JRadioButton _cmRadio;
   private JRadioButton _inRadio;

   /*******************  C O N S T R U C T O R S  **********************/

   /**
    *    Creates no args constructor.
    */
   private cgPrintDialog()
   {
   }

   /**
    *    Creates a new Print dialog for user. Preview option is set
    *    to true
    */

   public cgPrintDialog( Dialog parent, cgPrinter pPainter )
   {
      this(parent, pPainter, new cgCarnacPageFormat(), true);
   }

   public cgPrintDialog( Dialog parent,
                         cgPrinter pPainter,
                         cgCarnacPageFormat pFormat )
   {
      this(parent, pPainter, pFormat, true);
   }

   /**
    *    Creates a new Print dialog for user. Preview mode can be set
    *    true or false.
    */
   public cgPrintDialog( Dialog parent,
                         cgPrinter pPainter,
                         cgCarnacPageFormat pFormat,
                         boolean preview )
   {
      // The dialog is modal, so show() in showPrintDialog does not return until a button disposes
      // the dialog.
      super(parent," Print Settings", true);

      setResizable(false);

      _painter = pPainter;
      _format = pFormat;
      _preview = preview;
      // Unit 0 is inch and 1 is cm. _toPixel is the matching pixels per unit: 72 for inch, or
      // about 28.35 (72/2.54) for cm.
      _unit    = pFormat.getMarginUnit();

      _toPixel = (_unit == 0 ? INCH_PIXEL : CM_PIXEL );

      _nf = NumberFormat.getNumberInstance();

      // The widgets must exist before setDefaultData fills them, and _nf must already be set
      // because setDefaultData formats the margins with it.
      buildGUI();

      setDefaultData();
   }

   public cgPrintDialog( Frame parent, cgPrinter pPainter )
   {
      this(parent, pPainter, new cgCarnacPageFormat(), true);
   }

   public cgPrintDialog( Frame parent,
                         cgPrinter pPainter,
                         cgCarnacPageFormat pFormat )
   {
      this(parent, pPainter, pFormat, true);
   }

   /**
    *    Creates a new Print dialog for user. Preview mode can be set
    *    true or false.
    */
   public cgPrintDialog( Frame parent,
                         cgPrinter pPainter,
                         cgCarnacPageFormat pFormat,
                         boolean preview )
   {
      // Does the same setup as the Dialog-parent constructor, so a change to one needs the same
      // change in the other.
      super(parent," Print Settings", true);

      setResizable(false);

      _painter = pPainter;
      _format = pFormat;
      _preview = preview;
      _unit    = pFormat.getMarginUnit();

      _toPixel = _unit == 0 ? INCH_PIXEL : CM_PIXEL;

      _nf = NumberFormat.getNumberInstance();

      buildGUI();

      setDefaultData();
   }


   /***************  P U B L I C   M E T H O D S ********************/

   /**
    *    Shows the dialog; returns true if data is updated by user
    */
   public boolean showPrintDialog()
   {
      // For this modal dialog, show() returns only after dispose, so _dataUpdated holds the
      // outcome of the button that closed it.
      show();
      return _dataUpdated;
   }

   /**
    *    Creates a print dialog box of the default size
    */
   static public cgPrintDialog createPrintDialog( Frame parent,
                                                   cgPrinter pPainter,
                                                   cgCarnacPageFormat pFormat,
                                                   boolean preview)
   {
      cgPrintDialog dialog = new cgPrintDialog(parent, pPainter, pFormat, preview);
      dialog.setSize(600, 310);
      return dialog;
   }

   /******************  P R I V A T E   M E T H O D S **********************/

   /**
    *    Builds all GUI components and their associated event manegers.
    */
   private void buildGUI()
   {
      JPanel pagePanel = pagePanel();
      JPanel modePanel = modePanel();
      JPanel previewPanel = previewPanel();

      JPanel secPanel = new JPanel();
      secPanel.setLayout(new BorderLayout());

      secPanel.add(modePanel, BorderLayout.NORTH);
      secPanel.add(previewPanel, BorderLayout.CENTER);

      JPanel mainPanel = new JPanel();
      mainPanel.setLayout(new GridLayout(1,2,10,0));

      // GridLayout(1,2) gives the page panel and the mode-plus-preview column equal width.
      mainPanel.add(pagePanel);
      mainPanel.add(secPanel);

      JComponent controlButtonPanel = buildControlPanel();
      controlButtonPanel.setBorder(BorderFactory.createRaisedBevelBorder());

      getContentPane().setLayout(new BorderLayout(2,5));
      getContentPane().add(mainPanel,BorderLayout.CENTER);
      getContentPane().add(controlButtonPanel,BorderLayout.SOUTH);
   }

   /**
    *    Builds control button panel that contain Print, Reset and Close
    *    buttons.
    */
   private JPanel buildControlPanel()
   {
      JPanel controlPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,
                                                            20,5));
      JButton printButton;
      // The confirm button is labelled OK when preview is off; its action is the same either way.
      if (_preview)
         printButton = new JButton("Print");
      else
         printButton = new JButton("OK");
      JButton resetButton = new JButton("Reset");
      JButton closeButton = new JButton("Close");

      controlPanel.add(printButton);
      controlPanel.add(resetButton);
      controlPanel.add(closeButton);

      printButton.addActionListener(new ActionListener()
      {
         public void actionPerformed( ActionEvent e )
         {
            // Widget values are written to the format and printer before disposing, so they are in
            // place when showPrintDialog returns true.
            getDialogData();
            _dataUpdated = true;
            dispose();
         }
      });

      resetButton.addActionListener(new ActionListener()
      {
         public void actionPerformed( ActionEvent e )
         {
            // Reset re-reads everything from the format and printer, which stay untouched until
            // Print. Margins come back in the currently selected unit, because _unit is not reset.
            setDefaultData();
         }
      });


      closeButton.addActionListener(new ActionListener()
      {
         public void actionPerformed( ActionEvent e )
         {
            // Close writes nothing back, so the format and printer keep their earlier settings.
            _dataUpdated = false;
            dispose();
         }
      });


      return controlPanel;
   }

   /**
    *    Builds page settings panel that has page size, orientation and
    *    margins of page options.
    */
   private JPanel pagePanel()
   {
      JPanel pagePanel = new JPanel();
      // Seven rows of label and control pairs: paper format, four margins, orientation and unit.
      pagePanel.setLayout(new GridLayout(7,2,10,2));


      // paper format
      String paperSizes[] = {"US Letter", "US Legal", "A3", "A4", "A5"};
      _pFormat = new JComboBox(paperSizes);
      _pFormat.setEditable(false);
      pagePanel.add(new JLabel("Paper Format:",SwingConstants.RIGHT));
      pagePanel.add(_pFormat);

      // page margins
      pagePanel.add(new JLabel("Top Margin:",SwingConstants.RIGHT));
      pagePanel.add(_tMargin = new JTextField());

      pagePanel.add(new JLabel("Bottom Margin:",SwingConstants.RIGHT));
      pagePanel.add(_bMargin = new JTextField());

      pagePanel.add(new JLabel("Left Margin:",SwingConstants.RIGHT));
      pagePanel.add(_lMargin = new JTextField());

      pagePanel.add(new JLabel("Right Margin:",SwingConstants.RIGHT));
      pagePanel.add(_rMargin = new JTextField());

      // page orientation
      String orientation[] = {"Portrait", "Landscape"};
      _pOrient = new JComboBox(orientation);
      _pOrient.setEditable(false);
      pagePanel.add(new JLabel("Orientation:",SwingConstants.RIGHT));
      pagePanel.add(_pOrient);

      // unit mode
      JPanel unitPanel = new JPanel();
      // Inch is preselected here; setDefaultData then clicks whichever radio matches _unit.
      unitPanel.add(_inRadio = new JRadioButton("inch",true));
      unitPanel.add(_cmRadio = new JRadioButton("cm",false));
      ButtonGroup unitGroup = new ButtonGroup();
      unitGroup.add(_inRadio);
      unitGroup.add(_cmRadio);

      // Both radios share one handler, which converts the margin text only when the unit actually
      // changes.
      UnitChooseHandler chooseHandler = new UnitChooseHandler();
      _inRadio.addActionListener(chooseHandler);
      _cmRadio.addActionListener(chooseHandler);

      pagePanel.add(new JLabel("Unit:",SwingConstants.RIGHT));
      pagePanel.add(unitPanel);

      pagePanel.setBorder(
            BorderFactory.createTitledBorder(
                  BorderFactory.createBevelBorder(BevelBorder.RAISED),
                  "Page Setup"));

      return pagePanel;
   }

   /**
    *    Builds Print Mode panel that contains paging and fitting mode
    *    combo boxes.
    */
   private JPanel modePanel()
   {
      JPanel modePanel = new JPanel();
      // Five rows, with pairs of empty labels as spacers above, between and below the two combos.
      modePanel.setLayout(new GridLayout(5,2,10,0));

      modePanel.add(new JLabel());
      modePanel.add(new JLabel());

      // page mode combo
      String pageModes[] = {"Single Page", "Multiple Page"};
      _pageCombo = new JComboBox(pageModes);
      _pageCombo.setEditable(false);
      _pageCombo.addActionListener(new ActionListener()
      {
         public void actionPerformed( ActionEvent e )
         {
            // Refills the fit combo with the fit modes valid for the newly chosen page mode. This
            // also runs when setDefaultData selects a page mode.
            String item = (String)((JComboBox)e.getSource()).getSelectedItem();
            if (item.equalsIgnoreCase("Single Page"))
            {
               _fitCombo.removeAllItems();
               _fitCombo.addItem("Best Fit");
               _fitCombo.addItem("Scale Fit");
            }
            else
            {
               _fitCombo.removeAllItems();
               _fitCombo.addItem("As Is");
               _fitCombo.addItem("Width Fit");
               _fitCombo.addItem("Height Fit");
            }
         }
      });
      modePanel.add(new JLabel("Page Mode:",SwingConstants.RIGHT));
      modePanel.add(_pageCombo);

      modePanel.add(new JLabel());
      modePanel.add(new JLabel());

      // fit mode combo
      _fitCombo = new JComboBox();
      _fitCombo.setEditable(false);
      // The first fit items follow the printer's page mode, with 0 meaning single page; the page
      // combo listener keeps them matched afterwards.
      if (_painter.getPageMode() == 0)
      {
         _fitCombo.addItem("Best Fit");
         _fitCombo.addItem("Scale Fit");
      }
      else
      {
         _fitCombo.addItem("As Is");
         _fitCombo.addItem("Width Fit");
         _fitCombo.addItem("Height Fit");
      }
      modePanel.add(new JLabel("Fit Mode:",SwingConstants.RIGHT));
      modePanel.add(_fitCombo);

      modePanel.add(new JLabel());
      modePanel.add(new JLabel());

      modePanel.setBorder(
            BorderFactory.createTitledBorder(
                  BorderFactory.createRaisedBevelBorder(), "Print Mode"));

      return modePanel;
   }

   /**
    *    Builds preview button panel.
    */
   private JPanel previewPanel()
   {
      JPanel previewPanel = new JPanel();
      previewPanel.setLayout(new FlowLayout(FlowLayout.CENTER,
                                            0, 30));

      JButton pvButton = new JButton("Preview");
      pvButton.addActionListener(new ActionListener()
      {
         public void actionPerformed( ActionEvent e )
         {
            // Settings are written back before the preview is built from the printer and format,
            // but _dataUpdated is false, so showPrintDialog reports no update after a preview.
            getDialogData();
            _dataUpdated = false;
            new cgPrintPreview(_painter, _format);
            dispose();
         }
      });
      // When preview is off, the button is created but never added.
      if (_preview)
         previewPanel.add(pvButton);
      return previewPanel;
   }

   /**
    *    Sets data passed as default at startup.
    */
   private void setDefaultData()
   {
      double w = _format.getWidth();
      double h = _format.getHeight();
      int orient = _format.getOrientation();

      // In landscape, page width and height are swapped back so they compare against the portrait
      // paper sizes below.
      switch (orient)
      {
         case PageFormat.LANDSCAPE:
         case PageFormat.REVERSE_LANDSCAPE:
         {
            double a = w; w = h; h = a;
            break;
         }
      }

      // selects paper format from combobox
      if (w == 612 && h == 1008)
      {
         // The doubles are compared exactly, so only sizes equal to these constants select an
         // item; any other size leaves the combo's current selection.
         _pFormat.setSelectedItem("US Legal");
      }
      else if (w == 595.4399999999999 && h == 841.68)
      {
         _pFormat.setSelectedItem("A4");
      }
      else if (w == 421.2 && h == 595.4399999999999)
      {
         _pFormat.setSelectedItem("A5");
      }
      else if (w == 841.68 && h == 1190.8799999999999)
      {
         _pFormat.setSelectedItem("A3");
      }
      else if (w == 612 && h == 792)
      {
         _pFormat.setSelectedItem("US Letter");
      }

      // Every margin field shows two fixed decimals; for example, 1 becomes 1.00.
      _nf.setMaximumFractionDigits(2);
      _nf.setMinimumFractionDigits(2);

      double lm = _format.getImageableX();
      double tm = _format.getImageableY();
      // Right and bottom margins are the space beyond the imageable area. For example, width 612,
      // x 72 and imageable width 468 give a right margin of 72.
      double rm = _format.getWidth()-(lm+_format.getImageableWidth());
      double bm = _format.getHeight()-(tm+_format.getImageableHeight());

      // adjusts orientation combobox
      switch (orient)
      {
         case PageFormat.LANDSCAPE:
         case PageFormat.REVERSE_LANDSCAPE:
         {
            _pOrient.setSelectedItem("Landscape");
            // the PageFormat margins read above are already in page (landscape) orientation
            break;
         }
         default:
         {
            _pOrient.setSelectedItem("Portrait");
            break;
         }
      }

      // sets margins according to default unit mode
      if (_unit == 0)
      {
         // Pixels are divided by pixels per unit: 72 pixels shows as 1.00 inch here, or 2.54 in
         // the cm branch below.
         _lMargin.setText(_nf.format(lm / INCH_PIXEL));
         _rMargin.setText(_nf.format(rm / INCH_PIXEL));
         _tMargin.setText(_nf.format(tm / INCH_PIXEL));
         _bMargin.setText(_nf.format(bm / INCH_PIXEL));
         // doClick selects the matching radio. Because _unit already equals that radio's unit, the
         // handler converts nothing.
         _inRadio.doClick();
      }
      else if (_unit == 1)
      {
         _lMargin.setText(_nf.format(lm / CM_PIXEL));
         _rMargin.setText(_nf.format(rm / CM_PIXEL));
         _tMargin.setText(_nf.format(tm / CM_PIXEL));
         _bMargin.setText(_nf.format(bm / CM_PIXEL));
         _cmRadio.doClick();
      }

      // adjusts page combobox
      switch (_painter.getPageMode())
      {
         case 0:
            // Selecting a page item fires the combo listener, which refills the fit list, so this
            // must come before the fit selection below.
            _pageCombo.setSelectedItem("Single Page");
            break;
         case 1:
            _pageCombo.setSelectedItem("Multiple Page");
            break;
      }

      // adjusts fit combobox
      switch (_painter.getFitMode())
      {
         // Fit codes 0 to 4 map to combo names. The combo is not editable, so a name missing from
         // the current list, such as Width Fit in single page mode, is rejected and the selection
         // stays.
         case 0:
            _fitCombo.setSelectedItem("Best Fit");
            break;
         case 1:
            _fitCombo.setSelectedItem("Scale Fit");
            break;
         case 2:
            _fitCombo.setSelectedItem("Width Fit");
            break;
         case 3:
            _fitCombo.setSelectedItem("Height Fit");
            break;
         case 4:
            _fitCombo.setSelectedItem("As Is");
            break;
      }
   }


   /**
    *    Grabs page setup and print mode settings from user.
    */
   private void getDialogData()
   {
      // sets page orientation
      getPageOrientation();

      // sets user selection of page margin
      getPageMargins();

      // sets user selection of page and fit modes
      getModes();
   }

   /**
    *    Sets page orientation according to user selection.
    */
   private void getPageOrientation()
   {
      // Portrait maps to PORTRAIT and the only other item, Landscape, maps to LANDSCAPE, so
      // REVERSE_LANDSCAPE is never written back.
      String or;
      or = (String)_pOrient.getSelectedItem();
      try
      {
         if (or.equalsIgnoreCase("Portrait"))
         {
            _format.setOrientation(PageFormat.PORTRAIT);
         }
         else
         {
            _format.setOrientation(PageFormat.LANDSCAPE);
         }
      }
      catch ( Exception e )
      {
      }
   }

   /**
    *    Reads user page format and margin settings from dialog.
    */
   private void getPageMargins()
   {
      // sets paper format
      Paper paper = new Paper ( );
      // The five combo names map to the same sizes that setDefaultData matches against.
      String size =  (String)_pFormat.getSelectedItem();
      if (size.equalsIgnoreCase("US Legal"))
      {
         paper.setSize(612, 1008);
      }
      else if (size.equalsIgnoreCase("A4"))
      {
         paper.setSize(595.4399999999999, 841.68);
      }
      else if (size.equalsIgnoreCase("A5"))
      {
         paper.setSize(421.2, 595.4399999999999);
      }
      else if (size.equalsIgnoreCase("A3"))
      {
         paper.setSize(841.68, 1190.8799999999999);
      }
      else if (size.equalsIgnoreCase("US Letter"))
      {
         paper.setSize(612, 792);
      }

      // sets page margins
      double left = 1.0;
      double top = 1.0;
      double right = 1.0;
      double bottom  = 1.0;
      // If any field fails to parse, all four margins become 1.0 and _toPixel switches to the inch
      // scale, so the defaults mean one inch each; _unit keeps the selected unit.
      try
      {
         left = _nf.parse(_lMargin.getText()).doubleValue();
         right = _nf.parse(_rMargin.getText()).doubleValue();
         top = _nf.parse(_tMargin.getText()).doubleValue();
         bottom = _nf.parse(_bMargin.getText()).doubleValue();
      }
      catch ( Exception e )
      {
         left = 1.0; right = 1.0; top = 1.0; bottom = 1.0;
         _toPixel = INCH_PIXEL;
         System.err.println("One or more invalid numbers has been inputed by"+
                            " user. Margins are set to defaults");
      }
      // Negative margins get the same one-inch defaults; zero is accepted.
      if (left < 0 || right < 0 || top < 0 || bottom < 0)
      {
         left = 1.0; right = 1.0; top = 1.0; bottom = 1.0;
         _toPixel = INCH_PIXEL;
         System.err.println("One or more invalid numbers has been inputed by"+
                            " user. Margins are set to defaults");
      }
      String or;
      or = (String)_pOrient.getSelectedItem();
      // Landscape margins are rotated onto the portrait paper: left takes top, top takes right,
      // right takes bottom, and bottom takes left. For example, entered left 1, top 2, right 3,
      // bottom 4 become 2, 3, 4, 1.
      if (or.equalsIgnoreCase("Landscape"))
      {
         double a = left;
         left = top;
         top = right;
         right = bottom;
         bottom = a;
      }

      // set paper
      paper.setImageableArea(left*_toPixel, top*_toPixel,
                             paper.getWidth()-(_toPixel*(left+right)),
                             paper.getHeight()-(_toPixel*(top+bottom)));
      // The imageable area set above starts at the left and top margins in pixels. For example, US
      // Letter with 1-inch margins gives x 72 and width 612-144=468.
      _format.setPaper(paper);
      // The constructor reads this unit back, so the next dialog on this format opens in the same
      // unit.
      _format.setMarginUnit(_unit);
   }

   /**
    *    Reads page and fit modes of from dialog.
    */
   private void getModes()
   {
      String pageMode = (String)_pageCombo.getSelectedItem();
      // Single Page becomes page mode 0; any other item becomes 1.
      if (pageMode.equalsIgnoreCase("Single Page"))
      {
         _painter.setPageMode(0);
      }
      else
      {
         _painter.setPageMode(1);
      }

      String fitMode = (String)_fitCombo.getSelectedItem();
      // Best Fit, Scale Fit, Width Fit and Height Fit become 0 to 3; anything else, which is As
      // Is, becomes 4.
      if (fitMode.equalsIgnoreCase("Best Fit"))
      {
         _painter.setFitMode(0);
      }
      else if (fitMode.equalsIgnoreCase("Scale Fit"))
      {
         _painter.setFitMode(1);
      }
      else if (fitMode.equalsIgnoreCase("Width Fit"))
      {
         _painter.setFitMode(2);
      }
      else if (fitMode.equalsIgnoreCase("Height Fit"))
      {
         _painter.setFitMode(3);
      }
      else
      {
         _painter.setFitMode(4);
      }
   }

   /**
    *    Called when 'cm' radio button is choosen.
    */
   private void setScreenINCH2CM()
   {
      _nf.setMaximumFractionDigits(2);
      _nf.setMinimumFractionDigits(2);

      // Each field is parsed and multiplied by 2.54; for example, 1.00 inch becomes 2.54 cm.
      double l=0, r=0, t=0, b=0;
      double unit = 2.54;

      try
      {
         l = _nf.parse(_lMargin.getText()).doubleValue()*unit;
         r = _nf.parse(_rMargin.getText()).doubleValue()*unit;
         t = _nf.parse(_tMargin.getText()).doubleValue()*unit;
         b = _nf.parse(_bMargin.getText()).doubleValue()*unit;
      }
      catch ( ParseException e )
      {
         // If any field fails to parse, all four margins become 2.54 cm, one inch each.
         l = 2.54; r = 2.54; t = 2.54; b = 2.54;
         _toPixel = CM_PIXEL;
         System.err.println(
               "One or more invalid numbers has been inputed by " +
               "user. Margins are set to defaults.");
      }
      _lMargin.setText(_nf.format(l));
      _rMargin.setText(_nf.format(r));
      _tMargin.setText(_nf.format(t));
      _bMargin.setText(_nf.format(b));
   }

   /**
    *    Called when 'inch' radio button is choosen.
    */
   private void setScreenCM2INCH()
   {
      _nf.setMaximumFractionDigits(2);
      _nf.setMinimumFractionDigits(2);

      double l=0, r=0, t=0, b=0;
      double unit = 2.54;

      try
      {
         // Each field is divided by 2.54; for example, 2.54 cm becomes 1.00 inch. If any field
         // fails to parse, all four become 1.00.
         l = _nf.parse(_lMargin.getText()).doubleValue()/unit;
         r = _nf.parse(_rMargin.getText()).doubleValue()/unit;
         t = _nf.parse(_tMargin.getText()).doubleValue()/unit;
         b = _nf.parse(_bMargin.getText()).doubleValue()/unit;
      }
      catch ( ParseException e )
      {
         l = 1.0; r = 1.0; t = 1.0; b = 1.0;
         _toPixel = INCH_PIXEL;
         System.err.println(
               "One or more invalid numbers has been inputed by " +
               "user. Margins are set to defaults.");
      }
      _lMargin.setText(_nf.format(l));
      _rMargin.setText(_nf.format(r));
      _tMargin.setText(_nf.format(t));
      _bMargin.setText(_nf.format(b));
   }

   /****************  I N N E R   C L A S S E S  ********************/

   /**
    * Handles selection of unit radio buttons.
    */
   class UnitChooseHandler implements ActionListener
   {
      public void actionPerformed( ActionEvent evt )
      {
         Object c = evt.getSource();
         // The unit check skips conversion when the clicked radio already matches _unit, as with
         // doClick from setDefaultData or a repeat click. _toPixel is switched here so that
         // getPageMargins scales the converted text by the new unit.
         if (c == _inRadio && _unit == 1)
         {
            _unit = 0;
            _toPixel = INCH_PIXEL;
            setScreenCM2INCH();
         }
         else if (c == _cmRadio && _unit == 0)
         {
            _unit = 1;
            _toPixel = CM_PIXEL;
            setScreenINCH2CM();
         }
      }
   }
}

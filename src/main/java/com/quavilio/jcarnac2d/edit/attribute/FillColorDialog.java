/*
 * Modal Swing dialog that records one fill choice (a preset color, a chooser color, no fill, or a
 * hand-off to the pattern dialog) and later writes it to a shape. The color and no-fill handlers
 * update the chosen color, fill style and _commitWithColor flag. They then fire an attribute
 * editor event on the owning cgFillEditor and hide the dialog. setAttribute reads that flag to
 * decide whether to write a solid color or only the fill style into the shape's
 * cgGraphicAttribute, so it reflects whichever handler ran last. The pattern button instead
 * positions and shows the parent's pattern dialog.
 */
package com.quavilio.jcarnac2d.edit.attribute;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A modal "Paint Dialog" for choosing a fill color or opening the fill
 * pattern dialog of a cgFillEditor.
 *
 */
public class FillColorDialog extends JDialog 
{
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
   private JButton _noFill; 

   private JButton _otherColors;
   private JButton _fillPatterns;

    /**
     * _prevColor keeps the last confirmed color, so cancelling the color chooser can restore
     * _chosedColor.
     */
    private Color _chosedColor = Color.blue;
    private Color _prevColor;

    // initial fill style is of solid type
    private int _fillStyle = 1;

   private cgFillEditor _parent;
   /**
    * Starts false, so a setAttribute call before any button press takes the fill-style branch and
    * writes only _fillStyle (1).
    */
   private boolean    _commitWithColor; //true, if fill style is type of solid 
	                                // false, if fill style is pattern

   public FillColorDialog(cgFillEditor parent)
   {
       // Seeding _prevColor with blue makes the first More Colors chooser open on blue.
       _prevColor = _chosedColor;

       _parent = parent; 
       setTitle("Paint Dialog");
       setModal(true); 
       this.setSize(120, 230);
       
       buildContent();
   }

   public Color getFillColor()
   {
       return _chosedColor;
   }

    public void setFillColor(Color color)
    {
	// Both fields are updated, so the chooser opens on this color and a later cancel reverts to
	// it.
	_chosedColor = color;
	_prevColor = _chosedColor;
    }
    
   public int getFillStyle()
   {
       return _fillStyle;
   }

    public void setFillStyle(int style)
    {
	_fillStyle = style;
    }

   /**
    * After a color button or a confirmed chooser color this writes style 1 plus the color; after
    * No Fill it writes style 2 and leaves the stored color untouched.
    */
   public void setAttribute(cgShape shape)
   { 
       if ( _commitWithColor )
       {
          commitWithColor(shape);
       }
       else
       {
          commitWithFillStyle(shape);
       }
   }

   private void buildContent() 
   {  
      JPanel buttons = new JPanel();
      // Four rows of four cells hold the 13 color buttons, leaving three cells empty.
      buttons.setLayout(new GridLayout(4, 4, 5, 5));

      _orange = new JButton();
      // The background is the color value itself: BasicColorButtonHandler reads it back from the
      // clicked button.
      _orange.setBackground(Color.orange);
      _orange.setToolTipText("Orange");
      _orange.addActionListener( new BasicColorButtonHandler());
      buttons.add(_orange);

      _pink = new JButton();
      _pink.setBackground(Color.pink);
      _pink.setToolTipText("Pink");
      _pink.addActionListener( new BasicColorButtonHandler());
      buttons.add(_pink);

      _red = new JButton();
      _red.setBackground(Color.red);
      _red.setToolTipText("Red");
      _red.addActionListener( new BasicColorButtonHandler());
      buttons.add(_red);

      _white = new JButton();
      _white.setBackground(Color.white);
      _white.setToolTipText("White");
      _white.addActionListener( new BasicColorButtonHandler());
      buttons.add(_white);

      _yellow = new JButton();
      _yellow.setBackground(Color.yellow);
      _yellow.setToolTipText("Yellow");
      _yellow.addActionListener( new BasicColorButtonHandler());
      buttons.add(_yellow);
   
      _black = new JButton();
      _black.setBackground(Color.black);
      _black.setToolTipText("Black");
      _black.addActionListener( new BasicColorButtonHandler());
      buttons.add(_black);

      _blue = new JButton();
      _blue.setBackground(Color.blue);
      _blue.setToolTipText("Blue");
      _blue.addActionListener( new BasicColorButtonHandler());
      buttons.add(_blue);

      _cyan = new JButton();
      _cyan.setBackground(Color.cyan);
      _cyan.setToolTipText("Cyan");
      _cyan.addActionListener( new BasicColorButtonHandler());
      buttons.add(_cyan);
   
      _darkGray = new JButton();
      _darkGray.setBackground(Color.darkGray);
      _darkGray.setToolTipText("Dark Gray");
      _darkGray.addActionListener( new BasicColorButtonHandler());
      buttons.add(_darkGray);

      _gray = new JButton();
      _gray.setBackground(Color.gray);
      _gray.setToolTipText("Gray");
      _gray.addActionListener( new BasicColorButtonHandler());
      buttons.add(_gray);

      _green = new JButton();
      _green.setBackground(Color.green);
      _green.setToolTipText("Green");
      _green.addActionListener( new BasicColorButtonHandler());
      buttons.add(_green);

      _lightGray = new JButton();
      _lightGray.setBackground(Color.lightGray);
      _lightGray.setToolTipText("Light Gray");
      _lightGray.addActionListener( new BasicColorButtonHandler());
      buttons.add(_lightGray);

      _magenta = new JButton();
      _magenta.setBackground(Color.magenta);
      _magenta.setToolTipText("Magenta");
      _magenta.addActionListener( new BasicColorButtonHandler());
      buttons.add(_magenta);

      //"no fill" button added to dialog
      _noFill = new JButton("No Fill");
      // This button goes to the north edge of the content pane rather than into the color grid.
      _noFill.addActionListener( new NoFillHandler() );

      //construct a panel to hold two buttons 
      JPanel panelExtra = new JPanel();
      panelExtra.setLayout(new GridLayout(2, 1, 5, 5));
    
      _otherColors = new JButton("More Colors...");
      _otherColors.addActionListener(new MoreColorHandler()); 
      panelExtra.add(_otherColors);

      _fillPatterns = new JButton("Fill Patterns...");
      _fillPatterns.addActionListener( new FillPatternHandler() );
      panelExtra.add(_fillPatterns);

      Container cpt = getContentPane();
      cpt.setLayout(new BorderLayout(2, 5));
      
      //added "no fill" button to the top of the content panel
      cpt.add(_noFill, BorderLayout.NORTH); 
      cpt.add(buttons, BorderLayout.CENTER); 
      cpt.add(panelExtra, BorderLayout.SOUTH);
   }

   private void commitWithColor(cgShape shpe)
   {
       //get graphic attribute
       cgGraphicAttribute att = (cgGraphicAttribute)shpe.getAttribute();
       // A shape without an attribute is left unchanged.
       if ( att == null )
       {
	   return;
       }

       //set fill style to solid type and fill color
       att.setFillStyle(1);
       // Style 1 is forced here whatever _fillStyle holds, so a color pick always overrides an
       // earlier pattern choice.
       att.setFillColor(_chosedColor);
   }

   private void commitWithFillStyle(cgShape shpe)
   {
       //get graphic attribute
       cgGraphicAttribute att = (cgGraphicAttribute)shpe.getAttribute();
       if ( att == null )
       {
	   return;
       }

       //set fill style to specified pattern type
       att.setFillStyle(_fillStyle);
   }

   private class BasicColorButtonHandler implements ActionListener
   {
      public void actionPerformed(ActionEvent e) 
      {
	 JButton b = (JButton)e.getSource();
	 
	 // One handler type serves all 13 buttons; the clicked button's background is the chosen
	 // color.
	 _chosedColor = b.getBackground();
	 _prevColor = _chosedColor;
	 _commitWithColor = true;
	 // State is set before the event fires, so a listener that calls setAttribute sees the new
	 // color and flag.
	 _parent.fireAttributeEditorEvent(new cgAttributeEditorEvent(_parent));
	 
	 // Hiding the modal dialog returns control to the code that made it visible.
	 FillColorDialog.this.setVisible(false);
      }
   }

   private class MoreColorHandler implements ActionListener
   {
      public void actionPerformed(ActionEvent e) 
      {    
	 // showDialog returns null on cancel, so the field is briefly null until the else branch
	 // restores it.
	 _chosedColor = JColorChooser.showDialog( _otherColors,
						  "More Colrs",
						  _prevColor );
	 
	 if ( _chosedColor != null )
	 { 
	    _prevColor = _chosedColor;
	    _commitWithColor = true;
	    _parent.fireAttributeEditorEvent(new cgAttributeEditorEvent(_parent));
	 }
	 else 
	 {
	    // On cancel the flag and style are left as they were, and no event is fired.
	    _chosedColor = _prevColor;
	 }
	 
	 FillColorDialog.this.setVisible(false);
      }
   }

   private class NoFillHandler implements ActionListener
   { 
      public void actionPerformed(ActionEvent e) 
      {    
         // Style 2 is written and the flag is cleared, so setAttribute will take the fill-style
         // branch.
         _fillStyle = 2;
         _commitWithColor = false;
	 _chosedColor = null;
	 // Clearing _prevColor too means a later More Colors chooser opens with a null initial color.
	 _prevColor = null;
	 _parent.fireAttributeEditorEvent(new cgAttributeEditorEvent(_parent));
	 
	 FillColorDialog.this.setVisible(false);
      }
   }

   private class FillPatternHandler implements ActionListener
   {
      public void actionPerformed(ActionEvent e) 
      {    
	 //popup the fill pattern dialog below the editor button
	 _parent.getPatternDg().setLocationRelativeTo(_parent.getGUIAsButton()); 
         //translate location pixels down
         Point curLoc = _parent.getPatternDg().getLocation();
         // Moves the pattern dialog below the editor button by the button height plus 30 pixels; a
         // 24-pixel button shifts it 54 pixels down.
         curLoc.translate(0, _parent.getGUIAsButton().getHeight() + 30);
         _parent.getPatternDg().setLocation(curLoc);
	 // The parent's commit mode is set to 3 before the pattern dialog shows; this dialog's own
	 // flag and style stay unchanged.
	 _parent.setCommit(3);
	 _parent.getPatternDg().setVisible(true);

	 // No attribute editor event is fired on this path.
	 FillColorDialog.this.setVisible(false);
      }  
   }


}

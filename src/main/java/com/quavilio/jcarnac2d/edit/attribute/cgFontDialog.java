/*
 * Modal dialog for picking a font from the installed families, four styles and a fixed list of
 * sizes. Each list's selection handler copies the choice into a read-only text field above it. It
 * then rebuilds a preview font from the three fields and shows it in the sample box. OK adopts the
 * preview as the result and Cancel just hides. getSelectedFont returns Serif plain 10 until OK is
 * pressed after some change.
 */
package com.quavilio.jcarnac2d.edit.attribute;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//////////////////////////////////////////////////////////////////////
class cgFontDialog extends JDialog
{

//////////////////////////////////////////////////////////////////////
private JTextField _fontNameTF;
//////////////////////////////////////////////////////////////////////
private JTextField _fontStyleTF;
//////////////////////////////////////////////////////////////////////
private JTextField _fontSizeTF;
//////////////////////////////////////////////////////////////////////
private JList _fontNameL;
//////////////////////////////////////////////////////////////////////
private JList _fontStyleL;
//////////////////////////////////////////////////////////////////////
private JList _fontSizeL;
//////////////////////////////////////////////////////////////////////
private JTextField _sample;
//////////////////////////////////////////////////////////////////////
private JButton _okButton;
//////////////////////////////////////////////////////////////////////
private JButton _cancelButton;
//////////////////////////////////////////////////////////////////////
private Font _font;
//////////////////////////////////////////////////////////////////////
private Font _newFont;

//////////////////////////////////////////////////////////////////////
private boolean _isBold = false;
//////////////////////////////////////////////////////////////////////
private boolean _isItalic = false;
//////////////////////////////////////////////////////////////////////

///////////////////////////////////////////////////////////////////////////
public cgFontDialog()
{
	setTitle("Font Dialog");
	// Being modal, setVisible(true) blocks the caller until OK or Cancel hides the dialog, so
	// getSelectedFont can be read right after it returns.
	setModal(true);

	setSize(400,320);
	_font = new Font("Serif",Font.PLAIN,10);
	buildContent();

   // Listeners are attached only after buildContent has made the initial selections, so those
   // selections fire no handler and _newFont stays null until the user picks something.
   _fontNameL.addListSelectionListener(new FontNameHandler());
   _fontStyleL.addListSelectionListener(new FontStyleHandler());
   _fontSizeL.addListSelectionListener(new FontSizeHandler());
   _okButton.addActionListener(new FontOkHandler());
   _cancelButton.addActionListener(new CancelHandler());
}

////////////////////////////////////////////////////////////////////////
public Font getSelectedFont()
{
	return _font;
}
////////////////////////////////////////////////////////////////////////
private void buildContent()
{
	getContentPane().setLayout(new GridBagLayout());
	JLabel fontLabel = new JLabel("Font:");
	JLabel styleLabel = new JLabel("Font Style:");
	JLabel sizeLabel = new JLabel("Size:");
	// updateFont builds the font from the texts of these three fields, so the size field has to
	// hold an integer for Integer.parseInt.
	_fontNameTF = new JTextField("Serif");
	_fontStyleTF = new JTextField("Plain");
	_fontSizeTF = new JTextField("10");
	_fontNameTF.setEditable(false);
 	_fontNameTF.setBackground(Color.white);
	_fontStyleTF.setEditable(false);
	_fontStyleTF.setBackground(Color.white);
	_fontSizeTF.setEditable(false);
	_fontSizeTF.setBackground(Color.white);

	// get all the font families
	GraphicsEnvironment grEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
	String[] fontFamilies = grEnv.getAvailableFontFamilyNames();

	_fontNameL = new JList(fontFamilies);
	// If no installed family is named exactly Serif, setSelectedValue finds no match and the list
	// is left with no selection.
	_fontNameL.setSelectedValue(_fontNameTF.getText(), false);

    // setup the font style list
	_fontStyleL = new JList(new String[] { "Plain", "Italic", "Bold", "Bold Italic" });
	// FontStyleHandler's switch relies on the order of these four labels, index 0 to 3.
	_fontStyleL.setSelectedIndex(0);

  // setup the font size list
	_fontSizeL = new JList(new String[] {  "8", "9", "10", "11", "12", "13", "14", "15", "16", "18", "20",
			"22", "26", "30", "38", "50" } );
	// Every size entry is an integer string, so parseInt in updateFont succeeds for any value
	// taken from this list.
	_fontSizeL.setSelectedValue(_fontSizeTF.getText(), false);
	_sample = new JTextField("AaBbYyZz");
	JPanel samplePanel = new JPanel();
	samplePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Sample"));
	samplePanel.setLayout(new BorderLayout(0,0));
	samplePanel.add(_sample, BorderLayout.CENTER);
	_okButton = new JButton("OK");
	_cancelButton = new JButton("Cancel");

	GridBagConstraints constraints = new GridBagConstraints();
	// One constraints object is reused for every component, which works because GridBagLayout
	// keeps its own copy on each add. BOTH with equal weights lets the three lists grow in both
	// directions.
	constraints.fill = GridBagConstraints.BOTH;
	constraints.insets = new Insets(2,4,2,4);
	constraints.weightx = 100;
	constraints.weighty = 100;

	JScrollPane fontScroll = new JScrollPane(_fontNameL);
	JScrollPane styleScroll = new JScrollPane(_fontStyleL);
	JScrollPane sizeScroll = new JScrollPane(_fontSizeL);

	add(fontScroll, constraints, 0, 2, 2, 6);
	add(styleScroll, constraints, 2, 2, 1, 6);
	add(sizeScroll, constraints, 3, 2, 1, 6);

	// Changed only after the lists are placed, so labels, fields, sample and buttons stretch
	// sideways only.
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.anchor = GridBagConstraints.CENTER;

	add(fontLabel, constraints, 0, 0, 2, 1);
	add(styleLabel, constraints, 2, 0, 1, 1);
	add(sizeLabel, constraints, 3, 0, 1, 1);
	add(_fontNameTF, constraints, 0, 1, 2, 1);
	add(_fontStyleTF, constraints, 2, 1, 1, 1);
	add(_fontSizeTF, constraints, 3, 1, 1, 1);
	// Grid: labels on row 0, fields on row 1, lists on rows 2 to 7, the sample in columns 0 to 1
	// from row 8, and OK and Cancel in column 3 on rows 9 and 11.
	add(samplePanel, constraints, 0, 8, 2, 5);
	add(_okButton, constraints, 3, 9, 1, 1);
	add(_cancelButton, constraints, 3, 11, 1, 1);
}

//////////////////////////////////////////////////////////////////////
private void add(Component comp, GridBagConstraints constr,
                        int x, int y, int w, int h)
{
	// Overwrites position and span on the shared constraints; fill, anchor, insets and weights
	// carry over from the caller.
	constr.gridx = x;
	constr.gridy = y;
	constr.gridwidth = w;
	constr.gridheight = h;
	getContentPane().add(comp, constr);
}

//////////////////////////////////////////////////////////////////////
private class FontNameHandler implements ListSelectionListener
{
public void valueChanged(ListSelectionEvent evt)
{
	String name = (String) _fontNameL.getSelectedValue();
	_fontNameTF.setText(name);
	updateFont();
}
}
//////////////////////////////////////////////////////////////////////
private class FontSizeHandler implements ListSelectionListener
{
public void valueChanged(ListSelectionEvent evt)
{
	String size = (String) _fontSizeL.getSelectedValue();
	// A null value means no size is selected. Returning early keeps the previous size text, so
	// this handler never passes null to parseInt.
	if (size == null)
		return;
	_fontSizeTF.setText(size);
	updateFont();
}
}
//////////////////////////////////////////////////////////////////////
private class FontStyleHandler implements ListSelectionListener
{
public void valueChanged(ListSelectionEvent evt)
{
	// get the selected style
	int i = _fontStyleL.getSelectedIndex();
	// An index of -1 means nothing is selected, and then neither the flags nor the font change.
	if (i > -1)
	{
		switch (i)
		{
		case 0:
		  {
			_isBold = false;
			_isItalic = false;
			_fontStyleTF.setText("Plain");
			break;
		  }
		case 1:
		  {
			_isBold = false;
			_isItalic = true;
			_fontStyleTF.setText("Italic");
		  break;
		  }
		case 2:
		  {
			_isBold = true;
			_isItalic = false;
			_fontStyleTF.setText("Bold");
		  break;
		  }
		case 3:
		  {
			_isBold = true;
			_isItalic = true;
			_fontStyleTF.setText("Bold Italic");
		  break;
		  }
		}
		updateFont();
	}
}
}
//////////////////////////////////////////////////////////////////////
private void updateFont()
{
	// The style is the sum of the flags. Font.PLAIN is 0, so index 3 gives Font.BOLD +
	// Font.ITALIC, the same as ORing them. Example: Serif, Bold, 12 gives new Font("Serif",
	// Font.BOLD, 12).
	_newFont = new Font(_fontNameTF.getText(),
		((_isBold ? Font.BOLD : Font.PLAIN) + (_isItalic ? Font.ITALIC : Font.PLAIN)),
					Integer.parseInt(_fontSizeTF.getText()));
	_sample.setFont(_newFont);
	repaint();
}
//////////////////////////////////////////////////////////////////////
private class FontOkHandler implements ActionListener
{
public void actionPerformed(ActionEvent event)
{
	// _newFont stays null until some list selection has changed, so pressing OK first keeps the
	// old _font.
	if (_newFont != null)
		_font = _newFont;
	setVisible(false);
}
}
//////////////////////////////////////////////////////////////////////
private class CancelHandler implements ActionListener
{
public void actionPerformed(ActionEvent event)
{
	// Only hides the dialog; _font is unchanged, so getSelectedFont keeps returning the font from
	// the last OK.
	setVisible(false);
  }
}

}
//////////////////////////////////////////////////////////////////////

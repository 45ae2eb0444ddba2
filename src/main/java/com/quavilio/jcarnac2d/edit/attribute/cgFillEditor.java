/*
 * Holds the current fill paint and fill style, shows the paint on a toolbar button, and writes the
 * values into shapes on request. Clicking the button or the menu item opens a color dialog and
 * copies its color and style back afterwards. setFillPaint and setFillStyle change the values
 * directly and notify listeners. The _commitWhere field is state shared by these paths: it records
 * whether the editor itself or one of the two dialogs handles the next setAttribute call, and
 * setCommit lets other code in the package change it.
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
import java.awt.Paint;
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

//////////////////////////////////////////////////////////////////////
public class cgFillEditor implements cgAttributeEditor
{

//////////////////////////////////////////////////////////////////////
static final int WORKING_IN_FILL_EDITOR = 1;
//////////////////////////////////////////////////////////////////////
static final int WORKING_IN_FILL_COLOR_DIALOG = 2;
//////////////////////////////////////////////////////////////////////
static final int WORKING_IN_FILL_PATTERN_DIALOG = 3;
//////////////////////////////////////////////////////////////////////
private FillColorDialog _fillColorDg;
//////////////////////////////////////////////////////////////////////
private FillPatternDialog _fillPatternDg;
//////////////////////////////////////////////////////////////////////
private List _listeners = new ArrayList();
//////////////////////////////////////////////////////////////////////
private Paint _fillPaint = Color.green;
//////////////////////////////////////////////////////////////////////
private int _fillStyle = 1;
//////////////////////////////////////////////////////////////////////
private int _commitWhere = WORKING_IN_FILL_EDITOR;
//////////////////////////////////////////////////////////////////////
private boolean _commitWithColor;
//////////////////////////////////////////////////////////////////////
private JButton _buttonGUI = new FillPaintButton(this);
//////////////////////////////////////////////////////////////////////
private JMenuItem _menuGUI = new JMenuItem("Fill Paint");

//////////////////////////////////////////////////////////////////////
public cgFillEditor()
{
	// Both dialogs are built once, with a reference to this editor, and reused for every click;
	// one handler serves both the button and the menu item, so they behave the same.
	_fillColorDg = new FillColorDialog(this);
	_fillPatternDg = new FillPatternDialog(this);
	FillPaintInitiator fillHandler = new FillPaintInitiator();
	_buttonGUI.addActionListener(fillHandler);
	_menuGUI.addActionListener(fillHandler);
}
//////////////////////////////////////////////////////////////////////
protected void fireAttributeEditorEvent(cgAttributeEditorEvent event)
{
	// Listeners are called in registration order with the same event object; a listener registered
	// twice is called twice.
	for(int i = 0; i < _listeners.size(); i++)
		( ( cgAttributeEditorListener ) _listeners.get(i) ).attributeChanged(event);
}

//////////////////////////////////////////////////////////////////////
protected void setCommit(int where)
{
	// Accepts any int, but setAttribute acts only on the three WORKING_IN_ values and does nothing
	// for the rest.
	_commitWhere = where;
}
//////////////////////////////////////////////////////////////////////
protected FillPatternDialog getPatternDg()
{
	return _fillPatternDg;
}

//////////////////////////////////////////////////////////////////////
private void commitWithColor(cgShape shape)
{
	// The cast requires the shape's attribute to be a cgGraphicAttribute, otherwise a
	// ClassCastException is thrown. The fill style is forced to 1, the value _fillStyle starts
	// with, before the color is set.
	cgGraphicAttribute attribute = (cgGraphicAttribute) shape.getAttribute();
	attribute.setFillStyle(1);
	attribute.setFillColor(_fillPaint);
}
//////////////////////////////////////////////////////////////////////
private void commitWithFillStyle(cgShape shape)
{
	cgGraphicAttribute attribute = (cgGraphicAttribute) shape.getAttribute();
	// Only the style changes here; the shape keeps whatever fill color it already had.
	attribute.setFillStyle(_fillStyle);
}
//////////////////////////////////////////////////////////////////////
// AttributeEditor interface
//////////////////////////////////////////////////////////////////////
public void addAttributeEditorListener(cgAttributeEditorListener listener)
{
	// Adding a listener that is already present registers it a second time.
	if(_listeners == null)
		_listeners = new ArrayList();
	_listeners.add(listener);
}

//////////////////////////////////////////////////////////////////////
public void removeAttributeEditorListener(cgAttributeEditorListener listener)
{
	_listeners.remove(listener);
}

//////////////////////////////////////////////////////////////////////
public void setAttribute(cgShape shape)
{
	// Routes by where the last change was made. Example: after setFillStyle(3), _commitWhere is
	// WORKING_IN_FILL_EDITOR and _commitWithColor is false, so the shape gets fill style 3 and
	// keeps its color. After setFillPaint(Color.red) it gets style 1 and red. After a button click
	// the color dialog handles the shape instead.
	if(_commitWhere == WORKING_IN_FILL_EDITOR)
	{
		if(_commitWithColor)
			commitWithColor(shape);
		else
			commitWithFillStyle(shape);
	}
	else if(_commitWhere == WORKING_IN_FILL_COLOR_DIALOG)
		_fillColorDg.setAttribute(shape);
	else if(_commitWhere == WORKING_IN_FILL_PATTERN_DIALOG)
		_fillPatternDg.setAttribute(shape);
}

//////////////////////////////////////////////////////////////////////
public JComponent getGUIAsButton()
{
	return _buttonGUI;
}
//////////////////////////////////////////////////////////////////////
public JComponent getGUIAsMenu()
{
	return _menuGUI;
}

/////////////////////////////////////////////////////////////////////////////
public void setFillPaint(Paint paint)
{
	// Both flags are set before the event fires, so a listener that calls setAttribute right away
	// commits this paint.
	_commitWithColor = true;
	_commitWhere = WORKING_IN_FILL_EDITOR;
	_fillPaint = paint;
	fireAttributeEditorEvent(new cgAttributeEditorEvent(this));
	_buttonGUI.repaint();
}

////////////////////////////////////////////////////////////////////////
public void setFillStyle(int fillStyle)
{
	_commitWithColor = false;
	_commitWhere = WORKING_IN_FILL_EDITOR;
	_fillStyle = fillStyle;
	fireAttributeEditorEvent(new cgAttributeEditorEvent(this));
}

///////////////////////////////////////////////////////////////////////////
public Paint getFillPaint()
{
	return _fillPaint;
}

////////////////////////////////////////////////////////////////////////
public int getFillStyle()
{
	return _fillStyle;
}
//////////////////////////////////////////////////////////////////////
private class FillPaintInitiator implements ActionListener
{
public void actionPerformed(ActionEvent actionEvent)
{
	// Centres the dialog on the button, then moves it down by the button height plus 30 pixels;
	// for a 20-pixel-high button that is 50 pixels.
	_fillColorDg.setLocationRelativeTo(_buttonGUI);
	Point pt = _fillColorDg.getLocation();
	pt.translate(0, _buttonGUI.getHeight() + 30);
	_fillColorDg.setLocation(pt);
	// From here until setFillPaint, setFillStyle or setCommit changes it, setAttribute is passed
	// on to the color dialog. Paint and style are read back from the dialog once setVisible
	// returns.
	_commitWhere = WORKING_IN_FILL_COLOR_DIALOG;
	_fillColorDg.setVisible(true);
	_fillPaint = _fillColorDg.getFillColor();
	_fillStyle = _fillColorDg.getFillStyle();
	_buttonGUI.repaint();
}
}
//////////////////////////////////////////////////////////////////////
private static class FillPaintButton extends JButton implements MouseListener
{

/**
 * True while the pointer is over the button; paint draws the white outline only then.
 */
private boolean _mouseOnMe;
private BufferedImage _fillPaintImage;
/**
 * As a static nested class the button is handed the editor and reads its _fillPaint directly. The
 * button is created in a field initializer placed after _fillPaint's, so the paint is already
 * green on the first draw.
 */
private final cgFillEditor fillEditor;

////////////////////////////////////////////////////////////////////
public FillPaintButton(cgFillEditor edit)
{
	fillEditor = edit;
	_mouseOnMe = false;
	_fillPaintImage = null;
	setToolTipText("Fill Paint");
	_fillPaintImage = buildImage();
	addMouseListener(this);
	setMaximumSize(new Dimension(25,20));
	setMinimumSize(new Dimension(25,20));
}

////////////////////////////////////////////////////////////////////
public void paint(Graphics g)
{

	Dimension size = getSize();
	Graphics2D g2 = ( (Graphics2D) g );
	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_ON);
	g2.setPaint(getBackground());

	// paint is overridden whole, so the background, the hover outline, the paint strip and the
	// icon are all drawn here in that order, with the icon on top.
	g2.fill( new Rectangle(0, 0, size.width, size.height) );
	if(_mouseOnMe)
	{
		g2.setPaint(Color.white);
		g2.setStroke(new BasicStroke(0.5f));
		g2.draw( new Rectangle(0, 0, size.width - 1, size.height - 1 ) );
	}

	g2.setPaint(fillEditor._fillPaint);
	// A 4-pixel strip along the bottom with a 3-pixel margin on each side; at 25 by 20 it spans x
	// 3 to 22 and y 16 to 20.
	g2.fill(new Rectangle(3,size.height-4, size.width-6,4) );
	g2.drawImage(_fillPaintImage,3,0,null);
}

//////////////////////////////////////////////////////////////////////
private BufferedImage buildImage()
{
	MediaTracker t = new MediaTracker(this);
	String imageLoc = new StringBuffer().append("images").append(System.getProperty("file.separator")).
			toString();
	String brush = new StringBuffer().append(imageLoc).append(System.getProperty("file.separator")).
			append("brush.gif").toString();

	Image image = ( Toolkit.getDefaultToolkit().getImage(brush) );
	t.addImage(image,0);

	try
	{
		// Blocks until the image has loaded or failed; an interrupt during the wait ends in an
		// Error.
		t.waitForAll();
	} catch(InterruptedException e)
	{
		throw new Error("Could not load " + "images\\brush.gif" );
	}

	// A failed load only prints a message; the code carries on and draws whatever the image holds.
	if ( t.isErrorAny() )
		System.out.println("Could not load " + "images\\brush.gif" );

	// A new TYPE_INT_RGB buffer starts all black and has no alpha, so transparent parts of the
	// icon, or an image that failed to load, come out black.
	BufferedImage buffImage = new BufferedImage(16,16,BufferedImage.TYPE_INT_RGB);
	buffImage.createGraphics().drawImage(image,0, 0, null);

	return buffImage;

}

//////////////////////////////////////////////////////////////////////
// MouseListeners Interface
//////////////////////////////////////////////////////////////////////
public void mouseClicked(MouseEvent e){}
public void mouseEntered(MouseEvent e)
{
	_mouseOnMe = true;
	// Repaints at once a region from the origin 1000 wide and 100 high, which covers the button at
	// its 25 by 20 maximum size, so the outline shows or vanishes immediately.
	paintImmediately( new Rectangle(1000,100) );
}

//////////////////////////////////////////////////////////////////////
public void mouseExited(MouseEvent e)
{
	_mouseOnMe = false;
	paintImmediately( new Rectangle(1000,100) );
}


//////////////////////////////////////////////////////////////////////
public void mousePressed(MouseEvent e){}
public void mouseReleased(MouseEvent e){}
//////////////////////////////////////////////////////////////////////

}
//////////////////////////////////////////////////////////////////////


}

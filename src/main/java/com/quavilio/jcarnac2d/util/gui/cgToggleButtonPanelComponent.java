/*
 * Places a pair of radio buttons under one colormap tab. When one is chosen, the matching panel is
 * swapped into the shared parent's center. Both panels are handed in already built. Whichever one
 * is currently displayable is taken as the one on screen, and choosing the button that matches it
 * changes nothing. Switching back to the squares also has the button component refresh its
 * buttons.
 */
package com.quavilio.jcarnac2d.util.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This is the toggle button frame to switch the band colormap editor diagram into
 * color palatte panel.    
 */    
    
class cgToggleButtonPanelComponent extends JPanel {
	
    private JRadioButton [] _toggleButton;
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JPanel _theColorPanel;
    private JPanel _theDiagramPanel;
    
    cgToggleButtonPanelComponent(JPanel theColorPanel, JPanel theDiagramPanel){
	
	_theColorPanel = theColorPanel;
	_theDiagramPanel = theDiagramPanel;
	
	setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

	JRadioButton b1 = new JRadioButton("Color Square Panel");
        b1.setActionCommand("COLOR_SQUARE");
	JRadioButton b2 = new JRadioButton("Diagram Panel");
        b2.setActionCommand("COLOR_DIAGRAM");

        _toggleButton = new JRadioButton[2];

        _toggleButton[0]=b1;
        _toggleButton[1]=b2;
        
        for (int i=0;i<_toggleButton.length;i++){
            buttonGroup.add(_toggleButton[i]);
        }
        
        _toggleButton[0].setSelected(true);

	RadioButtonListener myListener = new RadioButtonListener();
        for (int i=0;i<_toggleButton.length;i++){
            _toggleButton[i].addActionListener(myListener);
        }
	          
        for (int i=0;i<_toggleButton.length;i++){
            add(_toggleButton[i]);
        }	
    }
    
    class RadioButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
	    
	    JPanel temp;
	    // isDisplayable shows which panel is attached to the shown hierarchy; if neither is, no
	    // swap happens.
	    if (_theColorPanel.isDisplayable()){
		if (e.getActionCommand().equals("COLOR_DIAGRAM")){	  
		    // The incoming panel takes the outgoing panel's size. The diagram's preferred height
		    // is 10 less, so a 300 by 200 panel gives a preferred size of 300 by 190.
		    int width = _theColorPanel.getWidth();
		    int height = _theColorPanel.getHeight();
		    
		    _theDiagramPanel.setSize(width,height);  
		    
		    temp = (JPanel)_theColorPanel.getParent();
		    temp.remove(_theColorPanel);
		    
		    // The cast relies on the diagram component being the wrapper's first child, as
		    // buildTabbedPanel arranges.
		    cgColorDiagramPanelComponent _tempDiagramPanel = (cgColorDiagramPanelComponent)(_theDiagramPanel.getComponent(0));
		    _tempDiagramPanel.setPreferredSize(new Dimension(width,height-10));  

		    temp.add(_theDiagramPanel, BorderLayout.CENTER);
		    // validate lays out the parent again after the swap, and repaint redraws it.
		    temp.validate();
		    temp.repaint();
		    
		}	    
	    }
	    else if(_theDiagramPanel.isDisplayable()){
		if (e.getActionCommand().equals("COLOR_SQUARE")){	    
		    int width = _theDiagramPanel.getWidth();
		    int height = _theDiagramPanel.getHeight();
		    _theColorPanel.setSize(width,height);   
		    temp = (JPanel)_theDiagramPanel.getParent();
		    temp.remove(_theDiagramPanel);
		    temp.add(_theColorPanel, BorderLayout.CENTER);
		    
		    // Calls updateColorButtons on the button component, the wrapper's first child, before
		    // the parent is laid out again.
		    cgColoredButtonPanelComponent _tempColorPanel = (cgColoredButtonPanelComponent)(_theColorPanel.getComponent(0));
		    _tempColorPanel.updateColorButtons();

		    temp.validate();
		    temp.repaint();
		}
	    }
	}
    }
    
}

package com.quavilio.jcarnac2d.util.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *
 *Colored buttons panel with attributes to move button colors ,
 *change color , linear interpolation of button colors etc.
 *This class creates a JPanel containing colored buttons and other
 *attributed to change the button colors.
 *This class must be used by cgColormapEditor class
 */


final class cgColoredButtonPanelComponent extends JPanel
{
    //attributes
    public static final int CG_LINEAR_INTERPOLATION = 0;
    public static final int CG_NO_INTERPOLATION = 3;
    //colored buttons
    private MyButtonComponent[] _colorButtons;
    //panel for colored buttons
    private JPanel _colorButtonPanel;
    //check box for button index text display
    private JCheckBox _checkBox;
    //panel for check box
    private JPanel _checkBoxPanel;
    //interpolation buttons
    private JRadioButton[] _radioButton;
    //button group for interpolation buttons
    private ButtonGroup _buttonGroup = new ButtonGroup();
    //panel for interpolation buttons
    private JPanel _radioButtonPanel;

    //rotate attribute label
    private JLabel _attributeLabel;
    //attribute  slider
    private JSlider _attributeSlider;
    //Button for attribute
    private JButton _attributeButton;
    //panel for attributes
    private JPanel _attributePanel;

    //color map instance
    private cgColormapEditor _edit;
    //color array passed
    private Color[] _colorArray;
    //color array Name
    private String _arrayName;
    //interpolation mode
    private int _interpolationMode = CG_NO_INTERPOLATION;

    //interpolation points
    private boolean[] _interpolationPoint;
    //Previous value for the slider
    private int _prevSliderValue = 0;
    //false on creation of panel
    private boolean _hasChanged;
    //to account for a single click on colored buttons.
    private boolean SINGLE_CLICK = false;
    //dimensions of colored button panel
    private int _width;
    private int _height;
    private Dimension _size;
    private int _yoffset;
    //previous slider value
    private int prevSliderValue = 0;

    /**
    *The Constructor
    *@param me instance of cgColormapEditor class
    *@param arrayName name of the array
     */

    public cgColoredButtonPanelComponent(cgColormapEditor me, String arrayName)
    {
        //Border of the panel
        setBorder(BorderFactory.createTitledBorder(""));
        //this instance of colormap
        _edit = me;
        //get the array pointer from colormap
        _colorArray = _edit.getColorArray(arrayName);
        //set the array name
        _arrayName = arrayName;
        //get # of colors from colormap
        int sz = _edit.getColorArraySize(arrayName);
        //Create interpolation points
        _interpolationPoint = new boolean[sz];
        for (int i = 0; i < sz; i++)
            setInterpolationPoint(i, false);
        //has not changed
        _hasChanged = false;
        //button panel y offset
        _yoffset = 15;
        //width of the panel
        _width = 300;
        //height of the panel
        _height = 200;
        //creates a panel containing colored buttons
        createColorButtonPanel();
        //if # colors greater than 1 enable other attributes
        if (sz > 1)
        {
            //creates check box
            createCheckBoxPanel();
            //creates interpolation buttons
            createRadioButtonPanel();
            //creates rotate attribute panel
            createAttributePanel();
        }
        //set the layout box layout
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(new EmptyBorder(20, 20, 20, 20));
        setAlignmentX(Component.CENTER_ALIGNMENT);
        //adds color button to the panel
        add(_colorButtonPanel);
        //adds other components
        if (sz > 1)
        {
            add(_checkBoxPanel);
            add(_radioButtonPanel);
            add(_attributePanel);
        }
    }

    /**
    * creates the panel containing colored buttons
     */

    private void createColorButtonPanel()
    {
        //#colors
        int len = _colorArray.length;
        //initialize
        //panel for buttons
        _colorButtonPanel = new JPanel();
        //each button width and height in pixel
        int wid = (int) Math.ceil(Math.
                                  sqrt(_width * _height / len));
        if (wid < 25)
            wid = 25;
        //number of columns in the grid
        int ncol = _width / wid;
        //number of rows in the grid
        int nrow = _height / wid;
        //in case insufficient number of buttons
        while ( (nrow * ncol) < len && wid > 25)
        {
            wid = wid - 1;
            ncol = _width / wid;
            nrow = _height / wid;
        }
        //if wid > 25 lenght of grid is reached
        if (wid > 25)
            nrow = 0;
        //grid layout for color buttons
        GridLayout gridLayout = new GridLayout(nrow, ncol);

        //set the button panel layout
        _colorButtonPanel.setLayout(gridLayout);
        //array of colored buttons
        _colorButtons = new MyButtonComponent[len];
        //button listener that handles all the colored buttons
        ButtonListener listen = new ButtonListener();
        //create individual buttons
        for (int i = 0; i < len; i++)
        {
            _colorButtons[i] = new MyButtonComponent(this);
            //creating border for each button
            BevelBorder bevel = new BevelBorder(BevelBorder.RAISED,
                                                Color.lightGray, Color.
                                                darkGray);
            _colorButtons[i].setBorder(bevel);

            _colorButtons[i].setButtonNumber(i);
            //set preferred size for the button
            _colorButtons[i].setPreferredSize(new Dimension(wid, wid));
            //adds action listener for the button (they all have the same listener)
            _colorButtons[i].addActionListener(listen);
            //tool tip for button
            String szName = "Edit Color #";
            _colorButtons[i].setToolTipText(szName + i);
            //set the color of the button according to the color map
            _colorButtons[i].setBackground(new Color( (_colorArray[i].
                    getRGB())));
            //set the action command of the buttons
            _colorButtons[i].setActionCommand("setColor");

            //add the button to the panel
            _colorButtonPanel.add(_colorButtons[i]);
        }
        //preferre size of the panel
        _size = gridLayout.preferredLayoutSize(_colorButtonPanel);
        _size.height += _yoffset;
    }

    /**
     *
    * creates the panel containing check box
     */
    private void createCheckBoxPanel()
    {
        _checkBoxPanel = new JPanel();
        _checkBoxPanel.setLayout(new GridLayout(0, 1));
        //the check box
        _checkBox = new JCheckBox("Show Color Index");
        //set the check box selection to false
        _checkBox.setSelected(false);
        //adds listener for the check box
        _checkBox.addItemListener(new ItemListener()
        {
            //handle for check box
            public void itemStateChanged(ItemEvent e)
            {
                if (e.getStateChange() == ItemEvent.SELECTED)
                {
                    setUpButtonIndex(true);
                }
                else
                    setUpButtonIndex(false);
            }
        });
        //add check box to the panel
        _checkBoxPanel.add(_checkBox);
    }

    /**
     *creates the panel containing interpolation buttons
     */

    private void createRadioButtonPanel()
    {
        //initialize panel for the interpolation buttons
        _radioButtonPanel = new JPanel();
        _radioButtonPanel.setLayout(new BoxLayout(_radioButtonPanel,
                BoxLayout.Y_AXIS));
        _radioButtonPanel.setAlignmentX(Component.CENTER_ALIGNMENT);

        //array of radio buttons for different types of interpolations
        JRadioButton rb1 = new JRadioButton("Linear Interpolation");
        rb1.setActionCommand("CG_LINEAR_INTERPOLATION");
        JRadioButton rb3 = new JRadioButton("No Interpolation");
        rb3.setActionCommand("CG_NO_INTERPOLATION");
        _radioButton = new JRadioButton[]
                       {rb3, rb1};

        //grouping the radio buttons
        for (int i = 0; i < 2; i++)
            _buttonGroup.add(_radioButton[i]);
        //select no interpolation by default
        _radioButton[0].setSelected(true);

        //add action listener to the radio buttons
        for (int i = 0; i < 2; i++)
            _radioButton[i].addActionListener(new ActionListener()
        {
            //handled for the interpolation radio buttons
            public void actionPerformed(ActionEvent e)
            {
                //setup the interpolation mode
                setUpInterpolationMode(e.getActionCommand());
                _colorButtonPanel.repaint();
            }
        });
        //add the interpolation buttons to the panel
        for (int i = 0; i < 2; i++)
        {
            _radioButton[i].setAlignmentX(Component.LEFT_ALIGNMENT);
            //adds different radio buttons for interpolation
            _radioButtonPanel.add(_radioButton[i]);
        }
    }

    /**
     *
     * creates the panel containing the rotate attribute slider
     */

    private void createAttributePanel()
    {
        //initialize attribute panel
        _attributePanel = new JPanel();
        //set the name and layout
        _attributePanel.setLayout(new BoxLayout(_attributePanel,
                BoxLayout.X_AXIS));
        //attribute label
        _attributeLabel = new JLabel("Rotate");
        //attribute slider
        _attributeSlider = new JSlider(SwingConstants.HORIZONTAL, 0,
                                       getNumOfColors(), 0);
        //add state changed listeners to the slider
        _attributeSlider.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                //get the slider instance
                JSlider source = (JSlider) e.getSource();
                //rotate according to slider value
                rotate(source.getValue(), prevSliderValue);
                //reste the prev slider value
                prevSliderValue = source.getValue();
                if (!source.getValueIsAdjusting())
                    prevSliderValue = source.getValue();
            }
        });

        //add label
        _attributePanel.add(_attributeLabel);
        //add spacing
        _attributePanel.add(Box.createRigidArea(new Dimension(10, 1)));
        //add slider
        _attributePanel.add(_attributeSlider);
    }

    /**
     *Set up the button color index of the colored buttons
    *@param selected true for setting the index
     */

    public void setUpButtonIndex(boolean selected)
    {
        //# of colors
        int len = _colorArray.length;
        if (selected)
        {
            //set the button labels as the color index
            for (int i = 0; i < len; i++)
                _colorButtons[i].setText(Integer.toString(i));
        }
        else
        {
            //erase the button label
            for (int i = 0; i < len; i++)
                _colorButtons[i].setText("");
        }
        //repaint the panel containing the colored buttons
        _colorButtonPanel.repaint();
    }

    /**
     * set up the interpolation mode
     *@param selected String specifying the interpolation mode
     */

    public void setUpInterpolationMode(String selected)
    {
        //linear
        if (selected.equals("CG_LINEAR_INTERPOLATION"))
            _interpolationMode = CG_LINEAR_INTERPOLATION;
        //no interpolation
        else if (selected.equals("CG_NO_INTERPOLATION"))
            _interpolationMode = CG_NO_INTERPOLATION;
    }

    /**
     *get the number of colors
    *@return number of colors
     */

    public int getNumOfColors()
    {
        return (_colorArray.length);
    }

    /**
     *set the interpolation point
    *@param idx index of the interpolation array
    *@param p boolean interpolation point or not
     */

    public void setInterpolationPoint(int idx, boolean p)
    {
        _interpolationPoint[idx] = p;
    }

    /**
     * get the interpolation point
    *@param idx index of the interpolation array
    *@return whether the index is an interpolation point
     */

    public boolean isInterpolationPoint(int idx)
    {
        return (_interpolationPoint[idx]);
    }

    /**
     *rotate attribute for rotating button colors
    * @param newv new slider value
    * @param prev old slider value
     */

    public void rotate(int newv, int prev)
    {
        //#colors
        int nElements = _colorArray.length;
        //increment the number of units equal to the increament in slider
        int nRight = newv - prev;
        if (nRight == 0)
            return;
        else if (nRight < 0)
            nRight = nElements + nRight;
        if (_colorArray != null) //if non-null
        {
            nRight = nRight % nElements;
            int leftEnd = nElements - nRight;
            Color tmp[] = new Color[nRight]; //temporary array
            for (int j = leftEnd, i = 0; j < nElements; j++, i++)
                tmp[i] = _colorArray[j];
            //rearrange
            System.arraycopy(_colorArray, 0, _colorArray, nRight, leftEnd);
            System.arraycopy(tmp, 0, _colorArray, 0, nRight);
        }
        //repaint the button colors
        for (int i = 0; i < nElements; i++)
            _colorButtons[i].setBackground(new Color( (_colorArray[i].getRGB())));
        _hasChanged = true;
        //rapaint the panel
        _colorButtonPanel.repaint();
        //notrify listener
        _edit.notifyListeners(new cgColormapEditorEvent(_edit, _colorArray,
                _arrayName, 100));
    }

    /**
     *update the button colors
     */

    public void updateColorButtons()
    {
        int nElements = _colorArray.length;
        for (int i = 0; i < nElements; i++)
            _colorButtons[i].setBackground(new Color( (_colorArray[i].getRGB())));
        _colorButtonPanel.repaint();
    }

    /**
     * linear interpolation of colors
    *@param begin begin pointer
    *@param end esd pointer
     */

    public void linearInterpolation(int begin, int end)
    {
        //color at the begin and end
        Color currentRgb1 = _colorArray[begin];
        Color currentRgb2 = _colorArray[end];

        //linear interpolation of colors
        for (int i = begin; i < end + 1; i++)
        {
            float w1 = (float) (i - end) / (float) (begin - end);
            float w2 = (float) (i - begin) / (float) (end - begin);
            int r = (int) (w1 * currentRgb1.getRed() + w2 * currentRgb2.getRed());
            int g = (int) (w1 * currentRgb1.getGreen() +
                           w2 * currentRgb2.getGreen());
            int b = (int) (w1 * currentRgb1.getBlue() +
                           w2 * currentRgb2.getBlue());
            _colorArray[i] = new Color(r, g, b, 255);
        }
        //repaint the button colors
        for (int i = begin; i < end + 1; i++)
            _colorButtons[i].setBackground(new Color( (_colorArray[i].getRGB())));
        //repain the panel
        _colorButtonPanel.repaint();
        //notify the listeners abiut the changes
        _edit.notifyListeners(new cgColormapEditorEvent(_edit, _colorArray,
                _arrayName, 100));
    }

    //button listener class
    class ButtonListener
        implements ActionListener
    {
        //button action listener
        public void actionPerformed(ActionEvent e)
        {
            int idx; //selected color index

            //index of the clicked color button
            idx = ( (MyButtonComponent) e.getSource()).getButtonNumber();
            //get the instance of the parent
            cgColoredButtonPanelComponent This =
                cgColoredButtonPanelComponent.this;
            //single click on button
            if (SINGLE_CLICK)
            {
                SINGLE_CLICK = false;
                //no interpolation
                if (_interpolationMode == CG_NO_INTERPOLATION)
                {
                    setInterpolationPoint(idx, false);
                    BevelBorder bevel = new BevelBorder(BevelBorder.RAISED,
                        Color.lightGray, Color.darkGray);
                    _colorButtons[idx].setBorder(bevel);
                }
                //interpolation
                else
                {
                    //remove border effect
                    if (isInterpolationPoint(idx))
                    {
                        setInterpolationPoint(idx, false);

                        BevelBorder bevel = new BevelBorder(BevelBorder.RAISED,
                            Color.lightGray, Color.darkGray);
                        _colorButtons[idx].setBorder(bevel);

                        return;
                    }
                    else
                    {
                        setInterpolationPoint(idx, true);

                        BevelBorder bevel = new BevelBorder(BevelBorder.LOWERED,
                            Color.lightGray, Color.darkGray);
                        CompoundBorder border =
                            BorderFactory.createCompoundBorder(bevel,
                            new LineBorder(Color.red));

                        _colorButtons[idx].setBorder(bevel);
                    }
                }
            }

                //color chooser to bring up double click on the color button
            else
            {
                //color according to the index
                Color selectedColor = JColorChooser.showDialog(This,
                    "Color Chooser", _colorArray[idx]);

                //if chooser canceled return
                if (selectedColor == null)
                    return;
                //else set the new color to the selected color index
                try
                {
                    _colorButtons[idx].setBackground(new Color(selectedColor.
                        getRGB()));
                }
                catch (Exception ex)
                {
                    JOptionPane pane = new JOptionPane("Please check the selected color.",
                        JOptionPane.INFORMATION_MESSAGE,
                        JOptionPane.DEFAULT_OPTION);
                    Dialog dialog = pane.createDialog(new JFrame(), "Error");
                    dialog.setModal(false); // Nonmodal
                    dialog.show();
                    return;
                }
                //set the selected colo to the color array
                _colorArray[idx] = selectedColor;
                //notify the listeners about the change
                _edit.notifyListeners(new cgColormapEditorEvent(_edit,
                    _colorArray, _arrayName, 100));

                // Selected color becomes an interpolation point.
                if (_interpolationMode == CG_LINEAR_INTERPOLATION)
                {
                    //set th interpolation point
                    setInterpolationPoint(idx, true);

                    BevelBorder bevel = new BevelBorder(BevelBorder.LOWERED,
                        Color.lightGray, Color.darkGray);
                    _colorButtons[idx].setBorder(bevel);
                }
            }

            // Color interpolation.
            int lastInterpolationPt = -1;
            int currentInterpolationPt = -1;
            int sz = getNumOfColors();

            // Search for interpolation points
            for (int i = 0; i < sz; i++)
            {
                if (isInterpolationPoint(i))
                {
                    if (lastInterpolationPt < 0 &&
                        currentInterpolationPt < 0)
                        lastInterpolationPt = i;
                    else
                        currentInterpolationPt = i;
                }
                // Interpolation if two points are found.
                if (currentInterpolationPt > 0)
                {
                    //choice of interpolation
                    switch (_interpolationMode)
                    {
                        case CG_LINEAR_INTERPOLATION:
                            linearInterpolation(lastInterpolationPt,
                                currentInterpolationPt);
                            break;
                        default:
                            break;
                    }
                    //upadte the interpolation points
                    lastInterpolationPt = currentInterpolationPt;
                    currentInterpolationPt = -1;
                }
            }
            //color button has changed
            _hasChanged = true;
            //repaint the color button panel
            _colorButtonPanel.repaint();
        }
    } //End of ButtonListener

    //colored button that knows its index and tracks single clicks
    static class MyButtonComponent
        extends JButton
    {
        private int _buttonNumber;
        private final cgColoredButtonPanelComponent panel;

        public MyButtonComponent(cgColoredButtonPanelComponent sppc)
        {
            this.panel = sppc;
        }

        //set the button number
        public void setButtonNumber(int n)
        {
            _buttonNumber = n;
        }

        //get the button number
        public int getButtonNumber()
        {
            return _buttonNumber;
        }

        //handle for a single click on the button
        protected void processMouseEvent(MouseEvent e)
        {
            int nClick = e.getClickCount();

            if (nClick == 1) //click
            {
                //set the single click to true
                panel.SINGLE_CLICK = true;
            }
            else if (nClick == 2)
                //two clicks
            {
                //set the single click to false
                panel.SINGLE_CLICK = false;
            }
            super.processMouseEvent(e);
        }
    }
}

/*
 * Holds named color arrays in two parallel sets of lists: a working set that the tab panels edit,
 * and a saved snapshot. It shows them in a dialog with one tab per array. Callers add arrays,
 * register listeners and call showColormapEditorDialog, which builds the tabs, the OK/Apply/Cancel
 * buttons and a File menu. OK copies the working set over the snapshot, and Cancel copies the
 * snapshot back. Both then send one COLORARRAY_CHANGED event per array, rebuild the tabs and send
 * a button event. Load and Save read and write a plain-text .cmp file, and Load replaces both
 * sets.
 */
package com.quavilio.jcarnac2d.util.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.filechooser.FileFilter;

/**
 * Colormap Editor created by data. Usually it is used when the
 * data is changed, it notifies the editor with related information.
 * Then the editor will update the color selection panels in response.
 * Usually followed with a color viewer.
 * \ingroup JGraphLib
 * @see cgColormapEditorEvent
 * @see cgColormapEditorListener
 * @see cgColormapEditorAdapter
 */

public class cgColormapEditor extends JDialog implements Cloneable {
    
    /**
     * Array names. Index i here names the Color[] at index i of _colorVector, and every add, set
     * and clear keeps all four lists in step.
     */
    private List _nameVector;
    /**
     * Names for the snapshot in _colorVectorSave, copied back into _nameVector by Cancel.
     */
    private List _nameVectorSave;
    /**
     * Working arrays. They are edited through getColorArray and the tab panels, and they are what
     * Save writes.
     */
    private List _colorVector;
    /**
     * Snapshot arrays, held as Color[] objects separate from the working ones so that writing into
     * one does not change the other. OK overwrites them and Cancel restores from them.
     */
    private List _colorVectorSave;
    
    /**
     * Registered listeners, called by notifyListeners in the order they were added.
     */
    private List _listeners = new ArrayList();
    private String _filename = null;
    
    /**
     * Stays null until the first showColormapEditorDialog call builds it; updateTabbedPanel
     * expects it to already be in the content pane.
     */
    private JTabbedPane _tabbedPane;
    private JPanel _buttonPane;
    /**
     * Start directory for both file choosers; load and save set it to "." when it is still null.
     */
    private String _path = null;
    
    /**
     * initiates a cgColormapEditor.
     */
    
    public cgColormapEditor() {
        // JDialog's no-argument constructor runs first here, so this dialog has no owner. The
        // lists must exist before any add call.
        _colorVector = new ArrayList ();
        _colorVectorSave = new ArrayList (); 
        _nameVector = new ArrayList ();
        _nameVectorSave = new ArrayList (); 
    }
    
    
    /**
     * initiates a cgColormapEditor.
     * @param owner the owner of the colormapEditor.
     */
    
    public cgColormapEditor(Dialog owner) {
        this(owner, "Colormap Editor", false);
    }
    
    
    /**
     * initiates a cgColormapEditor.
     * @param owner the owner of the colormapEditor.
     * @param title the title of the colormapEditor shown in the frame.
     */
    
    public cgColormapEditor(Dialog owner, String title) {
        this(owner, title, false);
    }
    
    
    /**
     * initiates a cgColormapEditor.
     * @param owner the owner of the colormapEditor.
     * @param modal if modal is set, it will be modal-freezed.
     */
    
    public cgColormapEditor(Dialog owner, boolean modal) {
        this(owner, "Colormap Editor", modal);
    }
    
    
    /**
     * initiates a cgColormapEditor.
     * @param owner the owner of the colormapEditor.
     * @param title the title of the colormapEditor shown in the frame.
     * @param modal if modal is set, it will be modal-freezed.
     */
    
    public cgColormapEditor(Dialog owner, String title, boolean modal) {
        
        super(owner, title, modal);
        
        _colorVector = new ArrayList ();
        _colorVectorSave = new ArrayList (); 
        _nameVector = new ArrayList ();
        _nameVectorSave = new ArrayList (); 
    }
    
    
    /**
     * initiates a cgColormapEditor.
     * @param owner the owner of the colormapEditor.
     */
    
    public cgColormapEditor(Frame owner) {
        this(owner, "Colormap Editor", false);
    }
    
    
    /**
     * initiates a cgColormapEditor.
     * @param owner the owner of the colormapEditor.
     * @param title the title of the colormapEditor shown in the frame.
     */
    
    public cgColormapEditor(Frame owner, String title) {
        this(owner, title, false);
    }
    
    
    /**
     * initiates a cgColormapEditor.
     * @param owner the owner of the colormapEditor.
     * @param modal if modal is set, it will be modal-freezed.
     */
    
    public cgColormapEditor(Frame owner, boolean modal) {
        this(owner, "Colormap Editor", modal);
    }
    
    
    /**
     * initiates a cgColormapEditor.
     * @param owner the owner of the colormapEditor.
     * @param title the title of the colormapEditor shown in the frame.
     * @param modal if modal is set, it will be modal-freezed.
     */
    
    public cgColormapEditor(Frame owner, String title, boolean modal) {
        
        super(owner, title, modal);
        
        _colorVector = new ArrayList ();
        _colorVectorSave = new ArrayList (); 
        _nameVector = new ArrayList ();
        _nameVectorSave = new ArrayList (); 
    }
    
    protected void finalize() {
        
        _listeners=null;
        _colorVector = null;
        _colorVectorSave = null;
        _nameVector = null;
        _nameVectorSave = null;
    }    

    /**
     * add a color array to the editor.
     * @param arrayName the name of the color array.
     * @param color the color array to be added.
     */
    
    public void addColorArray(String arrayName, Color[] color) {
        
        int size;
        Color[] tempColor;
        Color[] tempColorSave;
        String tempName;
        
        // A null array fails here with NullPointerException before any list is changed.
        size = color.length;
        
        // A duplicate name is rejected with a console message only and no event, so names added
        // through this method stay unique.
        if (_nameVector.size() != 0) {
            if (getIndex(arrayName) > -1) {
                System.out.println("Will not add another color array named by "+arrayName);
                return;
            }
        }
        
        // Two fresh arrays copy the caller's references, so later changes to the caller's array
        // reach neither copy. The Color objects are shared, and Color has no setters.
        tempColor = new Color [size];
        tempColorSave = new Color [size];
        
        for (int i=0;i<size;i++){
            tempColor[i] = color[i];
            tempColorSave[i] = color[i];
        }
        
        // No listener is notified and the tabs are not rebuilt; the new array gets a tab the next
        // time showColormapEditorDialog runs.
        _colorVector.add(tempColor);
        _colorVectorSave.add(tempColorSave);
        
        tempName = arrayName;
        _nameVector.add(tempName);
        _nameVectorSave.add(tempName);
        
    }
    
    
    
    /**
     * add a color array to the editor, this color array will be
     * initiated by a linear color ramp between startColor and endColor.
     * @param arrayName the name of the color array.
     * @param startColor the basement color.
     * @param endColor the roof color.
     * @param size the size of the color array
     */
    
    public void addColorArray(String arrayName, Color startColor, Color endColor, int size) {
        
        Color[] color;
        Color[] colorSave;
        
        if (_nameVector.size() != 0) {
            if (getIndex(arrayName) > -1) {
                System.out.println("Will not add another color array named by "+arrayName);
                return;
            }
        }
        
        // A negative size makes these allocations throw NegativeArraySizeException, and a size of
        // 0 adds an empty array.
        color = new Color [size];
        colorSave = new Color [size];
        for (int i=0;i<size;i++){
            
            // r1 falls from 1 to 0 and r2 rises from 0 to 1 as i goes from 0 to size-1, so the two
            // weights sum to 1. For size 3, i=0 gives 1 and 0, i=1 gives 0.5 and 0.5, and i=2
            // gives 0 and 1. Size 1 is special-cased to the start color because the formula would
            // divide by zero.
            float r1 = (size == 1) ? 1f : (float)(i-size+1)/(0-size+1);
            float r2 = (size == 1) ? 0f : (float)(i-0)/(size-1-0);
            
            // Each channel is truncated, so black to white over 3 entries gives a middle entry of
            // (127,127,127) from 127.5. Alpha is fixed at 255 whatever the end colors' alpha is.
            color[i] = new Color(
                    (int)(r1*startColor.getRed()+r2*endColor.getRed()),
                    (int)(r1*startColor.getGreen()+r2*endColor.getGreen()),
                    (int)(r1*startColor.getBlue()+r2*endColor.getBlue()),
                    255);
            
            // The two arrays share Color objects but are distinct arrays, so replacing an entry in
            // one leaves the other unchanged.
            colorSave[i] = color[i];
        }
        
        _colorVector.add(color);
        _colorVectorSave.add(colorSave);
        
        String name = arrayName;
        _nameVector.add(name);
        _nameVectorSave.add(name);
    }
    
    /**
     * set the color array, which is labeld the name "arrayName".
     * @param arrayName the name of the color array.
     * @param color the color array to be set.
     */
    
    public void setColorArray(String arrayName, Color[] color) {
        
        int position;
        int size;
        Color[] tempColor;
        Color[] tempColorSave;
        
        
        position = getIndex(arrayName);
        size =color.length;
        
        
        // A missing name is reported on the console only; nothing is added and no event is sent.
        if(position == -1){
            System.out.println("Cann't find the color arary named by "+arrayName
            );
            return;
        }
        
        // The new array may differ in length from the old one, which is why the event sent is
        // COLORARRAY_SIZE.
        tempColor = new Color [size];
        tempColorSave = new Color [size];
        
        for (int i=0;i<size;i++){
            tempColor[i] = color[i];
            tempColorSave[i] = color[i];
        }
        
        // Both the working and the saved entry are replaced, so Cancel does not undo this call.
        // The tabs are not rebuilt here.
        _colorVector.set(position,tempColor);
        _colorVectorSave.set(position,tempColorSave);
        // Listeners receive the editor's own working copy, not the caller's array.
        notifyListeners(new cgColormapEditorEvent(this, tempColor, arrayName, cgColormapEditorEvent.COLORARRAY_SIZE));
    }
    
    /**
     * Used by load. It appends without a duplicate-name check, so a file with a repeated name
     * yields two entries and getIndex finds only the first. The given array itself becomes the
     * working entry and a clone becomes the snapshot, so the caller must stop using it; load drops
     * its reference right after.
     */
    private void updateColorArray(String arrayName, Color[] color) {
        
        Color[] tempColor;
        
        
        tempColor = new Color [color.length];
        
        tempColor = color;
        
        _colorVector.add(tempColor);
        _nameVector.add(arrayName);
        _colorVectorSave.add(color.clone());
        _nameVectorSave.add(arrayName);
        notifyListeners(new cgColormapEditorEvent(this, tempColor, arrayName, cgColormapEditorEvent.COLORARRAY_CHANGED));
        
        
    }
    
    /**
     * get the name vector of all the color arrays involved.
     * @return the name vector.
     */
    
    public List getNameArrays() {
        
        // Returns the live list, not a copy. Callers therefore see later load and cancel changes,
        // and changing the list changes the editor's names without touching the colors.
        return _nameVector;
    }
    
    /**
     * get the color array by the name "arrayName".
     * @param arrayName the name of the color array.
     */
    
    public Color[] getColorArray(String arrayName) {
        
        int position;
        position = getIndex(arrayName);
        
        if (position >= 0){
            // Returns the working array itself. Writes into it change the working set until OK
            // commits them or Cancel discards them.
            return (Color[])(_colorVector.get(position));
        }
        else{
            return null;
        }
        
    }
    
    /**
     * get the size of the color array.
     * @param arrayName the name of the color array.
     * @return the size of the color array.
     */
    
    public int getColorArraySize(String arrayName) {
        
        Color[] color;
        int size;
        
        // An unknown name yields 0, the same result as an empty array stored under that name.
        color = getColorArray(arrayName);
        if(color != null){
            size = color.length;
        }
        else{
            size = 0;
        }
        
        return size;
    }
    
    private int getIndex(String name) {
        
        int position;
        
        // indexOf compares with equals and returns the first match or -1.
        position = _nameVector.indexOf(name);
        if (position < 0 || position >= _nameVector.size()){
            position = -1;
        }
        
        return position;
        
    }
    
    private Color[] getColorArraySave(String arrayName) {
        
        int position;
        
        position = getIndex(arrayName);
        if (position >= 0){
            return (Color[])(_colorVectorSave.get(position));
        }
        else{
            return null;
        }
        
    }
    
    /**
     * Rebuilds the working set from fresh copies of the snapshot. Edits made since the last OK or
     * load are discarded, while the snapshot stays intact for a later Cancel.
     */
    private void cancel() {
        
        Color[] tempColor;
        int size;
        String tempName;
        
        _colorVector.clear();
        _nameVector.clear();
        size = _colorVectorSave.size();
        
        for (int i=0;i<size;i++){
            
            tempColor = (Color[])_colorVectorSave.get(i);
            tempName = (String)_nameVectorSave.get(i);
            
            Color[] _tempColor = new Color [tempColor.length];
            
            System.arraycopy(tempColor, 0, _tempColor, 0, tempColor.length);
            
            _colorVector.add(_tempColor);
            _nameVector.add(tempName);
            // One COLORARRAY_CHANGED event per restored array, carrying the new working array.
            notifyListeners(new cgColormapEditorEvent(this, _tempColor, tempName, cgColormapEditorEvent.COLORARRAY_CHANGED));
        }
        
        // Rebuilding the tabs gives the panels the restored arrays. This needs the panes already
        // built by showColormapEditorDialog.
        updateTabbedPanel();
        
    }
    
    /**
     * Mirror of cancel: the snapshot becomes a copy of the working set, so a later Cancel returns
     * to this state.
     */
    private void ok() {
        
        Color[] tempColor;
        int size;
        String tempName;
        
        _colorVectorSave.clear();
        _nameVectorSave.clear();
        size = _colorVector.size();
        
        for (int i=0;i<size;i++){
            
            tempColor = (Color[])_colorVector.get(i);
            tempName = (String)_nameVector.get(i);
            
            String _tempName = tempName;
            Color[] _tempColor = new Color [tempColor.length];
            
            System.arraycopy(tempColor, 0, _tempColor, 0, tempColor.length);
            
            _colorVectorSave.add(_tempColor);
            _nameVectorSave.add(_tempName);
            // Unlike cancel, the event here carries the snapshot copy rather than the working
            // array.
            notifyListeners(new cgColormapEditorEvent(this, _tempColor, _tempName, cgColormapEditorEvent.COLORARRAY_CHANGED));
        }
        
        updateTabbedPanel();
        
    }
    
    /**
     * set the default path for loading the colormap file.
     * @param path the default path.
     */
    
    public void setPath(String path) {
        
        this._path = path;
        
    }
    
    /**
     * Writes every working array, including unconfirmed edits, in the format load reads. Each
     * array has a header "name = count" followed by one "red green blue alpha" line per color, for
     * example "gray = 2", "0 0 0 255", "255 255 255 255".
     */
    private void save() {
        
        if (_path == null) _path = ".";
        JFileChooser _dataChooser = new JFileChooser(_path);
        int option;
        
        _dataChooser.addChoosableFileFilter(new SimpleFilter(this,"cmp", "CMP Files"));
        
        option = _dataChooser.showSaveDialog(this);
        
        if (option == JFileChooser.APPROVE_OPTION){
            
            try{
                File file = _dataChooser.getSelectedFile();
                // createNewFile leaves an existing file alone, and the FileOutputStream below then
                // truncates and overwrites it.
                file.createNewFile();
                String colorname;
                Color color[];
                
                PrintWriter _objFile = new PrintWriter(new FileOutputStream(file));
                
                for (int i=0;i<_colorVector.size();i++){
                    color = (Color[])_colorVector.get(i);
                    colorname = (String)_nameVector.get(i);
                    _objFile.println(colorname+" = "+color.length);
                    for (int j=0;j<color.length;j++){
                        
                        _objFile.println(color[j].getRed()+" "+color[j].getGreen()+" "+color[j].getBlue()+" "+color[j].getAlpha());
                    }
                }
                
                _objFile.close();
                
                try{
                    // The suffix is added after writing, by renaming. The test has no dot, so a
                    // name such as "mapcmp" is kept as it is.
                    if(!file.getName().endsWith("cmp")){
                        
                        file.renameTo(new File(file.getPath()+".cmp"));
                    }
                }
                catch (Exception ee){ ; }
            }
            
            catch (IOException _ex) 
            { System.out.println("ColorMap Editor: Error during color map saving"); }
        }
    }
    
    /**
     * Once the user approves a file, clears all four lists and parses the file with two flags.
     * colorname_on expects a header line, and color_on expects color lines until size of them have
     * been read.
     */
    private void load() {
        
        Color color[] = null;
        int size = 0;
        int rgb[] = new int [4];
        String colorname = null;
        String temp = null;
        boolean colorname_on;
        boolean color_on;
        
        int indexlist;
        
        if (_path == null) _path = ".";
        JFileChooser _dataChooser = new JFileChooser(_path);
        int option; 
        
        _dataChooser.addChoosableFileFilter(new SimpleFilter(this,"cmp", "CMP Files"));
        
        option = _dataChooser.showOpenDialog(this);
        
        if (option == JFileChooser.APPROVE_OPTION){
            
            // Clearing happens before reading, so after a parse error the editor holds only the
            // arrays completed before the bad line.
            _colorVector.clear();
            _nameVector.clear();
            _colorVectorSave.clear();
            _nameVectorSave.clear();
            
            try{
                indexlist =0;
                colorname_on = true;
                color_on = false;
                
                File file = _dataChooser.getSelectedFile();
                LineNumberReader _objFile = new LineNumberReader (new FileReader(file));
                try{
                StringTokenizer _stk2=null;
                
                while((temp = _objFile.readLine()) !=null){
                    
                    if (colorname_on==true){
                        
                        // header line: "<name> = <number of colors>"
                        _stk2 = new StringTokenizer(temp,"=");
                        // Everything before the first '=' is the name, trimmed, so "gray = 2"
                        // gives the name "gray" and size 2. A line without '=' or with a
                        // non-numeric count throws and ends loading.
                        colorname = _stk2.nextToken().trim();
                        size = Integer.parseInt(_stk2.nextToken().trim());
                        color = new Color [size];
                        // A zero-length array is stored at once, because no color lines follow its
                        // header.
                        if (size == 0){
                            updateColorArray(colorname,color);
                            color=null;
                        }
                        else{
                            colorname_on=false;
                            color_on=true;
                        }
                        
                    }
                    
                    else if (color_on==true){
                        
                        // color line: "<red> <green> <blue> <alpha>"
                        _stk2 = new StringTokenizer(temp);
                        // Tokens split on whitespace, and any tokens after the fourth are ignored.
                        // Each value must lie between 0 and 255, as the Color constructor
                        // requires.
                        rgb[0]=Integer.parseInt(_stk2.nextToken().trim());
                        rgb[1]=Integer.parseInt(_stk2.nextToken().trim());
                        rgb[2]=Integer.parseInt(_stk2.nextToken().trim());
                        rgb[3]=Integer.parseInt(_stk2.nextToken().trim());
                        color[indexlist]=new Color(rgb[0],rgb[1],rgb[2],rgb[3]);
                        indexlist = indexlist + 1;
                        
                        // After the size-th color line the array is stored and the next line is
                        // read as a header. If the file ends before that point, the partly read
                        // array is not stored.
                        if (indexlist>=size){
                            indexlist=0;
                            color_on=false;
                            colorname_on=true;
                            updateColorArray(colorname,color);
                            color=null;
                        }
                    }
                }
                
                }
                finally{
                    // Closes the reader both at the normal end and when parsing throws.
                    _objFile.close();
                }
                updateTabbedPanel();
            }
            
            catch (IOException | NumberFormatException | NoSuchElementException _ex) 
            {
                String message = "ColorMap Editor: Error during color map loading";
                System.out.println(message);
                // Rebuilds the tabs after a failure too, so they match whatever was loaded before
                // the error.
                updateTabbedPanel();
                JOptionPane.showMessageDialog(this, message, "Colormap Editor", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    
    /***********************************************************
     * EventListener stuff.
     ***********************************************************/
    public void addColormapEditorListener(cgColormapEditorListener l) { 
        // A listener added twice is called twice per event; remove drops only the first
        // occurrence.
        _listeners.add(l); 
    }
    
    public void removeColormapEditorListener(cgColormapEditorListener l) { 
        _listeners.remove(l); 
    }
    
    /**
     * Routes COLORARRAY_CHANGED and COLORARRAY_SIZE to colorArrayChanged and any other id, here
     * the three button ids, to buttonPressed.
     */
    protected void notifyListeners(cgColormapEditorEvent e) {
        
        int id = e.getID();

         Iterator i=_listeners.iterator();
         while(i.hasNext()) {
             cgColormapEditorListener l = (cgColormapEditorListener)i.next();
            
            if (id==cgColormapEditorEvent.COLORARRAY_CHANGED ||
                    id==cgColormapEditorEvent.COLORARRAY_SIZE){
                l.colorArrayChanged(e);
            }
            else{
                l.buttonPressed(e);
            }
        }
    }
    
    /**
     * Swaps freshly built tab and button panes into the same BorderLayout positions. It assumes
     * both old panes exist, so it belongs after showColormapEditorDialog has run once.
     */
    private void updateTabbedPanel(){
        
        getContentPane().remove(_tabbedPane);
        getContentPane().remove(_buttonPane);
        
        _tabbedPane= new JTabbedPane();
        _buttonPane = new JPanel();
        
        _tabbedPane = buildTabbedPanel();
        _buttonPane = buildButtonPane();
        
        getContentPane().add(_tabbedPane, BorderLayout.CENTER);
        getContentPane().add(_buttonPane, BorderLayout.SOUTH);
        
    }
    
    /**
     * Builds one tab per array, titled with its name. Each tab's center shows the color-button
     * component, and its south holds a toggle that swaps in the diagram component, which is built
     * here but not shown. Both components receive the editor and the array name, not the array.
     */
    private JTabbedPane buildTabbedPanel(){
        
        JTabbedPane tabbedPane;
        final cgColormapEditor editor = this;

        tabbedPane = new JTabbedPane();
        
        JPanel _colorPanel[] = new JPanel[_colorVector.size()];
        JPanel _componentPanel[] = new JPanel[_colorVector.size()];
        JPanel _diagramPanel[] = new JPanel[_colorVector.size()];
        
        for (int i=0;i<_colorVector.size();i++){
            
            // creates the color panel
            
            _colorPanel[i] = new JPanel();
            
            _componentPanel[i] = new JPanel();
            _componentPanel[i].setLayout(new BorderLayout());
            
            _diagramPanel[i] = new JPanel();
            _diagramPanel[i].setLayout(new BorderLayout());
            
            cgColoredButtonPanelComponent _theColorPanel = new cgColoredButtonPanelComponent(editor,(String)_nameVector.get(i));
            _componentPanel[i].add(_theColorPanel, BorderLayout.CENTER);
            
            cgColorDiagramPanelComponent _theDiagramPanel = new cgColorDiagramPanelComponent(editor,(String)_nameVector.get(i));
            _diagramPanel[i].add(_theDiagramPanel, BorderLayout.CENTER);
            
            _colorPanel[i].setLayout(new BorderLayout());
            _colorPanel[i].add(_componentPanel[i], BorderLayout.CENTER);
            
            // The toggle gets the two wrapper panels and swaps them inside _colorPanel[i]. It
            // expects component 0 of each wrapper to be the button or diagram component added
            // above.
            _colorPanel[i].add(new cgToggleButtonPanelComponent(_componentPanel[i], _diagramPanel[i]), BorderLayout.SOUTH);
            
            tabbedPane.addTab((String)_nameVector.get(i), null, _colorPanel[i], "Color Array Number "+i);
            
        }
        
        return tabbedPane;
    }
    
    private JPanel buildButtonPane(){
        
        final cgColormapEditor editor = this;
        JPanel buttonPane;
        JButton okButton;
        JButton applyButton;
        JButton cancelButton;
        
        buttonPane = new JPanel();
        okButton = new JButton("OK");
        applyButton = new JButton("Apply");
        cancelButton = new JButton("Cancel");
        
        okButton.addActionListener(new ActionListener(){
            // OK commits the working set to the snapshot and hides the dialog before the button
            // event, so buttonPressed handlers see the committed state.
            public void actionPerformed(ActionEvent e){ 
                ok(); 
                setVisible(false);
                notifyListeners(new cgColormapEditorEvent(editor, null, null, cgColormapEditorEvent.OK_BUTTON_PRESSED));
            }
        });
        
        applyButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){ 
                // Apply changes neither set and only tells listeners, so a later Cancel still
                // returns to the last OK or load.
                notifyListeners(new cgColormapEditorEvent(editor, null, null, cgColormapEditorEvent.APPLY_BUTTON_PRESSED));                
            }
        });
        
        cancelButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){ 
                // Cancel restores the snapshot and sends its change events before the button
                // event.
                cancel();
                setVisible(false);
                notifyListeners(new cgColormapEditorEvent(editor, null, null, cgColormapEditorEvent.CANCEL_BUTTON_PRESSED));
            }
        });
        
        // The leading horizontal glue pushes the three buttons to the right edge, with 10-pixel
        // gaps between them.
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        buttonPane.add(Box.createHorizontalGlue());
        buttonPane.add(okButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(applyButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(cancelButton);
        
        return buttonPane;
    }
    
    /********************************************************
     * The next part is set up the panels.
     ********************************************************/
    /**
     * show the Colormap Editor Dialog
     */
    
    public void showColormapEditorDialog(){
        
        JMenuBar menuBar;
        JMenu menu;
        JMenuItem menuItemSave;
        JMenuItem menuItemLoad;
        Container contentPane = getContentPane();
        
        // Each call installs a new menu bar in place of the old one, so the menu items are not
        // duplicated.
        menuBar = new JMenuBar();
        setJMenuBar(menuBar);
        
        menu = new JMenu("File");
        menuItemSave = new JMenuItem("Save...");
        menuItemLoad = new JMenuItem("Load...");
        
        menuItemLoad.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // The dialog is shown again after a load or save; load has already rebuilt the
                // tabs.
                load();
                setVisible(true);
            }
            
        });
        
        menuItemSave.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                save();
                setVisible(true);
            }
            
        });
        
        menu.add(menuItemLoad);
        menu.add(menuItemSave);
        menuBar.add(menu);
        
        // The first call builds and adds the panes. Later calls rebuild them, so arrays added
        // since then get tabs.
        if(_tabbedPane == null){
            
            _tabbedPane = buildTabbedPanel();
            _buttonPane = buildButtonPane();
            contentPane.add(_tabbedPane, BorderLayout.CENTER);
            contentPane.add(_buttonPane, BorderLayout.SOUTH);
            
        }
        else{
            
            updateTabbedPanel();
        }
        
        setSize(getWidth()+1, getHeight());
        pack();
        show();
        
    }
    
    /*********************************************************
     * Simple filter used to display files with a given extension.
     *********************************************************/
    private static class SimpleFilter extends FileFilter {
    
        private String _des;
        private String _ext;
        
        public SimpleFilter(cgColormapEditor owner, String ext, String des) {
            _des = des;
            // The dot is part of the suffix, so a file named "mapcmp" is not listed.
            _ext = "." + ext.toLowerCase();
        }
        
        /**
         * Accepts directories, so the user can browse into them, and files whose lower-cased name
         * ends with the suffix. For example, "Map.CMP" passes for "cmp".
         */
        public boolean accept(File _file) {
            if(_file == null) return false;
            if(_file.isDirectory()) return true;
            boolean _status = _file.getName().toLowerCase().endsWith(_ext);
    	    return _status;
        }
        
        public String getDescription() { return _des; }
    
    }
    
}

/*
 * Creates an image shape placed in the rectangle dragged out with the rubber band. The drag itself
 * is handled by cgBoundingBoxShapeCreator. On mouse release the rubber band is dropped, the user
 * picks a GIF or JPEG file, and the loaded picture is added to the data layer, sized to that
 * rectangle. make_shape supplies a plain rectangle for the bounding-box geometry.
 */
package com.quavilio.jcarnac2d.edit;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.layers.cgContainerLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgImage;
import com.quavilio.jcarnac2d.model.shapes.cgRectangle;
import com.quavilio.jcarnac2d.util.cgImageFileFilter;
import com.quavilio.jcarnac2d.util.cgImageFileView;
import com.quavilio.jcarnac2d.util.cgImageLoader;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.view.cgCarnacComponent;

import java.awt.Frame;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

public class cgImageShapeCreator extends cgBoundingBoxShapeCreator
{
    /**
     * Holds the image most recently created; it is replaced on each approved file choice and keeps
     * its old value when the dialog is cancelled.
     */
    private cgImage _image = null;

    /**
     * Parent window passed to the file chooser dialog.
     */
    private Frame _mainFrameWindow = null;

    public cgImageShapeCreator(cgContainerModel data_model, cgContainerLayer data_layer,
                                cgCarnacComponent data_view,
                                Frame mainwindow)
    {
        super(data_model, data_layer,
              data_view);
        _mainFrameWindow = mainwindow;
    }

    public cgImageShapeCreator(cgContainerModel data_model, cgContainerLayer data_layer,
                                cgCarnacComponent data_view,
                                cgContainerModel rubberband_model, cgContainerLayer rubberband_layer,
                                cgCarnacComponent rubberband_view,
                                Frame mainwindow)
    {
        super(data_model, data_layer,
              data_view,
              rubberband_model, rubberband_layer,
              rubberband_view);

        _mainFrameWindow = mainwindow;
    }

    protected cgShape make_shape(double x1,double y1,double x2,double y2)
    {
        return new cgRectangle(x1,y1,x2,y2);
    }

    protected void handle_mouse_release(Point screenpt_inview)
    {
        // Creation ends here whatever the user picks in the dialog, so the creator is switched off
        // first and the rubber band is hidden and taken out of the control layer.
        SetEnabled(false);

        cgShape rband = get_rband();
        rband.setVisible(false);

        get_control_layer().removeShape(rband);

        cgTransformation tr = this.calcTransformation(get_control_view());
        // The rubber band's extent, taken through the control view's transformation, becomes the
        // image's position and size.
        Rectangle2D.Double rect = rband.getBoundingBox(tr);

        String strImageFilePath = null;
        JFileChooser dialog = new JFileChooser();
        dialog.setDialogTitle("Select an image file");

        cgImageFileView iview = new cgImageFileView();

        String strFileNameJPG = new StringBuffer().append("images").append(System.
                getProperty("file.separator")).
                                 append(System.getProperty("file.separator")).
                                 append("jpgIcon.jpg").toString();
        String strFileNameGIF = new StringBuffer().append("images").append(System.
                getProperty("file.separator")).
                                 append(System.getProperty("file.separator")).
                                 append("gifIcon.gif").toString();
        iview.putIcon("jpg", new ImageIcon(strFileNameJPG));
        iview.putIcon("gif", new ImageIcon(strFileNameGIF));

        dialog.setFileView(iview);
        // Restricts the chooser to files with the gif or jpg extensions, listed under one
        // description.
        dialog.addChoosableFileFilter(new cgImageFileFilter(new String[]
                                                             {"gif", "jpg"},
                "JPEG & GIF Images"));

        int response = dialog.showOpenDialog(_mainFrameWindow);
        // Only an approved choice produces a shape; on cancel nothing is added, _shape keeps its
        // previous value, and only the repaint below runs.
        if(response == JFileChooser.APPROVE_OPTION)
        {
            File file = dialog.getSelectedFile();
            strImageFilePath = file.getPath();

            BufferedImage image = cgImageLoader.loadBufferedImage(
                    strImageFilePath);
            _image = new cgImage(rect.x, rect.y,
                                  rect.width, rect.height,
                                  image, false, false);
            // Without a preset attribute each image gets a fresh default attribute bound to the
            // data model; otherwise the shared _attribute object is attached.
            if(_attribute == null)
            {
                cgGraphicAttribute attr = new cgGraphicAttribute(get_data_model());
                _image.setAttribute(attr);
            }
            else
            {
                _image.setAttribute(_attribute);
            }

            get_data_layer().addShape(_image);
            // _shape records the created image as the result of this creation.
            _shape = _image;
        }

        get_data_view().repaint( (int) rect.x - screenpt_inview.x,
                                 (int) rect.y - screenpt_inview.y,
                                 (int) rect.width, (int) rect.height);
    }
}

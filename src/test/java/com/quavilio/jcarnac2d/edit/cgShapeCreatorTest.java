/*
 * Tests the interactive shape creators by feeding them synthetic mouse points and event ids, then
 * reading back two shape lists. The control side (cm, cl, cv) holds the transient rubber band
 * while a gesture is in progress. The drawing side (dm, dl, dv) receives the finished shape once
 * the gesture ends. Creators that ask for text or a file get their dialog answered by a background
 * watcher thread, which must be started before the drag that opens the dialog. Shapes pile up in
 * dl within one test, so later checks index from the end or by position.
 */
package com.quavilio.jcarnac2d.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.layers.cgShapeListLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.*;
import com.quavilio.jcarnac2d.util.SquareSymbolPainter;
import com.quavilio.jcarnac2d.util.cgImageFileFilter;
import com.quavilio.jcarnac2d.util.cgImageFileView;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.view.cgPlotView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.function.Consumer;
import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** Each creator driven with mouse ids (1 press, 3 b3 press, 4 move, 5 drag, 6 release). */
@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class cgShapeCreatorTest {

    /**
     * The d-prefixed model, layer and view receive finished shapes, and the c-prefixed ones
     * receive the rubber band, as dragBox asserts.
     */
    cgContainerModel dm = new cgContainerModel(), cm = new cgContainerModel();
    cgShapeListLayer dl = new cgShapeListLayer(), cl = new cgShapeListLayer();
    cgPlotView dv, cv;

    /**
     * Each model gets its single layer before its view is built. The default transformation leaves
     * device points equal to model coordinates, so a drag from (10,10) to (60,40) yields a box at
     * 10,10 of size 50 by 30.
     */
    cgShapeCreatorTest() {
        dm.addLayer(dl);
        cm.addLayer(cl);
        dv = new cgPlotView(dm, new cgTransformation());
        cv = new cgPlotView(cm, new cgTransformation());
    }

    /**
     * Reads the arguments as flat (x, y, id) triples. For example, 10,10,1, 60,40,5 sends a press
     * at (10,10) and then a drag to (60,40). A length that is not a multiple of three throws
     * ArrayIndexOutOfBoundsException.
     */
    static void drive(cgShapeCreator c, int... xyid) {
        c.SetEnabled(true);
        for (int i = 0; i < xyid.length; i += 3)
            c.ProcessMouseEvent(new Point(xyid[i], xyid[i + 1]), xyid[i + 2]);
    }

    /** Press (10,10), drag to (60,40): the rubber band is in the control layer; release ends it. */
    cgShape dragBox(cgBoundingBoxShapeCreator c, Class<?> band) {
        drive(c, 10, 10, 1, 60, 40, 5);
        assertEquals(1, cl.getTotalShapes());
        assertInstanceOf(band, cl.getShape(0));
        c.ProcessMouseEvent(new Point(60, 40), 6);
        assertEquals(0, cl.getTotalShapes());
        // Takes the newest shape rather than index 0, because earlier drags in the same test leave
        // their shapes below it.
        return dl.getShape(dl.getTotalShapes() - 1);
    }

    /**
     * Compares origin and size with a 1e-6 tolerance, since the rectangles hold doubles.
     */
    static void assertBox(double x, double y, double w, double h, java.awt.geom.Rectangle2D r) {
        assertEquals(x, r.getX(), 1e-6);
        assertEquals(y, r.getY(), 1e-6);
        assertEquals(w, r.getWidth(), 1e-6);
        assertEquals(h, r.getHeight(), 1e-6);
    }

    @Test
    void boxCreatorsAddRectangleAndEllipse() {
        cgShape r = dragBox(new cgRectShapeCreator(dm, dl, dv, cm, cl, cv), cgRectangle.class);
        assertBox(10, 10, 50, 30, ((cgRectangle) r).getRectangle());
        cgShape e = dragBox(new cgEllipseShapeCreator(dm, dl, dv, cm, cl, cv), cgEllipse.class);
        assertBox(10, 10, 50, 30, ((cgEllipse) e).getEllipse().getFrame());
        // Both creators draw into the same layer, so the rectangle and the ellipse both remain
        // there.
        assertEquals(2, dl.getTotalShapes());
    }

    @Test
    void boxCreatorsSpanPressAndCurrentCornersWhicheverWayTheDragGoes() {
        cgRectShapeCreator r = new cgRectShapeCreator(dm, dl, dv, cm, cl, cv);
        // Dragging from the lower-right corner to the upper-left one must still give a normalised
        // box with positive width and height.
        drive(r, 60, 40, 1, 10, 10, 5);   // up-left
        assertBox(10, 10, 50, 30, cl.getShape(0).getBoundingBox(null));   // the rubber band
        r.ProcessMouseEvent(new Point(10, 10), 6);
        assertBox(10, 10, 50, 30, dl.getShape(0).getBoundingBox(null));
        // Replacing dv only affects creators constructed afterwards. With y flipped, the ellipse's
        // vertical position moves while its width and height stay 50 and 30.
        dv = new cgPlotView(dm, new cgTransformation(1, -1, 0, 100));   // y up: device (x, 100 - y)
        cgShape e = dragBox(new cgEllipseShapeCreator(dm, dl, dv, cm, cl, cv), cgEllipse.class);
        assertBox(10, 59, 50, 30, ((cgEllipse) e).getEllipse().getFrame());
    }

    @Test
    void symbolCreatorAddsSymbolInTheBox() {
        // The symbol creator uses a rectangle as its rubber band but produces a cgSymbol that
        // fills the dragged box.
        cgShape s = dragBox(new cgSymbolShapeCreator(dm, dl, dv, cm, cl, cv, new SquareSymbolPainter()), cgRectangle.class);
        assertInstanceOf(cgSymbol.class, s);
        assertBox(10, 10, 50, 30, s.getBoundingBox(new cgTransformation()));
    }

    @Test
    void lineCreatorByDragAndByTwoClicks() {
        cgLineShapeCreator c = new cgLineShapeCreator(dm, dl, dv, cm, cl, cv);
        drive(c, 10, 10, 1, 50, 30, 5);
        // During a line drag the rubber band is itself a cgLine.
        assertInstanceOf(cgLine.class, cl.getShape(0));
        c.ProcessMouseEvent(new Point(50, 30), 6);
        // Second line by two clicks: a press and release at the same point (5,5) does not finish
        // the line. The move to (20,25) and the press there end it at that point.
        drive(c, 5, 5, 1, 5, 5, 6, 20, 25, 4, 20, 25, 1);
        assertEquals(0, cl.getTotalShapes());
        assertEquals(2, dl.getTotalShapes());
        // Both lines sit in dl in the order they were made.
        java.awt.geom.Line2D a = ((cgLine) dl.getShape(0)).getLine(), b = ((cgLine) dl.getShape(1)).getLine();
        assertEquals("10.0 10.0 50.0 30.0", a.getX1() + " " + a.getY1() + " " + a.getX2() + " " + a.getY2());
        assertEquals("5.0 5.0 20.0 25.0", b.getX1() + " " + b.getY1() + " " + b.getX2() + " " + b.getY2());
    }

    @Test
    void polyCreatorsClickVerticesAndFinishWithButton3() {
        // Open and closed variants alternate, so kinds lists the expected class at the same index
        // as each creator.
        cgShapeCreator[] cs = {new cgPolylineShapeCreator(dm, dl, dv, cm, cl, cv, false),
            new cgPolylineShapeCreator(dm, dl, dv, cm, cl, cv, true),
            new cgDynamicPolylineShapeCreator(dm, dl, dv, cm, cl, cv, false),
            new cgDynamicPolylineShapeCreator(dm, dl, dv, cm, cl, cv, true),
            new cgCompressedPolylineShapeCreator(dm, dl, dv, cm, cl, cv, false),
            new cgCompressedPolylineShapeCreator(dm, dl, dv, cm, cl, cv, true)};
        Class<?>[] kinds = {cgPolyline.class, cgPolygon.class, cgDynamicPolyline.class,
            cgDynamicPolygon.class, cgCompressedPolyline.class, cgCompressedPolygon.class};
        for (int i = 0; i < cs.length; i++) {
            // Two clicked vertices followed by a move leave exactly two rubber band lines in cl.
            drive(cs[i], 10, 10, 1, 40, 10, 1, 30, 30, 4);
            assertEquals(2, cl.getTotalShapes());           // rubber band lines
            // The press at (40,40) adds a third vertex and the button-3 press finishes. The
            // vertices (10,10), (40,10) and (40,40) span a 30 by 30 box from (10,10).
            cs[i].ProcessMouseEvent(new Point(40, 40), 1);
            cs[i].ProcessMouseEvent(new Point(40, 40), 3);
            assertEquals(0, cl.getTotalShapes());
            // Each pass appends one shape, so index i holds the shape made by creator i.
            assertInstanceOf(kinds[i], dl.getShape(i));
            assertBox(10, 10, 30, 30, dl.getShape(i).getBoundingBox(null));
        }
        // A second shape from the same creator leaves the first one's points alone.
        drive(cs[2], 0, 0, 1, 5, 5, 1, 5, 5, 3);
        // Shape 2 still starts at x 10 although the new gesture began at 0.
        assertEquals(10, ((cgPointSet) dl.getShape(2)).getXAt(0));
    }

    /**
     * Depth-first search of the component tree that returns the first instance of k, or null when
     * none is found.
     */
    static <T> T find(Container c, Class<T> k) {
        for (Component x : c.getComponents()) {
            if (k.isInstance(x)) return k.cast(x);
            T t = x instanceof Container ? find((Container) x, k) : null;
            if (t != null) return t;
        }
        return null;
    }

    /** Answers the next modal dialog holding a k from another thread; disposes dialogs after 10 s. */
    static <T> void answer(Class<T> k, Consumer<T> act) {
        // Polls every 50 ms and acts on the Swing event thread through invokeLater. Once it has
        // acted it returns, so each dialog needs its own call. If nothing shows up within 10 s it
        // disposes every dialog so a waiting test can continue. Being a daemon, the thread never
        // keeps the JVM alive.
        Thread t = new Thread(() -> {
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
                for (Window w : Window.getWindows()) {
                    // Only dialogs that are showing are searched, so dialogs left over from
                    // earlier and no longer shown are skipped.
                    T c = w instanceof Dialog && w.isShowing() ? find(w, k) : null;
                    if (c != null) { SwingUtilities.invokeLater(() -> act.accept(c)); return; }
                }
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
            for (Window w : Window.getWindows()) if (w instanceof Dialog) SwingUtilities.invokeLater(w::dispose);
        });
        t.setDaemon(true);
        t.start();
    }

    @Test
    void textAndLabelCreatorsTakeTheirTextFromADialog() {
        // Fills the first text field found with "Hello" and clicks the first button found in the
        // option pane.
        Consumer<Container> type = p -> { find(p, JTextField.class).setText("Hello"); find(p, JButton.class).doClick(); };
        // The method reference adapts the Container consumer to the JOptionPane type that answer
        // expects.
        answer(javax.swing.JOptionPane.class, type::accept);
        cgShape t = dragBox(new cgTextShapeCreator(dm, dl, dv, cm, cl, cv), cgRectangle.class);
        // A fresh watcher is started for the label, because the first one stopped after answering
        // the text dialog.
        answer(javax.swing.JOptionPane.class, type::accept);
        cgShape l = dragBox(new cgLabelShapeCreator(dm, dl, dv, cm, cl, cv), cgRectangle.class);
        assertInstanceOf(cgLabel.class, l);
        for (cgShape s : new cgShape[] {t, l}) {
            assertEquals("Hello", ((cgText) s).getText());
            // Text and label both take the dragged 50 by 30 box.
            assertBox(10, 10, 50, 30, s.getBoundingBox(new cgTransformation()));
        }
    }

    @Test
    void imageCreatorLoadsTheChosenFileAndRendersIt(@TempDir Path dir) throws Exception {
        // A 2 by 1 picture, red on the left and blue on the right, written as a GIF to the
        // temporary directory.
        BufferedImage pic = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
        pic.setRGB(0, 0, Color.red.getRGB());
        pic.setRGB(1, 0, Color.blue.getRGB());
        File file = dir.resolve("pic.gif").toFile();
        ImageIO.write(pic, "gif", file);
        // An array lets the watcher lambda record what the chooser was configured with, since a
        // lambda cannot assign to local variables.
        Object[] seen = new Object[2];
        answer(JFileChooser.class, fc -> {
            seen[0] = fc.getFileView();
            // The second choosable filter is expected to be the creator's image filter.
            seen[1] = fc.getChoosableFileFilters()[1];
            fc.setSelectedFile(file);
            fc.approveSelection();
        });
        cgShape s = dragBox(new cgImageShapeCreator(dm, dl, dv, cm, cl, cv, null), cgRectangle.class);
        assertInstanceOf(cgImageFileView.class, seen[0]);
        assertInstanceOf(cgImageFileFilter.class, seen[1]);
        assertInstanceOf(cgImage.class, s);
        // The image is drawn over the dragged box from x 10 to 60, so each source pixel covers
        // about half of it. Column 20 falls in the red half, column 50 in the blue half, and
        // (80,50) lies outside the box on the white background.
        BufferedImage out = new BufferedImage(100, 60, BufferedImage.TYPE_INT_RGB);
        dv.setSize(100, 60);
        java.awt.Graphics g = out.createGraphics();
        // A graphics from createGraphics has no clip, so the whole image is set as the clip before
        // the view paints.
        g.setClip(0, 0, 100, 60);
        dv.paint(g);
        assertEquals(Color.red.getRGB(), out.getRGB(20, 25));
        assertEquals(Color.blue.getRGB(), out.getRGB(50, 25));
        assertEquals(Color.white.getRGB(), out.getRGB(80, 50));
    }
}

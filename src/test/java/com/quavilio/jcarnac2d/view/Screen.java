package com.quavilio.jcarnac2d.view;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgAttributeProperty;
import com.quavilio.jcarnac2d.model.layers.cgShapeListLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgRectangle;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Frames, screenshots and one-rectangle models for the Swing tests of this package (run under Xvfb). */
final class Screen
{
    private static Robot _robot;

    /** A w x h model holding one filled rectangle (x1,y1)-(x2,y2) of the given colour. */
    static cgContainerModel model(int w, int h, Color c, double x1, double y1, double x2, double y2)
    {
        cgContainerModel m = new cgContainerModel();
        m.setBoundingBox(new cgRect(0, 0, w, h));
        cgShapeListLayer l = new cgShapeListLayer();
        cgRectangle r = new cgRectangle(x1, y1, x2, y2);
        cgGraphicAttribute a = new cgGraphicAttribute(m);
        a.setLineColor(c);
        a.setFillColor(c);
        a.setFillStyle(cgAttributeProperty.CG_FS_SOLID);
        r.setAttribute(a);
        l.addShape(r);
        m.addLayer(l);
        return m;
    }

    /** A view of model(...) under the identity transformation. */
    static cgPlotView view(int w, int h, Color c, double x1, double y1, double x2, double y2)
    {
        return new cgPlotView(model(w, h, c, x1, y1, x2, y2), new cgTransformation());
    }

    /** Shows c alone in an undecorated w x h frame at the screen origin. */
    static JFrame show(JComponent c, int w, int h)
    {
        JFrame[] f = new JFrame[1];
        edt(() -> {
            f[0] = new JFrame();
            f[0].setUndecorated(true);
            f[0].add(c);
            f[0].setBounds(0, 0, w, h);
            f[0].setVisible(true);
        });
        return f[0];
    }

    /** Runs r on the event thread, then waits until the screen has settled. */
    static void edt(Runnable r)
    {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        settle();
    }

    /** Lets queued repaints run and reach the X server (Robot.waitForIdle stalls for seconds under Xvfb). */
    static void settle()
    {
        for (int i = 0; i < 3; i++) {
            try {
                SwingUtilities.invokeAndWait(() -> { });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            Toolkit.getDefaultToolkit().sync();
            robot().delay(50);
        }
    }

    /** The screen pixels under c. */
    static BufferedImage shot(Component c)
    {
        settle();
        return robot().createScreenCapture(new Rectangle(c.getLocationOnScreen(), c.getSize()));
    }

    /** True when pixel (x,y) is within 40 of c in every channel. */
    static boolean is(BufferedImage img, int x, int y, Color c)
    {
        Color p = new Color(img.getRGB(x, y));
        return Math.abs(p.getRed() - c.getRed()) < 40 && Math.abs(p.getGreen() - c.getGreen()) < 40
            && Math.abs(p.getBlue() - c.getBlue()) < 40;
    }

    /** The first component of the given type under root that passes p, or null. */
    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> p)
    {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && p.test(type.cast(c))) return type.cast(c);
            if (c instanceof Container) {
                T t = find((Container) c, type, p);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Clicks the first button under root labelled with one of the texts. */
    static void click(Container root, String... texts)
    {
        for (String t : texts) {
            AbstractButton b = find(root, AbstractButton.class, x -> t.equals(x.getText()));
            if (b != null) {
                b.doClick();
                return;
            }
        }
    }

    /** The window's title, trimmed, or "" for untitled windows. */
    static String title(Window w)
    {
        String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
        return t == null ? "" : t.trim();
    }

    /**
     * Starts a thread that waits up to 20 s (or until interrupted) for a showing window that passes which,
     * then runs act on it on the event thread.
     */
    static Thread answer(Predicate<Window> which, Consumer<Window> act)
    {
        Thread t = new Thread(() -> {
            try {
                for (int i = 0; i < 200; i++) {
                    for (Window w : Window.getWindows())
                        if (w.isShowing() && which.test(w)) {
                            Thread.sleep(200);
                            SwingUtilities.invokeAndWait(() -> act.accept(w));
                            return;
                        }
                    Thread.sleep(100);
                }
            } catch (Exception e) {
                // interrupted: the caller no longer waits for the window
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }

    private static Robot robot()
    {
        try {
            if (_robot == null) _robot = new Robot();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return _robot;
    }
}

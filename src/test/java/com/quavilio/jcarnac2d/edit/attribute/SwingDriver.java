package com.quavilio.jcarnac2d.edit.attribute;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.cgJava2DRenderer;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/** Drives the editors' modal dialogs from the test thread (every wait has a timeout) and renders shapes. */
final class SwingDriver
{
    private SwingDriver() {}

    /** Runs r on the EDT without waiting; the latch opens once r (and the modal dialog it shows) returns. */
    static CountDownLatch later(Runnable r)
    {
        CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> { try { r.run(); } finally { done.countDown(); } });
        return done;
    }

    static void edt(Runnable r) throws Exception
    {
        SwingUtilities.invokeAndWait(r);
    }

    static void await(CountDownLatch done) throws InterruptedException
    {
        assertTrue(done.await(10, TimeUnit.SECONDS), "the modal call did not return");
    }

    /** Waits for a showing dialog that passes p. */
    static JDialog dialog(Predicate<JDialog> p) throws InterruptedException
    {
        for (int i = 0; i < 200; i++)
        {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && p.test((JDialog) w)) return (JDialog) w;
            Thread.sleep(50);
        }
        return fail("no dialog showed up");
    }

    static JDialog dialog(String title) throws InterruptedException
    {
        return dialog(d -> title.equals(d.getTitle()));
    }

    /** The first component under c (depth first) of the given type that passes p, or null. */
    static <T extends Component> T find(Container c, Class<T> type, Predicate<T> p)
    {
        for (Component k : c.getComponents())
        {
            if (type.isInstance(k) && p.test(type.cast(k))) return type.cast(k);
            if (k instanceof Container)
            {
                T t = find((Container) k, type, p);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Disposes every window, so that no modal loop outlives its test. */
    static void closeAll() throws Exception
    {
        edt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    static cgGraphicAttribute attr(cgShape s)
    {
        return (cgGraphicAttribute) s.getAttribute();
    }

    /** Renders the shape on white under an identity transformation. */
    static BufferedImage draw(cgShape s)
    {
        BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 100, 100);
        cgJava2DRenderer r = new cgJava2DRenderer();
        r.setTransformation(new cgTransformation());
        r.setGraphics(g);
        r.render(s, new cgRect(0, 0, 100, 100));
        g.dispose();
        return img;
    }

    /** Number of pixels of exactly this colour. */
    static int count(BufferedImage img, Color c)
    {
        int n = 0;
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++)
                if ((img.getRGB(x, y) & 0xffffff) == (c.getRGB() & 0xffffff)) n++;
        return n;
    }
}

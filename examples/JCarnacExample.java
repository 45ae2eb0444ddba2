/*
 * The library's example: a cgPlot with scrollbars, South and West axis strips and a title, over a
 * cgStackedPlotView that shows a drawing (or the shapes of the shapefile given as argument).
 * Click a shape to select it, drag it to move it, drag a handle to scale it or move a vertex,
 * and press Delete to remove the selected shapes.
 *
 *   java -cp target/classes examples/JCarnacExample.java [file.shp]
 */
import com.quavilio.decoders.shapefile.ShapeFileParser;
import com.quavilio.jcarnac2d.axes.cgAxisShape;
import com.quavilio.jcarnac2d.axes.cgAxisView;
import com.quavilio.jcarnac2d.axes.renderers.cgMajorMinorAxisRenderer;
import com.quavilio.jcarnac2d.edit.cgSelectionController;
import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.interfaces.cgShape;
import com.quavilio.jcarnac2d.model.layers.cgShapeListLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.*;
import com.quavilio.jcarnac2d.util.JCarnac;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;
import com.quavilio.jcarnac2d.view.cgLabelView;
import com.quavilio.jcarnac2d.view.cgPlot;
import com.quavilio.jcarnac2d.view.cgPlotView;
import com.quavilio.jcarnac2d.view.cgStackedPlotView;
import com.quavilio.util.axes.NumericMajorMinorTickGenerator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * Builds the example's model and a Swing window that shows it with scrollbars, two axis strips, a
 * title and mouse and keyboard editing of the shapes.
 */
public class JCarnacExample
{
	/**
	 * Each call makes a new attribute bound to the model, so every shape and the parser get their
	 * own instance rather than a shared one.
	 */
	static cgGraphicAttribute attr(cgContainerModel model, Color line, Color fill)
	{
		cgGraphicAttribute a = new cgGraphicAttribute(model);
		a.setLineColor(line);
		a.setFillColor(fill);
		return a;
	}

	public static void main(String[] args) throws Exception
	{
		JCarnac.printInfo();
		cgContainerModel model = new cgContainerModel();
		cgShapeListLayer layer = new cgShapeListLayer();
		model.addLayer(layer);
		cgRect world = new cgRect(0, 0, 800, 600);
		cgTransformation tr = new cgTransformation();
		// With a file argument, the shapes come from the shapefile; otherwise five sample shapes
		// are placed in the 800 by 600 world with the default transformation.
		if (args.length > 0)
		{
			ShapeFileParser parser = new ShapeFileParser();
			parser.setFilename(args[0]);
			parser.setLayer(layer);
			parser.setAttribute(attr(model, Color.blue, Color.cyan));
			parser.decode();
			// The transformation must be built before world is replaced by the file's bounding
			// box, since it uses both the box and the 800 by 600 rectangle; afterwards the model
			// bounds and axis ranges are in the file's own coordinates.
			tr = new cgTransformation(parser.getBBox(), world, true, true);
			world = parser.getBBox();
		}
		else
		{
			cgShape[] shapes = {
				new cgPolygon(new double[] { 100, 250, 180 }, new double[] { 100, 120, 250 }, 3),
				new cgRectangle(320, 80, 480, 200),
				new cgEllipse(620, 150, 90, 60),
				new cgArc(200, 420, 80, 60, 30, 270, java.awt.geom.Arc2D.PIE),
				new cgText(380, 400, 160, 40, "jcarnac2d", false, false) };
			Color[] fills = { Color.red, Color.yellow, Color.green, Color.orange, Color.white };
			// fills is read in step with shapes, so it needs at least as many entries; the cast
			// requires every sample shape to be a cgCommonShape.
			for (int i = 0; i < shapes.length; i++)
			{
				((cgCommonShape) shapes[i]).setAttribute(attr(model, Color.black, fills[i]));
				layer.addShape(shapes[i]);
			}
		}
		model.setBoundingBox(world);
		// The lambda can only capture effectively final locals, and tr and world may be reassigned
		// above, so final copies are passed instead.
		final cgTransformation view_tr = tr;
		final cgRect view_world = world;
		// The Swing components are built and shown on the event dispatch thread.
		SwingUtilities.invokeLater(() -> show(model, layer, view_tr, view_world));
	}

	static void show(cgContainerModel model, cgShapeListLayer layer, cgTransformation tr, cgRect world)
	{
		cgStackedPlotView stack = new cgStackedPlotView();
		stack.add(new cgPlotView(model, tr));
		stack.setTransformation(tr);

		cgPlot plot = new cgPlot(stack);
		plot.addScrollbar("South");
		plot.addScrollbar("East");
		DecimalFormat fmt = new DecimalFormat("0.##");
		// The major tick step is half the largest power of ten not above the larger world side:
		// 800 by 600 gives floor(log10 800) = 2, so 100 / 2 = 50, with minor ticks every 10.
		double step = Math.pow(10, Math.floor(Math.log10(Math.max(world.width, world.height)))) / 2;
		// Both axes use the view's transformation, so their ticks line up with the drawing; South
		// spans left to right and West spans bottom to top of the world.
		cgAxisView south = new cgAxisView(cgAxisShape.SOUTH, world.getLeft(), world.getRight(), tr,
			new NumericMajorMinorTickGenerator(step, step / 5), new cgMajorMinorAxisRenderer(5, 12, 2, 3, 12, 2, 0, false, fmt, fmt));
		south.setPreferredSize(new Dimension(30, 30));
		cgAxisView west = new cgAxisView(cgAxisShape.WEST, world.getBottom(), world.getTop(), tr,
			new NumericMajorMinorTickGenerator(step, step / 5), new cgMajorMinorAxisRenderer(5, 12, 2, 3, 12, 2, 0, false, fmt, fmt));
		west.setPreferredSize(new Dimension(40, 40));
		plot.addAnnotation("South", south, true);
		plot.addAnnotation("West", west, true);
		cgLabelView title = new cgLabelView("jcarnac2d example", cgLabelView.NORTH);
		title.setPreferredSize(new Dimension(24, 24));
		plot.addAnnotation("North", title, false);

		cgSelectionController selection = new cgSelectionController(model, stack, layer);
		// Mouse events go to the selection controller as codes: a press is 3 for the right button
		// and 1 otherwise, a move is 4, a drag is 5 and a release is 6.
		MouseInputAdapter mouse = new MouseInputAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				selection.processMouseEvent(e, SwingUtilities.isRightMouseButton(e) ? 3 : 1);
				// Focus is taken on each press so that a later Delete key reaches the key listener
				// on the stack.
				stack.requestFocusInWindow();
			}
			public void mouseMoved(MouseEvent e) { selection.processMouseEvent(e, 4); }
			public void mouseDragged(MouseEvent e) { selection.processMouseEvent(e, 5); }
			public void mouseReleased(MouseEvent e) { selection.processMouseEvent(e, 6); }
		};
		stack.addMouseListener(mouse);
		stack.addMouseMotionListener(mouse);
		// Without this the stack cannot own the keyboard focus, and the key listener below would
		// never receive events.
		stack.setFocusable(true);
		stack.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e) { selection.processKeyEvent(e); }
		});

		JFrame frame = new JFrame("jcarnac2d example");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(plot);
		frame.setSize(800, 600);
		frame.setVisible(true);
	}
}

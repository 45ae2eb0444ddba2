/*
 * Paints each subview into a graphics context translated and clipped to that subview's bounds,
 * skipping subviews outside the current clip. A dirty subview is repainted and its dirty mark
 * cleared; a clean plot or stacked view is painted with its cache held, then released.
 */
package com.quavilio.jcarnac2d.view;

import java.awt.Graphics;

import javax.swing.JComponent;

/** A stacked plot view that paints its subviews as layers.
 */

public class cgLayeredPlotView extends cgStackedPlotView {

	/** it is used to draw effectively the content of the component.
	 */

	protected void publishViews(Graphics g) {
		JComponent com = null;

		for (int i = 0; i < _views.size(); i++) {
			com = (JComponent) _views.get(i);
			com.setOpaque(true);
			// The child context is created before the visibility test, so it is disposed after
			// every iteration whether or not anything was painted.
			Graphics cg = g.create(com.getBounds().x, com.getBounds().y, com.getBounds().width, com.getBounds().height);

			if (com.getBounds().intersects(g.getClipBounds())) {
				if (com instanceof cgDirtyComponent) {
					cgDirtyComponent dcom = (cgDirtyComponent) com;
					if (dcom.isDirty()) {
						com.paint(cg);
						// Clearing the mark after painting sends later passes into the cached
						// branch until the component is marked dirty again.
						dcom.setDirtyMark(false);
					} else {
						if (com instanceof cgPlotView) {
							cgPlotView fd = (cgPlotView) com;
							// The cache is held only when the cache mode is not 3, but it is
							// released after painting either way.
							if (fd.getCacheMode() != 3)
								fd.holdCache();
							com.paint(cg);
							fd.releaseCache();
						} else if (com instanceof cgStackedPlotView) {
							cgStackedPlotView fd = (cgStackedPlotView) com;
							if (fd.getCacheMode() != 3)
								fd.holdCache();
							fd.paint(cg);
							fd.releaseCache();
						} else {
							com.paint(cg);
						}
					}
				} else
					com.paint(cg);
			}
			cg.dispose();
		}
	}

}

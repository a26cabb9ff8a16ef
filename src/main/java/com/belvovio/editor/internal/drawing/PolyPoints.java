package com.belvovio.editor.internal.drawing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

/**
 * The point lists of a poly-polygon or poly-polyline record: one PointF array per figure, in
 * record order. VectorCanvas.addPaths / addClosedPaths turn each array into one figure.
 */
public class PolyPoints {
	private final PointF[][] polygons;

	public PolyPoints(PointF[][] polygons) {
		this.polygons = polygons;
	}

	public PointF[][] getPolygons() {
		return polygons;
	}
}

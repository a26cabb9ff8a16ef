/*
 * Draws a closed triangular cap at a line end: straight edges join the point offset by the first
 * normal, an apex at that normal turned a quarter turn, and the point offset by the second normal.
 * The start end negates both normals.
 */
package com.belvovio.editor.internal.imaging.core.graphics.internal.corners;

import com.belvovio.editor.internal.imaging.core.graphics.internal.layout.Orientation2;
import com.belvovio.editor.internal.render.margin.MarginData;
import com.belvovio.editor.internal.geometry3.PathSink;

/**
 * Draws a sharp corner using a line marker.
 */
public class LineCornerRenderer implements Renderer {

	@Override
	public void renderStart(PathSink s, MarginData data, Orientation2.RenderOptions options) {
		drawLineCorner(s, data.start.getX(), data.start.getY(), -data.bounds.n1x, -data.bounds.n1y, -data.bounds.n2x, -data.bounds.n2y);
	}

	@Override
	public void renderEnd(PathSink s, MarginData data, Orientation2.RenderOptions options) {
		drawLineCorner(s, data.start.getX(), data.start.getY(), data.bounds.n1x, data.bounds.n1y, data.bounds.n2x, data.bounds.n2y);
	}

	private void drawLineCorner(PathSink s, float px, float py, float n1x, float n1y, float n2x, float n2y) {
		// start point
		s.moveTo(px + n1x, py + n1y);
		// With p at the origin, n1 = (1, 0) and n2 = (-1, 0), the corners are (1, 0), (0, 1) and
		// (-1, 0).
		s.lineTo(px - n1y, py + n1x);
		s.lineTo(px + n2x, py + n2y);
		s.closePath();
	}
}

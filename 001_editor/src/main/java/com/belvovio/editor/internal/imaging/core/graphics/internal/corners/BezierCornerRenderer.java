/*
 * Draws a closed rounded cap at a line end into a PathSink: from the point offset by the first
 * normal it runs two cubic Bezier arcs, through that normal turned a quarter turn, to the point
 * offset by the second normal. The start end negates both normals so the cap faces the other way.
 */
package com.belvovio.editor.internal.imaging.core.graphics.internal.corners;

import com.belvovio.editor.internal.imaging.core.graphics.internal.layout.Orientation2;
import com.belvovio.editor.internal.render.margin.MarginData;
import com.belvovio.editor.internal.geometry3.PathSink;

/**
 * Draws a rounded corner using cubic Bezier approximation.
 */
public class BezierCornerRenderer implements Renderer {

	/**
	 * Control-point distance, as a fraction of the radius, that lets one cubic Bezier approximate
	 * a quarter circle.
	 */
	private static final float KAPPA = 0.5522848F;

	@Override
	public void renderStart(PathSink s, MarginData data, Orientation2.RenderOptions options) {
		drawBezierCorner(s, data.start.getX(), data.start.getY(), -data.bounds.n1x, -data.bounds.n1y, -data.bounds.n2x, -data.bounds.n2y);
	}

	@Override
	public void renderEnd(PathSink s, MarginData data, Orientation2.RenderOptions options) {
		drawBezierCorner(s, data.start.getX(), data.start.getY(), data.bounds.n1x, data.bounds.n1y, data.bounds.n2x, data.bounds.n2y);
	}

	private void drawBezierCorner(PathSink s, float px, float py, float n1x, float n1y, float n2x, float n2y) {
		// start point
		s.moveTo(px + n1x, py + n1y);
		// two cubic Bezier curves approximate the rounded end
		s.curveTo(
				px + n1x - KAPPA * n1y,
				py + n1y + KAPPA * n1x,
				px - n1y + KAPPA * n1x,
				py + n1x + KAPPA * n1y,
				px - n1y,
				py + n1x);
		// With p at the origin, n1 = (1, 0) and n2 = (-1, 0), the first arc ends at (0, 1) and
		// this one runs via (-0.55, 1) and (-1, 0.55) to (-1, 0), giving a half circle.
		s.curveTo(
				px + n2y + KAPPA * n2x,
				py - n2x + KAPPA * n2y,
				px + n2x + KAPPA * n2y,
				py + n2y - KAPPA * n2x,
				px + n2x,
				py + n2y);
		s.closePath();
	}
}

/*
 * Draws a full circle of the constructor's radius, centred on the start point.
 */
package com.belvovio.editor.internal.c.a.s.internal.linecap;

import com.belvovio.editor.internal.geometry3.PathSink;

public class DiscLineEnd extends AbstractLineEnd {

	private final float _radius;

	public DiscLineEnd(float radius) {
		_radius = radius;
	}

	@Override
	protected void drawSegment(PathSink path, float sutX, float sutY, float toX, float toY, float lainY, float lainX) {
		// Circle drawn from four cubic Bezier arcs
		float cp = _radius * 0.5522848F;
		// The path starts at the top point. With radius 2 at (10,10), the arcs pass (10,8),
		// (12,10), (10,12), (8,10) and return, with control offsets of 2 × 0.5522848 ≈ 1.105.
		float dx = sutX;
		float dy = sutY - _radius;
		path.moveTo(dx, dy);
		path.curveTo(dx + cp, dy, dx + _radius, dy + _radius - cp, dx + _radius, dy + _radius);
		path.curveTo(dx + _radius, dy + _radius + cp, dx + cp, dy + 2.0f * _radius, dx, dy + 2.0f * _radius);
		path.curveTo(dx - cp, dy + 2.0f * _radius, dx - _radius, dy + _radius + cp, dx - _radius, dy + _radius);
		path.curveTo(dx - _radius, dy + _radius - cp, dx - cp, dy, dx, dy);
		path.closePath();
	}
}

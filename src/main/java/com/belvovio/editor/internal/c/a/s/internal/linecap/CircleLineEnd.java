/*
 * Draws two quarter-circle Bezier arcs around the start point and closes the path. With arms (1,0)
 * and (-1,0) at (0,0), it runs (1,0), (0,1), (-1,0), giving a half disc.
 */
package com.belvovio.editor.internal.c.a.s.internal.linecap;

import com.belvovio.editor.internal.geometry3.PathSink;

public class CircleLineEnd extends AbstractLineEnd {

	@Override
	protected void drawSegment(PathSink path, float x, float y, float t1x, float t1y, float t2x, float t2y) {
		float cx = 0.5522848F;
		path.moveTo(x + t1x, y + t1y);
		path.curveTo(x + t1x - cx * t1y, y + t1y + cx * t1x, x - t1y + cx * t1x, y + t1x + cx * t1y, x - t1y, y + t1x);
		path.curveTo(x + t2y + cx * t2x, y - t2x + cx * t2y, x + t2x + cx * t2y, y + t2y - cx * t2x, x + t2x, y + t2y);
		path.closePath();
	}
}

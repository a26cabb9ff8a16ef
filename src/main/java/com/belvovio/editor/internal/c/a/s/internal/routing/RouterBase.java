/*
 * Shared helpers for routers: a side check keyed on end marker and direction, and a solver for
 * where two offset lines meet.
 */
package com.belvovio.editor.internal.c.a.s.internal.routing;

import com.belvovio.editor.internal.c.a.s.internal.geometry2.CurveGeometry;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Geometry;

abstract class RouterBase implements Router {

	/**
	 * True for LEFT when reversed and for RIGHT when not; any other kind is never allowed.
	 */
	protected boolean isSideAllowed(Geometry.EndKind direction, boolean reverse) {
		return reverse && direction == Geometry.EndKind.LEFT
				|| !reverse && direction == Geometry.EndKind.RIGHT;
	}

	protected PointF2 solveIntersection(float ax, float ay, float bx, float by, float cx, float cy, float d1x,
			float d1y, float d2x, float d2y) {
		// The first line runs through a + d1 with direction b, the second through a + d2 with
		// direction c.
		float sx1 = ax - bx + d1x;
		float sy1 = ay - by + d1y;
		float sx2 = ax + d1x;
		float sy2 = ay + d1y;
		float sx3 = ax + d2x;
		float sy3 = ay + d2y;
		float sx4 = ax + cx + d2x;
		float sy4 = ay + cy + d2y;

		float[] x = new float[2]; // intersection point
		CurveGeometry.intersectLinesLimited(sx1, sy1, sx2, sy2, sx3, sy3, sx4, sy4, x, 0, 1e5f);
		return new PointF2(x[0], x[1]);
	}
}

/*
 * Tests first whether the edge's meeting point is invalid or lies beyond halfExtent from work
 * point 3. Only when it does neither does routing fall back to the full EdgeRouter logic; a
 * blocked edge is left unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.routing;

import com.belvovio.editor.internal.c.a.s.internal.geometry2.CurvePath;
import com.belvovio.editor.internal.c.a.s.internal.geometry2.CurveWorkspace;
import com.belvovio.editor.internal.c.a.s.internal.geometry2.PathBuildContext;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;

public class PreferredEdgeRouter extends EdgeRouter {
	public PreferredEdgeRouter(Pen2 pen) {
		super(pen);
	}

	@Override
	public void route(CurvePath path, PathBuildContext edge, PointF2 startPoint, BoundingBox m, boolean reverse) {
		if (!routeEdge(path, path.getWorkspace(), edge, startPoint, m, reverse))
			super.route(path, edge, startPoint, m, reverse);
	}

	/**
	 * Only one side is checked: the first when allowed, else the second; with neither allowed the
	 * result is false, so the full routing still runs.
	 */
	private boolean routeEdge(CurvePath path, CurveWorkspace workspace, PathBuildContext edge, PointF2 startPoint,
			BoundingBox m, boolean reverse) {
		float ax = workspace.workPoint4.getX();
		float ay = workspace.workPoint4.getY();
		float bx = startPoint.getX();
		float by = startPoint.getY();
		float cx = workspace.workPoint3.getX();
		float cy = workspace.workPoint3.getY();

		BoundingBox m2 = edge.pointsY;

		if (this.isFirstSideAllowed(path, edge, reverse)) {
			return this.isBlocked(cx, cy, ax, ay, bx, by, m2.left, m2.top, m.left, m.top, this.halfExtent);
		} else if (this.isSecondSideAllowed(path, edge, reverse)) {
			return this.isBlocked(cx, cy, ax, ay, bx, by, m2.right, m2.bottom, m.right, m.bottom,
					this.halfExtent);
		}
		return false;

	}

	/**
	 * Returns true for an invalid meeting point or one lying more than extent from a; with extent
	 * 4, a distance of 3 gives false and lets EdgeRouter route the edge.
	 */
	private boolean isBlocked(float ax, float ay, float bx, float by, float cx, float cy, float d1x, float d1y,
			float d2x, float d2y, float extent) {
		PointF2 intersection = this.solveIntersection(ax, ay, bx, by, cx, cy, d1x, d1y, d2x, d2y);
		if (!PointMath.isValid(intersection)) {
			return true;
		}

		return extent < (float) PointMath.distance(new PointF2(ax, ay), intersection);
	}
}

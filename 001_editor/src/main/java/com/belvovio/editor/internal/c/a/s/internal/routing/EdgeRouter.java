/*
 * Routes one edge of a curve path by solving where two offset lines meet and storing the result in
 * the edge context: the first side's pair as start/end point, the second side's pair as min/max
 * point. A side is computed only when its check passes, and its pair is stored only when both
 * points are valid. A meeting point beyond halfExtent is clipped against a conic built from the
 * pen.
 */
package com.belvovio.editor.internal.c.a.s.internal.routing;

import com.belvovio.editor.internal.c.a.s.internal.geometry2.CurvePath;
import com.belvovio.editor.internal.c.a.s.internal.geometry2.CurveWorkspace;
import com.belvovio.editor.internal.c.a.s.internal.geometry2.PathBuildContext;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Conic;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Line2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;

public class EdgeRouter extends RouterBase {

	/**
	 * Miter limit times half the pen width, e.g. 4 × (2 / 2) = 4.
	 */
	protected float halfExtent;

	private Conic curve;

	public EdgeRouter(Pen2 pen) {
		this.halfExtent = pen.getMiterLimit() * (pen.getWidth() / 2.0f);
		this.curve = Conic.fromTransform(this.halfExtent, pen.getTransform().getAffineTransform());
	}

	@Override
	public void route(CurvePath path, PathBuildContext edge, PointF2 startPoint, BoundingBox m, boolean reverse) {
		routeEdge(path, path.getWorkspace(), edge, startPoint, m, reverse);
	}

	private void routeEdge(CurvePath path, CurveWorkspace workspace, PathBuildContext edge, PointF2 startPoint,
			BoundingBox bounds, boolean reverse) {
		float ax = workspace.workPoint4.getX();
		float ay = workspace.workPoint4.getY();
		float bx = startPoint.getX();
		float by = startPoint.getY();
		float cx = workspace.workPoint3.getX();
		float cy = workspace.workPoint3.getY();

		BoundingBox m = edge.pointsY;

		if (isFirstSideAllowed(path, edge, reverse)) {
			// Work point 3 is passed first, so inside computeEndpoints it acts as the anchor a,
			// while work point 4 and the start point become the two line directions.
			PointF2[] p = this.computeEndpoints(cx, cy, ax, ay, bx, by, m.left, m.top, bounds.left,
					bounds.top, this.halfExtent);
			if (PointMath.isValid(p[0]) && PointMath.isValid(p[1])) {
				edge.startPoint = p[0];
				edge.endPoint = p[1];
			}
		}
		if (isSecondSideAllowed(path, edge, reverse)) {
			PointF2[] p = this.computeEndpoints(cx, cy, ax, ay, bx, by, m.right, m.bottom, bounds.right,
					bounds.bottom, this.halfExtent);
			if (PointMath.isValid(p[0]) && PointMath.isValid(p[1])) {
				edge.minPoint = p[0];
				edge.maxPoint = p[1];
			}
		}
	}

	/**
	 * Reflective surfaces never get the first side; closed paths get it only when the start marker
	 * matches the direction, and open paths always do.
	 */
	protected boolean isFirstSideAllowed(CurvePath path, PathBuildContext edge, boolean reverse) {
		if (edge.surface.isReflective())
			return false;

		if (path.isClosed())
			return this.isSideAllowed(edge.startMarker, reverse);

		return true;
	}

	/**
	 * Unlike the first side, a reflective surface always gets this side; otherwise the rule
	 * mirrors isFirstSideAllowed with the end marker.
	 */
	protected boolean isSecondSideAllowed(CurvePath path, PathBuildContext edge, boolean reverse) {
		if (edge.surface.isReflective())
			return true;

		if (path.isClosed())
			return this.isSideAllowed(edge.endMarker, reverse);

		return true;
	}

	/**
	 * Both points equal the meeting point when no clipping happens, even if that point is invalid.
	 */
	protected PointF2[] computeEndpoints(float ax, float ay, float bx, float by, float cx, float cy, float d1x,
			float d1y, float d2x, float d2y, float halfExtent) {
		PointF2 intersection = this.solveIntersection(ax, ay, bx, by, cx, cy, d1x, d1y, d2x, d2y);
		PointF2 ret1 = intersection;
		PointF2 ret2 = intersection;
		if (PointMath.isValid(intersection)) {
			PointF2 pa = new PointF2(ax, ay);
			float distance = (float) PointMath.distance(pa, intersection);
			// For halfExtent 4 and a distance of 5, each point moves onto the conic, or to a + d
			// when the conic is missed.
			if (halfExtent < distance) {
				ret1 = findIntersection(pa, intersection, distance, d1x, d1y);
				if (ret1 == null)
					ret1 = new PointF2(ax + d1x, ay + d1y);
				ret2 = findIntersection(pa, intersection, distance, d2x, d2y);
				if (ret2 == null)
					ret2 = new PointF2(ax + d2x, ay + d2y);
			}
		}
		return new PointF2[] { ret1, ret2 };
	}

	// Intersects the curve with the line through (d1x, d1y) along pa -> intersection; a hit farther
	// than distance from pa is replaced by the intersection point itself.
	private PointF2 findIntersection(PointF2 pa, PointF2 intersection, float distance, float d1x, float d1y) {
		PointF2 ab = new PointF2(intersection.getX() - pa.getX(), intersection.getY() - pa.getY());
		Line2 line = new Line2(new PointF2(d1x, d1y), ab);
		PointF2[] intersects = this.curve.intersectLine(line);
		if (intersects != null) {
			// Keeps the hit nearer the tip of ab and shifts that array element by pa in place.
			PointF2 returnPoint = PointMath.distance(intersects[0], ab) < PointMath.distance(intersects[1],
					ab) ? intersects[0] : intersects[1];
			returnPoint.setX(returnPoint.getX() + pa.getX());
			returnPoint.setY(returnPoint.getY() + pa.getY());
			if (PointMath.distance(pa, returnPoint) > distance) {
				returnPoint = intersection;
			}
			return returnPoint;
		}
		return null;
	}
}

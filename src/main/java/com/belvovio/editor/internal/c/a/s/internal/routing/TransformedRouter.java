/*
 * Routes an edge by emitting elliptical arc segments into the path, shaped by two ellipse
 * parameter sets that share one affine transform. For each side, either an arc is built between
 * the edge's corner and the bounds corner, with its segments appended relative to work point 3,
 * or, on open paths, the side collapses to the meeting point of two offset lines. Closed paths
 * route exactly one side; open paths handle both.
 */
package com.belvovio.editor.internal.c.a.s.internal.routing;

import com.belvovio.editor.internal.c.a.s.internal.geometry6.ArcGeometry;
import com.belvovio.editor.internal.c.a.s.internal.geometry6.EllipseParameters;
import com.belvovio.editor.internal.c.a.s.internal.geometry2.CurvePath;
import com.belvovio.editor.internal.c.a.s.internal.geometry2.CurveWorkspace;
import com.belvovio.editor.internal.c.a.s.internal.geometry2.PathBuildContext;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.path.PathData;
import com.belvovio.editor.internal.c.a.s.internal.path.PathItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.geometry3.PathSink;

import java.awt.geom.AffineTransform;
import java.util.Iterator;

public class TransformedRouter extends RouterBase {
	/**
	 * xMapper shapes first-side arcs (left/top corners), and yMapper shapes second-side arcs
	 * (right/bottom corners).
	 */
	private final EllipseParameters xMapper;
	private final EllipseParameters yMapper;

	public TransformedRouter(float rx, float ry, AffineTransform transformation) {
		this.xMapper = new EllipseParameters(rx, transformation);
		this.yMapper = new EllipseParameters(ry, transformation);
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

		// A closed path routes a single side: the first when the start marker allows it, else the
		// second.
		if (path.isClosed()) {
			if (this.isSideAllowed(edge.startMarker, reverse)) {
				this.routeSegment(this.xMapper, path, edge, cx, cy, m.left, m.top, bounds.left, bounds.top, false,
						reverse);
			} else {
				this.routeSegment(this.yMapper, path, edge, cx, cy, m.right, m.bottom, bounds.right,
						bounds.bottom, true, reverse);
			}
		} else {
			if (this.isSideAllowed(edge.startMarker, reverse)) {
				this.routeSegment(this.xMapper, path, edge, cx, cy, m.left, m.top, bounds.left, bounds.top, false,
						reverse);
			} else {
				// Work point 3 is the anchor here, as in EdgeRouter; start and end points
				// coincide, so this side gets a single point.
				edge.startPoint = this.solveIntersection(cx, cy, ax, ay, bx, by, m.left, m.top, bounds.left,
						bounds.top);
				edge.endPoint = edge.startPoint;
			}
			if (this.isSideAllowed(edge.endMarker, reverse)) {
				this.routeSegment(this.yMapper, path, edge, cx, cy, m.right, m.bottom, bounds.right, bounds.bottom,
						true, reverse);
			} else {
				edge.minPoint = this.solveIntersection(cx, cy, ax, ay, bx, by, m.right, m.bottom, bounds.right,
						bounds.bottom);
				edge.maxPoint = edge.minPoint;
			}
		}
	}

	/**
	 * The swappable flag is what reaches the path add calls as their reverse argument, so
	 * second-side arcs are added with true.
	 */
	private void routeSegment(EllipseParameters param, CurvePath path, PathBuildContext edge, float cx, float cy,
			float x0, float y0, float x1, float y1, boolean swappable, boolean reverse) {
		// nothing to do if both points are almost equal
		if (PointMath.isNearlyEqual(x0, y0, x1, y1, 0.00001f)) {
			return;
		}

		ArcGeometry arc = new ArcGeometry(param, x0, y0, x1, y1, reverse);
		emitPath(path, edge, cx, cy, swappable, arc.isSwapped(), arc.getPath());
	}

	private void emitPath(CurvePath path, PathBuildContext edge, float cx, float cy, boolean reverse, boolean swapped,
			PathData data) {
		// Move, close and end add nothing, so only line, quad and cubic segments reach the path,
		// each coordinate offset by work point 3.
		PathSink ps = new PathSink() {
			@Override
			public void moveTo(float x, float y) {
			}

			@Override
			public void lineTo(float x, float y) {
				path.addPoint(edge, cx + x, cy + y, reverse);
			}

			@Override
			public void quadTo(float x1, float y1, float x2, float y2) {
				path.addQuad(edge, cx + x1, cy + y1, cx + x2, cy + y2, reverse);
			}

			@Override
			public void curveTo(float x1, float y1, float x2, float y2, float x3,
					float y3) {
				path.addCurve(edge, cx + x1, cy + y1, cx + x2, cy + y2, cx + x3, cy + y3, reverse);
			}

			@Override
			public void closePath() {
			}

			@Override
			public void end() {
			}
		};

		// When the arc reports itself swapped, its items are replayed from last to first.
		Iterator<PathItem> iterator = swapped ? data.reverseIterator() : data.iterator();
		while (iterator.hasNext()) {
			PathItem p = iterator.next();
			p.drawTo(ps);
		}
	}
}

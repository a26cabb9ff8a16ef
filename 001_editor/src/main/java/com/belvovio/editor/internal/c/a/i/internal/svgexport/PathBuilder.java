/*
 * Builds a GraphicsPath from stroke, group, polyline and Bezier visits. visitStroke starts a new
 * path with the element's fill mode, visitGroup starts a new Figure, and the segment visits add
 * shapes to the current figure. leaveGroup adds that figure to the path only if it has segments,
 * so it needs visitStroke to have set the path first.
 */
package com.belvovio.editor.internal.c.a.i.internal.svgexport;

import com.belvovio.editor.internal.c.a.i.Figure;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.ControlPoints;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.pixels.DrawingHelpers;
import com.belvovio.editor.internal.c.a.i.shapes.BezierShape;
import com.belvovio.editor.internal.c.a.i.shapes.PolygonShape;

public class PathBuilder extends ShapeVisitor {
	private GraphicsPath path;
	private Figure figure = new Figure();

	public GraphicsPath getPath() {
		return path;
	}
	protected void setPath(GraphicsPath value) {
		path = value;
	}

	/** 
	 Called when stroke visit is started
	*/
	@Override
	public void visitStroke(Path2 path) {
		// Each stroke replaces the path reference; ClipRegion saves the old one through getPath
		// before calling this.
		this.path = new GraphicsPath(path.getFillMode());
	}
	
	@Override
	public void visitGroup(PathFigure group) {
		figure = new Figure();
	}

	@Override
	public void leaveGroup(PathFigure group) {
		if (figure == null) {
			return;
		}

		// A group with no segments adds no figure, so empty groups leave the path unchanged.
		if (figure.getSegments().length == 0) {
			return; // skip empty shape
		}

		figure.setClosed(group.isClosed());

		path.addFigure(figure);
	}

	@Override
	public void visitPolyline(PolyLineSegment polyline) {
		PointF[] points = DrawingHelpers.toPointFArray(polyline.getPoints()
				.toArray(new PointF2[0]));
		
		// All points coalesced: shift the last one so the figure is not degenerate.
		if (points.length > 1) {
			boolean coalesced = true;
			PointF ps = points[0];
			for (int k = 1; k < points.length; k++) {
				if (PointF.op_Inequality(ps, points[k])) {
					coalesced = false;
					break;
				}
			}

			if (coalesced) {
				// Example: the points (3,4), (3,4) and (3,4) become (3,4), (3,4) and (3.5,4), a
				// half-unit horizontal line instead of a shape of zero length; a single point is
				// left as it is.
				points[points.length - 1] = new PointF(ps.getX() + 0.5f,
						ps.getY());
			}
		}

		figure.addShape(new PolygonShape(points));
	}

	@Override
	public void visitBezier(BezierSegment2 segment) {
		ControlPoints cp = segment.getPoints();
		
		// Bezier control point are segment endpoint
		if (MathUtils.round((double) cp.getStart().getX(), 2) == MathUtils.round((double) cp.getControl1().getX(), 2)
				&& MathUtils.round((double) cp.getStart().getY(), 2) == MathUtils.round((double) cp.getControl1().getY(), 2)
				&& MathUtils.round((double) cp.getControl1().getX(), 2) == MathUtils.round((double) cp.getControl2().getX(), 2)
				&& MathUtils.round((double) cp.getControl1().getY(), 2) == MathUtils.round((double) cp.getControl2().getY(), 2)
				&& MathUtils.round((double) cp.getControl2().getX(), 2) == MathUtils.round((double) cp.getEnd().getX(), 2)
				&& MathUtils.round((double) cp.getControl2().getY(), 2) == MathUtils.round((double) cp.getEnd().getY(), 2)) {
			// When the start, both controls and the end all compare equal after MathUtils.round(…,
			// 2), the curve is added as a two-point line from start to end.
			PointF[] points = DrawingHelpers.toPointFArray(new PointF2[] {
					cp.getStart(), cp.getEnd() });
			
			// it is polyline
			figure.addShape(new PolygonShape(points));
			return;
		}
		// Any other curve keeps all four points, in start, control1, control2, end order, as a
		// BezierShape.
		PointF[] points = DrawingHelpers.toPointFArray(new PointF2[] { cp.getStart(),
				cp.getControl1(), cp.getControl2(), cp.getEnd() });

		figure.addShape(new BezierShape(points));
	}

}

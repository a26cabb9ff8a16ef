/*
 * Walks document elements as an ElementVisitor and builds them into one GeometryPath. Entering a
 * group starts a new path seeded with the group's clip path, point paths become polylines, and
 * curves become Bézier segments or straight lines. Frames are bracketed with beginFrame, but
 * endFrame is called only for frames that report a clip. The path is read through getCanvas, and
 * subclasses swap it through setCanvas. The canvas field starts null, so enterEntry must run
 * before any frame, path or shape is visited.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsFrame;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsGroup;
import com.belvovio.editor.internal.c.a.pd.internal.document3.CurveShape2;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.document3.PathNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Converts vector graphics to geometry paths.
 */
public class CanvasRenderer extends ElementVisitor {
	private GeometryPath canvas;
	/**
	 * Gets the geometry path.
	 */
	public GeometryPath getCanvas() {
		return canvas;
	}
	protected void setCanvas(GeometryPath value) {
		canvas = value;
	}
	/**
	 * Opens a group with a new geometry path from its clip path.
	 */
	@Override
	public void enterEntry(ApsGroup group) {
		// Replaces any path in progress without saving it; GroupRenderer wraps this call with its
		// own stack.
		canvas = new GeometryPath(group.getClipPath());
	}
	/**
	 * Opens a frame.
	 */
	@Override
	public void enterFrame(ApsFrame frame) {
		canvas.beginFrame();
	}
	/**
	 * Closes a frame.
	 */
	@Override
	public void leaveFrame(ApsFrame frame) {
		if (frame.hasClip()) {
			canvas.endFrame();
		}
	}
	/**
	 * Converts the path to a geometry path.
	 */
	@Override
	public void visitPath(PathNode path) {
		PointF2[] points = path.getPoints().toArray(new PointF2[0]);
		// Paths of zero or one point reach addPolyline unchanged.
		if ((points != null) && (points.length > 1)) {
			boolean add = true;
			PointF2 start = points[0].copy();
			for (int i = 1; i < points.length; i++) {
				if (PointF2.equalsPoint(start, points[i])) {
					add = false;
					break;
				}
			}
			if (add) {
				// When no later point returns to the start, the last point is overwritten, not
				// appended, with the start moved 0.5 along x; for example (0,0),(4,0),(4,3)
				// becomes (0,0),(4,0),(0.5,0).
				points[points.length - 1] = new PointF2(start.getX() + 0.5f, start.getY());
			}
		}
		canvas.addPolyline(points);
	}
	/**
	 * Converts the curve to a geometry path.
	 */
	@Override
	public void visitShape(CurveShape2 shape) {
		// The chained comparisons hold only when all four points match to two decimals, for
		// example start (1.001, 2) with the rest at (1.004, 2); such a curve is added as a line
		// from start to end, and any difference gives a Bézier.
		if (MathUtil.round((double)shape.getCurve().getStart().getX(), 2) == MathUtil.round((double)shape.getCurve().getControl1().getX(), 2) && MathUtil.round((double)shape.getCurve().getStart().getY(), 2) == MathUtil.round((double)shape.getCurve().getControl1().getY(), 2) && MathUtil.round((double)shape.getCurve().getControl1().getX(), 2) == MathUtil.round((double)shape.getCurve().getControl2().getX(), 2) && MathUtil.round((double)shape.getCurve().getControl1().getY(), 2) == MathUtil.round((double)shape.getCurve().getControl2().getY(), 2) && MathUtil.round((double)shape.getCurve().getControl2().getX(), 2) == MathUtil.round((double)shape.getCurve().getEnd().getX(), 2) && MathUtil.round((double)shape.getCurve().getControl2().getY(), 2) == MathUtil.round((double)shape.getCurve().getEnd().getY(), 2)) {
			canvas.addLine(shape.getCurve().getStart().toPointF(), shape.getCurve().getEnd().toPointF());
		} else {
			canvas.addBezier(shape.getCurve().getStart().toPointF(), shape.getCurve().getControl1().toPointF(), shape.getCurve().getControl2().toPointF(), shape.getCurve().getEnd().toPointF());
		}
	}
}

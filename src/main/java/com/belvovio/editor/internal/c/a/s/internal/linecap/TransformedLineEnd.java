/*
 * Base for line ends shaped by a Conic built once from a and the transform. Fill and stroke pass
 * the margin's start point, both bounds corners and its end point to drawSegment, differing only
 * in the stroke flag. When a subclass returns true from isCompound and the margin is compound,
 * each child is drawn instead. findEndPoint intersects the conic with the line from the origin
 * through the end vector and picks one contact by direction.
 */
package com.belvovio.editor.internal.c.a.s.internal.linecap;

import com.belvovio.editor.internal.c.a.s.internal.geometry5.Conic;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Geometry.EndKind;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Line2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.MarginData;
import com.belvovio.editor.internal.c.a.s.internal.painting.Painter;

import java.awt.geom.AffineTransform;

public abstract class TransformedLineEnd implements Painter {

	private final Conic transformer;

	protected TransformedLineEnd(float a, AffineTransform transform) {
		transformer = Conic.fromTransform(a, transform);
	}

	@Override
	public void paintFill(PathSink path, MarginData margin, EndKind side) {
		if (isCompound() && margin.isCompound())
			for (MarginData sub : margin.getChildren())
				drawSingle(path, sub);
		else
			drawSingle(path, margin);
	}

	@Override
	public void paintStroke(PathSink path, MarginData margin, EndKind side) {
		if (isCompound() && margin.isCompound())
			for (MarginData sub : margin.getChildren())
				drawSingleReversed(path, sub);
		else
			drawSingleReversed(path, margin);
	}

	/**
	 * Subclasses override this to return true so that compound margins are drawn child by child.
	 */
	protected boolean isCompound() {
		return false;
	}

	private void drawSingle(PathSink path, MarginData margin) {
		drawSegment(path,
				margin.startPoint.getX(), margin.startPoint.getY(),
				margin.bounds.left, margin.bounds.top,
				margin.bounds.right, margin.bounds.bottom,
				margin.endPoint.getX(), margin.endPoint.getY(),
				false);
	}

	private void drawSingleReversed(PathSink path, MarginData margin) {
		drawSegment(path,
				margin.startPoint.getX(), margin.startPoint.getY(),
				margin.bounds.left, margin.bounds.top,
				margin.bounds.right, margin.bounds.bottom,
				margin.endPoint.getX(), margin.endPoint.getY(),
				true);
	}

	protected abstract void drawSegment(PathSink path, float sutX, float sutY,
			float tyArm1x, float tyArm1y, float tyArm2x, float tyArm2y, float toX,
			float toY, boolean stroke);

	/**
	 * For stroke, contacts[0] is kept if it lies strictly within 90 degrees of (tox, toy);
	 * otherwise contacts[1] is taken, and fill does the reverse. For example, with (1,0) and
	 * contacts (2,0) and (-2,0), the angle is 0, so stroke keeps (2,0) and fill switches to
	 * (-2,0). The switching case reads contacts[1], so the intersection must yield two contacts
	 * there.
	 */
	protected PointF2 findEndPoint(float tox, float toy, boolean stroke) {

		Line2 line = new Line2(new PointF2(0, 0), new PointF2(tox, toy));
		PointF2[] contacts = transformer.intersectLine(line);

		// Pick the intersection on the side matching the stroke direction
		PointF2 best = contacts[0];
		float angle = (float) Math.toDegrees(PointMath.angleBetween(best.getX(), best.getY(), tox, toy));
		boolean the = (stroke && (-90 >= angle || angle >= 90)) || (!stroke && -90 < angle && angle < 90);
		if (the)
			best = contacts[1];

		return best;
	}
}

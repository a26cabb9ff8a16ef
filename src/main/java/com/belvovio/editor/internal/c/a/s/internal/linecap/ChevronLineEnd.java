/*
 * Draws a closed triangle from the start point plus each arm offset, meeting at a point found on
 * the conic held by TransformedLineEnd. The same conic point also begins or continues an outside
 * path: drawAtStart moves there and drawAtEnd draws a line there, each offset from the margin's
 * start point.
 */
package com.belvovio.editor.internal.c.a.s.internal.linecap;

import com.belvovio.editor.internal.c.a.s.internal.geometry5.Geometry.EndKind;
import com.belvovio.editor.internal.c.a.s.internal.geometry2.GeometryPathSink;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.MarginData;

import java.awt.geom.AffineTransform;

public class ChevronLineEnd extends TransformedLineEnd {

	public ChevronLineEnd(float a, AffineTransform transform) {
		super(a, transform);
	}

	@Override
	protected void drawSegment(PathSink path, float sutX, float sutY, float tyArm1x, float tyArm1y, float tyArm2x,
			float tyArm2y, float toX, float toY, boolean stroke) {
		// The apex lies where the conic meets the line toward (toX, toY), on the side findEndPoint
		// chooses from the stroke flag.
		PointF2 endPoint = findEndPoint(toX, toY, stroke);
		path.moveTo(sutX + tyArm1x, sutY + tyArm1y);
		path.lineTo(sutX + endPoint.getX(), sutY + endPoint.getY());
		path.lineTo(sutX + tyArm2x, sutY + tyArm2y);
		path.closePath();
	}

	public void drawAtEnd(GeometryPathSink sink, MarginData margin, EndKind side) {
		strokePoint(sink, margin.startPoint.getX(), margin.startPoint.getY(),
				margin.endPoint.getX(), margin.endPoint.getY(), false, true);
	}

	public void drawAtStart(GeometryPathSink sink, MarginData margin, EndKind side) {
		strokePoint(sink, margin.startPoint.getX(), margin.startPoint.getY(),
				margin.endPoint.getX(), margin.endPoint.getY(), true, false);
	}

	/**
	 * The line flag selects lineTo5 or moveTo2, while the stroke flag only feeds the side choice
	 * in findEndPoint.
	 */
	private void strokePoint(GeometryPathSink sink, float sutX, float sutY, float toX, float toY,
			boolean stroke, boolean line) {
		PointF2 endPoint = findEndPoint(toX, toY, stroke);
		if (line) {
			sink.lineTo5(sutX + endPoint.getX(), sutY + endPoint.getY());
		} else {
			sink.moveTo2(sutX + endPoint.getX(), sutY + endPoint.getY());
		}
	}
}

/*
 * Draws the parallelogram that the two arm offsets sweep from the start point to the start point
 * plus the conic end point.
 */
package com.belvovio.editor.internal.c.a.s.internal.linecap;

import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

import java.awt.geom.AffineTransform;

public class RotatedRectLineEnd extends TransformedLineEnd {

	public RotatedRectLineEnd(float a, AffineTransform transform) {
		super(a, transform);
	}

	/**
	 * Returning true lets TransformedLineEnd draw each child of a compound margin separately.
	 */
	@Override
	protected boolean isCompound() {
		return true;
	}

	@Override
	protected void drawSegment(PathSink path, float sutX, float sutY, float tyArm1x, float tyArm1y, float tyArm2x,
			float tyArm2y, float toX, float toY, boolean stroke) {
		PointF2 endPoint = findEndPoint(toX, toY, stroke);
		float baseX = sutX + endPoint.getX(), baseY = sutY + endPoint.getY();
		path.moveTo(sutX + tyArm1x, sutY + tyArm1y);
		path.lineTo(baseX + tyArm1x, baseY + tyArm1y);
		path.lineTo(baseX + tyArm2x, baseY + tyArm2y);
		path.lineTo(sutX + tyArm2x, sutY + tyArm2y);
		path.closePath();
	}
}

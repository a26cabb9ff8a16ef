/*
 * Builds a rotation matrix about startPoint whose angle is the direction from startPoint to
 * endPoint, measured from the positive x-axis; rotationPoint matters only in that it must lie away
 * from startPoint for any rotation to be applied.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.internal.util.PointConverter;

public final class AngleCalculator {
	
	public static Matrix computeAngle(PointF startPoint, PointF endPoint, PointF rotationPoint) {
		Matrix result = new Matrix();
		if ((startPoint.getX() < endPoint.getX()) && (startPoint.getY() == endPoint.getY())) {
			return result;
		}

		double endSide = GeometryUtils.distance(startPoint, endPoint);
		double oppositeSide = GeometryUtils.distance(startPoint, rotationPoint);
		if ((endSide > 0) && (oppositeSide > 0)) {
			// asin covers only -90 to 90 degrees, so an end left of start is mirrored to pi minus
			// the angle; start (0,0) and end (-3,0) give asin(0) = 0, then 180 degrees.
			double angle = MathUtils.asin(((double) (endPoint.getY () - startPoint.getY())) / endSide);

			if (endPoint.getX() < startPoint.getX()) {
				angle = Math.PI - angle;
			}

			result.rotateAround((float) GeometryUtils.radiansToDegrees(angle), PointConverter.toNativePoint(startPoint));
		}

		return result;
	}

	private AngleCalculator() {
	}
}

package com.belvovio.editor.internal.c.a.pd.internal.document3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 Calculates the start and sweep angles of an elliptic arc from its
 bounds, start point, end point and direction.
 */
public class ArcAngleCalculator
{

	/**
	 * Equal start and end angles give a full 360-degree sweep. This is checked before any
	 * wrapping.
	 */
	private static double sweepAngle(double startRadians, double endRadians, int direction)
	{
		// Test for the start and end point being the same
		double sweep = ArcAngleCalculator.angleDelta(startRadians, endRadians, direction);
		if (sweep == 0.0)
			return 360.0;

		// ensure [-Pi, Pi]
		if (direction == 2)
			sweep = ArcAngleCalculator.wrapAngle(sweep);

		return GeometryUtils.toDegrees(sweep);
	}

	// Wraps angle to keep it between [-Pi, Pi]
	private static double wrapAngle(double angle)
	{
		// ensure [-Pi, Pi]
		if (angle > Math.PI)
			return angle - 2.0 * Math.PI;
		else if (angle < -Math.PI)
			return angle + 2.0 * Math.PI;
		else
			return angle;
	}

	// Returns the angle from start radians to end radians, adjusted for the given direction
	private static double angleDelta(double startRadians, double endRadians, int direction)
	{
		// Direction 0 makes the sweep non-negative and 1 makes it non-positive; other values keep
		// the raw difference. Example: direction 0 with start 3π/2 and end π/2 moves end to 5π/2,
		// giving a sweep of π.
		switch (direction)
		{
		case 0:
			if (endRadians < startRadians)
				endRadians += 2.0 * Math.PI;
			break;
		case 1:
			if (endRadians > startRadians)
				startRadians += 2.0 * Math.PI;
			break;
		default:
			break;
		}

		return endRadians - startRadians;
	}

	public EllipticArc computeArc(Rectangle2 bounds, PointF2 startPoint, PointF2 endPoint)
	{
		// Direction 2 sweeps the shorter way around.
		return this.computeArcWithDirection(bounds.copy(), startPoint.copy(), endPoint.copy(), 2);
	}
	
	public EllipticArc computeArcWithDirection(Rectangle2 bounds, PointF2 startPoint, PointF2 endPoint, int direction)
	{
		// Half the size of the bounds, giving the center's offset from the corner
		SizeF2 delta = new SizeF2(bounds.getWidth() / 2.0f, bounds.getHeight() / 2.0f);
		PointF2 center = new PointF2(bounds.getX() + delta.getWidth(), bounds.getY() + delta.getHeight());
		double startAngle = MathUtil.atan2(startPoint.getY() - center.getY(), startPoint.getX() - center.getX());
		double endAngle = MathUtil.atan2(endPoint.getY() - center.getY(), endPoint.getX() - center.getX());
		double sweep = ArcAngleCalculator.sweepAngle(startAngle, endAngle, direction);

		// atan2 gave radians in [-π, π]. The start angle is returned in degrees.
		startAngle = GeometryUtils.toDegrees(startAngle);
		return new EllipticArc(bounds.copy(), startAngle, sweep);
	}
}

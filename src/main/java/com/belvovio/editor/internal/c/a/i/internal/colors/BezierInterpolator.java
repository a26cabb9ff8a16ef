/*
 * Maps an x value to a y through a chain of quadratic Bezier pieces built on points sorted by x.
 * setPoints stores a sorted copy and must be called before interpolate. interpolate asks
 * locateSegment for a base, control and end point around the value. Outside the points' range it
 * returns the first or last point's y. Otherwise evaluateSegment turns the value into a curve
 * parameter and evaluates quadraticBezier so that the curve passes through the control point.
 */
package com.belvovio.editor.internal.c.a.i.internal.colors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.ComparisonDelegate;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class BezierInterpolator
{
	private PointF[] points;

	public final void setPoints(PointF[] value)
	{
		PointF[] ordered = new PointF[value.length];
		System.arraycopy(value, 0, ordered, 0, value.length);

		// Points whose x values differ by less than 0.001 compare as equal, so their relative
		// order is left to the sort.
		ArrayHelper2.<PointF>sort(ordered, new ComparisonDelegate<PointF>()
		{
			@Override
			public int compare(PointF p1, PointF p2)
			{
				return compareX(p1, p2);
			}
		});

		points = ordered;
	}

	public final double interpolate(double value)
	{
		if (points == null)
		{
			throw new ArgumentException("Interpolator points weren't built");
		}

		PointF basePoint = new PointF();
		PointF controlPoint = new PointF();
		PointF endPoint = new PointF();

		// These single-element arrays act as output parameters: locateSegment copies its chosen
		// points into these PointF objects with CloneTo.
		PointF refBase[] = new PointF[] { basePoint };
		PointF refControl[] = new PointF[] { controlPoint };
		PointF refEnd[] = new PointF[] { endPoint };
		int pos = locateSegment(value, refBase, refControl, refEnd);
		basePoint = refBase[0];
		controlPoint = refControl[0];
		endPoint = refEnd[0];
		// A nonzero result means the value lies outside the x range. All three points then hold
		// the clamped end point, so its y is returned.
		if (pos != 0)
		{
			return controlPoint.getY();
		}

		return evaluateSegment(value, basePoint.Clone(), controlPoint.Clone(), endPoint.Clone());
	}

	public static double quadraticBezier(double startValue, double controlValue, double endValue, double t)
	{
		return ((1 - t) * (1 - t) * startValue) + (2 * (1 - t) * t * controlValue) + (t * t * endValue);
	}

	public static double solveQuadraticT(double startBase, double startControlOffset, double nextBase, double value)
	{
		double correction = 1E+15;

		// All comparison values are multiplied by the correction factor
		double pointY0 = startBase * correction;
		double pointY1 = startControlOffset * correction;
		double pointY2 = nextBase * correction;
		double pointY = value * correction;

		double t = (pointY0 - (pointY1) + MathUtils.sqrt((pointY1 - pointY0) * (pointY1 - pointY0) - (1 - 2 * pointY1 + pointY2) * (pointY0 - pointY))) / (1 - 2 * pointY1 + pointY2);

		return t;
	}

	private static int compareX(PointF p1, PointF p2)
	{
		if (MathUtils.abs(p1.getX() - p2.getX()) < 0.001)
		{
			return 0;
		}

		if (p1.getX() - p2.getX() < 0)
		{
			return -1;
		}

		return 1;
	}

	private double evaluateSegment(double value, PointF basePoint, PointF controlPoint, PointF endPoint)
	{
		double parameterValue = 0;
		// The span from base to control maps to t in [0, 0.5] and the span from control to end
		// maps to [0.5, 1], so the control's x always lands on t = 0.5.
		if (value <= controlPoint.getX())
		{
			parameterValue = ((value - basePoint.getX()) / (controlPoint.getX() - basePoint.getX())) / 2;
		}
		else
		{
			parameterValue = 0.5 + ((value - controlPoint.getX()) / (endPoint.getX() - controlPoint.getX())) / 2;
		}

		// Passing 2*y1 - (y0+y2)/2 as the control makes the curve hit the control point. At t =
		// 0.5 the result is 0.25*y0 + 0.5*(that) + 0.25*y2 = y1. For example, with y0 = 0, y1 = 1
		// and y2 = 0 the control is 2 and the curve value is 1.
		double bBase = (basePoint.getY() + endPoint.getY()) / 2 - controlPoint.getY();

		return quadraticBezier(basePoint.getY(), (controlPoint.getY() - bBase), endPoint.getY(), parameterValue);
	}

	private int locateSegment(double value, PointF[] basePoint, PointF[] controlPoint, PointF[] endPoint)
	{
		int pos = 0;
		int segmentsCount = points.length;
		if (value <= points[0].getX())
		{
			PointF pt = points[0].Clone();
			pt.CloneTo(endPoint[0]);
			pt.CloneTo(controlPoint[0]);
			pt.CloneTo(basePoint[0]);
			pos = -1;
		}
		else if (value >= points[segmentsCount - 1].getX())
		{
			PointF pt = points[segmentsCount - 1].Clone();
			pt.CloneTo(endPoint[0]);
			pt.CloneTo(controlPoint[0]);
			pt.CloneTo(basePoint[0]);
			pos = 1;
		}
		else
		{
			// Locate segment
			int indexBase = 0;
			int indexEnd = segmentsCount - 1;
			// The binary search keeps points[indexBase].x < value <= points[indexEnd].x and stops
			// when the two indexes are adjacent.
			while (indexBase + 1 < indexEnd)
			{
				int middleIndex = indexBase + (indexEnd - indexBase) / 2;
				if (value <= points[middleIndex].getX())
				{
					indexEnd = middleIndex;
				}
				else
				{
					indexBase = middleIndex;
				}
			}

			// Even-indexed points act as controls, with their odd neighbours as base and end. For
			// five points, a value between points 1 and 2 and a value between points 2 and 3 both
			// give base 1, control 2 and end 3.
			if (indexBase % 2 != 0)
			{
				points[indexBase].CloneTo(basePoint[0]);
				points[indexEnd].CloneTo(controlPoint[0]);
				// At the last point the control stands in for the end. There value <= control x,
				// so only the first-half formula runs and no zero span is divided.
				PointF pt = (indexEnd < (segmentsCount - 1) ? points[indexEnd + 1] : controlPoint[0]);
				pt.CloneTo(endPoint[0]);
			}
			else
			{
				points[indexEnd].CloneTo(endPoint[0]);
				points[indexBase].CloneTo(controlPoint[0]);
				// At index 0 the control stands in for the base. Since value is above points[0].x
				// here, only the second-half formula runs.
				PointF basePp = (indexBase > 0 ? points[indexBase - 1] : controlPoint[0]);
				basePp.CloneTo(basePoint[0]);
			}
		}

		return pos;
	}
}

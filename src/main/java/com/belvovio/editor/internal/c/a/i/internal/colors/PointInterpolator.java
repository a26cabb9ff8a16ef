/*
 * Maps an x value to a y by straight-line interpolation between points sorted by x, returning the
 * first or last point's y outside their range. setPoints must be called first; interpolate then
 * finds the bracketing pair by binary search.
 */
package com.belvovio.editor.internal.c.a.i.internal.colors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

import java.util.Arrays;

public class PointInterpolator
{
	private PointF[] points;

	public final void setPoints(PointF[] value)
	{
		// Sorts a copy of the array, so the caller's array keeps its order; x values within 0.001
		// of each other compare as equal.
		PointF[] points = value.clone();
		Arrays.sort(points, (p1, p2) -> compare2(p1, p2));
		this.points = points;
	}

	public final double interpolate(double value)
	{
		if (points == null)
		{
			throw new ArgumentException("Interpolator points weren't built");
		}

		PointF segmentP0 = new PointF();
		PointF segmentP1 = new PointF();

		int segmentsCount = points.length;
		if (value <= points[0].getX())
		{
			points[0].CloneTo(segmentP0);
			segmentP0.CloneTo(segmentP1);
		}
		else if (value >= points[segmentsCount - 1].getX())
		{
			points[segmentsCount - 1].CloneTo(segmentP0);
			segmentP0.CloneTo(segmentP1);
		}
		else
		{
			int pointLess = 0;
			int pointGreater = segmentsCount - 1;
			// The loop keeps points[pointLess].x < value <= points[pointGreater].x and ends with
			// pointGreater = pointLess + 1.
			while (pointLess + 1 < pointGreater)
			{
				int medium = pointLess + (pointGreater - pointLess) / 2;
				if (value <= points[medium].getX())
				{
					pointGreater = medium;
				}
				else
				{
					pointLess = medium;
				}
			}

			points[pointGreater - 1].CloneTo(segmentP0);
			points[pointGreater].CloneTo(segmentP1);
		}

		// Equal x values, including the clamped cases, would divide by zero, so the first point's
		// y is returned instead.
		if (MathUtils.abs(segmentP0.getX() - segmentP1.getX()) < 0.00001)
		{
			return segmentP0.getY();
		}

		// Between (0, 0) and (10, 100), a value of 4 gives 0 + 100 / 10 * 4 = 40.
		return segmentP0.getY() + (double) (segmentP1.getY() - segmentP0.getY()) / (segmentP1.getX() - segmentP0.getX()) * (value - segmentP0.getX());
	}

	private int compare2(PointF p1, PointF p2)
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
}

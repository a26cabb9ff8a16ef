/*
 * Builds a natural cubic spline through a set of points and evaluates it at any x. build fills one
 * SplineSegment per point with its x, y, slope, second derivative and third derivative;
 * interpolate then reads that shared array. So build must run first, or interpolate throws. Points
 * must come in ascending x order, since interpolate finds the interval by binary search over the
 * stored x values.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 *  Spline.
 */
public class CubicSpline {
	/**
	 * Null until build; entry i above 0 describes the interval that ends at point i.
	 */
	private SplineSegment[] segments;

	static {
		// Registers a factory so that created segment arrays are filled with instances.
		TypeHelper.registerFactory(SplineSegment.class, new ValueSource<SplineSegment>() {
			public SplineSegment createSegment() {
				return new SplineSegment();
			}

			@Override
			public SplineSegment get() {
				return createSegment();
			}
		});
	}

	/**
	 * Builds spline by given points.
	 *
	 * @param points The poins.
	 */
	public final void build(Point[] points) {
		// Equal x values would make deltaX zero in the divisions below.
		checkDistinctX(points);
		// At least two points are needed: with one, the zero-length mu and z arrays make the z[0]
		// write throw.
		int segmentsCount = points.length;

		// The loop below writes into each slot directly, so every slot must already hold a
		// SplineSegment.
		segments = (SplineSegment[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.getType(SplineSegment.class), segmentsCount));

		for (int index = 0; index < segmentsCount; index++) {
			segments[index].x = points[index].getX();
			segments[index].y = points[index].getY();
		}

		// Natural boundary: the second derivative is zero at both end points.
		segments[segmentsCount - 1].curvature = segments[0].curvature = 0;
		double temp;
		double internalParam;
		// Forward-elimination coefficients for the tridiagonal curvature system, so that
		// curvature[i] = mu[i] * curvature[i+1] + z[i].
		double[] mu = new double[segmentsCount - 1];
		double[] z = new double[segmentsCount - 1];
		z[0] = mu[0] = 0.0;

		// Row i is h0*M[i-1] + 2(h0+h1)*M[i] + h1*M[i+1] = 6*(right slope - left slope). For
		// (0,0),(1,1),(2,0) this gives mu[1] = -1/4 and z[1] = 6*(-1-1)/4 = -3.
		for (int index = 1; index < segmentsCount - 1; index++) {
			double deltaX0 = (double) points[index].getX() - points[index - 1].getX();
			double deltaX1 = (double) points[index + 1].getX() - points[index].getX();
			temp = deltaX0;
			internalParam = 2.0 * (deltaX0 + deltaX1);
			mu[index] = -(deltaX1) / (temp * mu[index - 1] + internalParam);
			z[index] = (6.0 * ((points[index + 1].getY() - points[index].getY()) / deltaX1 - (points[index].getY() - points[index - 1].getY()) / deltaX0) - temp * z[index - 1]) / (temp * (mu[index - 1]) + internalParam);
		}

		// Back substitution from the right end, whose curvature is 0; in the example, curvature[1]
		// = -0.25*0 + -3 = -3.
		for (int index = segmentsCount - 2; index > 0; index--) {
			segments[index].curvature = mu[index] * segments[index + 1].curvature + z[index];
		}

		// Stores the third derivative and the first derivative at the right end of each interval.
		// In the example, interval 1 gets cubic -3 and slope 0, and interval 2 gets cubic 3 and
		// slope -1.5.
		for (int index = segmentsCount - 1; index > 0; index--) {
			double deltaX = (double) points[index].getX() - points[index - 1].getX();
			segments[index].cubic = (segments[index].curvature - segments[index - 1].curvature) / deltaX;
			segments[index].slope = deltaX * (2.0 * segments[index].curvature + segments[index - 1].curvature) / 6.0 + (points[index].getY() - points[index - 1].getY()) / deltaX;
		}
	}

	public final double interpolate(double targetX) {
		if (segments == null) {
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArithmeticException("Splines haven't built");
		}

		double localTargetX = targetX;
		localTargetX = clampX(localTargetX);

		int segmentsCount = segments.length;
		SplineSegment s = new SplineSegment();
		if (localTargetX <= segments[0].x) {
			segments[0].copyTo(s);
		} else if (localTargetX >= segments[segmentsCount - 1].x) {
			segments[segmentsCount - 1].copyTo(s);
		} else {
			int left = 0;
			int right = segmentsCount - 1;

			// Keeps segments[left].x < target <= segments[right].x until the two are adjacent, so
			// right ends the interval that holds the target.
			do {
				int index = left + ((right - left) / 2);

				if (localTargetX <= segments[index].x) {
					right = index;
				} else {
					left = index;
				}
			} while (left + 1 < right);

			segments[right].copyTo(s);
		}

		// internalParam is zero or negative, so this is a Taylor expansion about the interval's
		// right point. At x = 0.5 in the example: 1 + (-0.5)*(0 + (-0.5)*(-1.5 + (-0.5)*(-0.5))) =
		// 0.6875.
		double internalParam = localTargetX - s.x;
		return s.y + internalParam * (s.slope + internalParam * (s.curvature * 0.5 + internalParam * s.cubic / 6.0));
	}

	/**
	 * Checks the point set.
	 *
	 * @param points The poins.
	 */
	private static void checkDistinctX(Point[] points) {
		com.belvovio.editor.internal.support.internal.IntKeyMap<Byte> visited = new com.belvovio.editor.internal.support.internal.IntKeyMap<Byte>();
		for (Point point : points) {
			if (visited.containsKey(point.getX())) {
				throw new ArgumentException("The data for spline you trying to build consists duplicate points");
			}

			visited.add(point.getX(), (byte) 1);
		}
	}

	/**
	 * Limits x to the first and last knot, so interpolate never extrapolates; beyond either end it
	 * returns that end point's y.
	 */
	private double clampX(double targetX) {
		int segmentsCount = segments.length;

		if (targetX <= segments[0].x) {
			return segments[0].x;
		} else if (targetX >= segments[segmentsCount - 1].x) {
			return segments[segmentsCount - 1].x;
		} else {
			return targetX;
		}
	}
}

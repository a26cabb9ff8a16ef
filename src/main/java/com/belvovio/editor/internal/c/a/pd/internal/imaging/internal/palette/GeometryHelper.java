/*
 * Computes 2D measurements from the points, rectangles and angles passed in, and keeps no state
 * between calls. Angles given to pointOnEllipse and rotatePoint are in degrees and go through
 * toRadians. rotatePoint is built from distance, angleOfSlope and midpointF. The array-based
 * methods throw ArgumentNullException for a null array; for an empty array they return an empty
 * rectangle, box or point.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public class GeometryHelper {

	/// <summary>
	/// Pads the value up to a multiple of four.
	/// </summary>
	/// <param name="value">The value.</param>
	/// <returns>An updated value.</returns>
	public static long computeCheckSum(long value) {
		// Rounds value up to the next multiple of 4. The corrector is 4 minus value mod 4, and it
		// is added only when it is not 4, that is, when value is not already a multiple. For
		// example, 10 gives 10 % 4 = 2, so the corrector is 2 and the result is 12; 8 gives a
		// corrector of 4 and stays 8.
		final long checkPoint = 4;
		long corrector = checkPoint

		        - TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(value), 10) % checkPoint), 10);
		if (TypeHelper.toLong(Long.valueOf(corrector), 10) != checkPoint)
			value = TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(value), 10)
			        + TypeHelper.toLong(Long.valueOf(corrector), 10)), 10);

		return value;
	}

	public static double distance(PointF2 p1, PointF2 p2) {
		// Euclidean distance: the square root of the squared x and y differences.
		return ExtendedMath.sqrt(ExtendedMath.pow(p1.getX() - p2.getX(), 2.0)
		        + ExtendedMath.pow(p1.getY() - p2.getY(), 2.0));
	}

	public static double toRadians(double angle) {
		// Multiplies by π/180, so 180 becomes π and 90 becomes π/2.
		return (Math.PI / 180) * angle;
	}

	public static double toDegrees(double angle) {
		return (180 / Math.PI) * angle;
	}

	/// <summary>
	/// Calculates the bounding rectangle.
	/// </summary>
	/// <param name="point1">The point1.</param>
	/// <param name="point2">The point2.</param>
	/// <returns>A bounding rectangle.</returns>
	public static Box boundingRectangle(PointF2 point1, PointF2 point2) {
		// Taking the min and max of each axis gives the same box whatever the order of the two
		// corners.
		return Box.create(ExtendedMath.min(point1.getX(), point2.getX()),
		        ExtendedMath.min(point1.getY(), point2.getY()),
		        ExtendedMath.max(point1.getX(), point2.getX()),
		        ExtendedMath.max(point1.getY(), point2.getY()));
	}

	/// <summary>
	/// Calculates the enclosing rectangle.
	/// </summary>
	/// <param name="point1">The point1.</param>
	/// <param name="point2">The point2.</param>
	/// <returns>An enclosing rectangle.</returns>
	public static Rectangle2 enclosingRectangle(Point2 point1, Point2 point2) {
		return Rectangle2.fromLeftTopRightBottom(ExtendedMath.min(point1.getX(), point2.getX()),
		        ExtendedMath.min(point1.getY(), point2.getY()),
		        ExtendedMath.max(point1.getX(), point2.getX()),
		        ExtendedMath.max(point1.getY(), point2.getY()));
	}

	/// <summary>
	/// Calculates the midpoint.
	/// </summary>
	/// <param name="point1">The point1.</param>
	/// <param name="point2">The point2.</param>
	/// <returns>A midpoint.</returns>
	public static Point2 midpoint(Point2 point1, Point2 point2) {
		// Point2 coordinates are int, so the sum is halved with integer division and truncates.
		// For example, x values 1 and 4 give 2.
		return new Point2((point1.getX() + point2.getX()) / 2,
		        (point1.getY() + point2.getY()) / 2);
	}

	/// <summary>
	/// Calculates the midpoint.
	/// </summary>
	/// <param name="point1">The point1.</param>
	/// <param name="point2">The point2.</param>
	/// <returns>A midpoint.</returns>
	public static PointF2 midpointF(PointF2 point1, PointF2 point2) {
		return new PointF2((point1.getX() + point2.getX()) / 2,
		        (point1.getY() + point2.getY()) / 2);
	}

	/// <summary>
	/// Calculates the center.
	/// </summary>
	/// <param name="rectangle">The rectangle.</param>
	/// <returns>The center.</returns>
	public static Point2 center(Rectangle2 rectangle) {
		// Uses integer division like midpoint, so a rectangle from left 0 to right 5 has center x
		// 2.
		return new Point2((rectangle.getLeft() + rectangle.getRight()) / 2,
		        (rectangle.getTop() + rectangle.getBottom()) / 2);
	}

	/// <summary>
	/// Calculates the center.
	/// </summary>
	/// <param name="rectangle">The rectangle.</param>
	/// <returns>The center.</returns>
	public static PointF2 centerF(Box rectangle) {
		return new PointF2((rectangle.getLeft() + rectangle.getRight()) / 2,
		        (rectangle.getTop() + rectangle.getBottom()) / 2);
	}

	/// <summary>
	/// Calculates the centroid.
	/// </summary>
	/// <param name="points">The points.</param>
	/// <returns>The center of mass.</returns>
	public static PointF2 centroid(PointF2[] points) {
		if (points == null)
			throw new ArgumentNullException("points");

		// An empty array yields PointF2.getEmpty() rather than dividing by zero.
		if (points.length > 0) {
			// Sums are kept in float and divided by the point count. For example, (0,0) and (2,4)
			// give (1,2).
			float x = 0;
			float y = 0;
			for (PointF2 p : points) {
				x += p.getX();
				y += p.getY();
			}

			return new PointF2(x / points.length, y / points.length);
		}

		return PointF2.getEmpty();
	}

	/// <summary>
	/// Calculates the bounding box.
	/// </summary>
	/// <param name="points">The points.</param>
	/// <returns>A bounding box.</returns>
	public static Rectangle2 boundingBox(Point2[] points) {
		if (points == null)
			throw new ArgumentNullException("points");

		if (points.length == 0)
			return Rectangle2.getEmpty();

		// The mins start at the largest value and the maxes at the smallest, so the first point
		// sets all four. A single point therefore gives a zero-size rectangle at that point.
		int minX = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxY = Integer.MIN_VALUE;

		for (Point2 p : points) {
			if (p.getX() < minX)
				minX = p.getX();

			if (p.getX() > maxX)
				maxX = p.getX();

			if (p.getY() > maxY)
				maxY = p.getY();

			if (p.getY() < minY)
				minY = p.getY();
		}

		return Rectangle2.fromLeftTopRightBottom(minX, minY, maxX, maxY);
	}

	/// <summary>
	/// Calculates the bounding box.
	/// </summary>
	/// <param name="points">The points.</param>
	/// <returns>A bounding box.</returns>
	public static Box boundingBoxF(PointF2[] points) {
		if (points == null)
			throw new ArgumentNullException("points");

		if (points.length == 0)
			return Box.empty();

		float minX = Float.MAX_VALUE;
		// -Float.MAX_VALUE is the lowest finite float. Float.MIN_VALUE is the smallest positive
		// float and would fail as a starting max when every coordinate is negative.
		float maxX = -Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxY = -Float.MAX_VALUE;

		for (PointF2 p : points) {
			if (p.getX() < minX)
				minX = p.getX();

			if (p.getX() > maxX)
				maxX = p.getX();

			if (p.getY() > maxY)
				maxY = p.getY();

			if (p.getY() < minY)
				minY = p.getY();
		}

		return Box.create(minX, minY, maxX, maxY);
	}

	public static Box unionOf(Box[] rectangles) {
		if (rectangles == null)
			throw new ArgumentNullException("rectangles");

		Box resultBox = Box.empty().copy();

		// Empty boxes are skipped. The first non-empty box is copied into the result, and each
		// later one is merged with Box.union. If no box is non-empty, the result stays empty. A
		// null element throws NullPointerException at isEmpty.
		for (Box i : rectangles) {
			if (!i.isEmpty()) {
				if (resultBox.isEmpty()) {
					i.copyTo(resultBox);
				} else {
					Box.union(i.copy(), resultBox.copy()).copyTo(resultBox);
				}
			}
		}

		return resultBox;
	}

	public static PointF2 pointOnEllipse(Box rectangle, double angle) {
		// a and b are the half width and half height, and the point is measured from the
		// rectangle's center. Angle 0 gives the middle of the right edge.
		double a = (double) rectangle.getWidth() / 2;
		double b = (double) rectangle.getHeight() / 2;
		double phi = toRadians(angle);
		PointF2 p = new PointF2((float) (a * ExtendedMath.cos(phi))
		        + rectangle.getLeft() + rectangle.getWidth() / 2,
		        (float) (b * ExtendedMath.sin(phi)) + rectangle.getTop()
		                + rectangle.getHeight() / 2);

		return p;
	}

	public static double angleOf(PointF2 center, PointF2 point1, PointF2 point2) {
		double angle = 0;
		// Returns 0 when point1 lies directly right of center (same y, larger x), or when either
		// distance is zero. Otherwise asin of the vertical offset over d1 gives a value in
		// -π/2..π/2, and this is mirrored to π minus that value when point1 is left of center.
		// point2 only enters through the zero-distance test.
		if (!(center.getX() < point1.getX() && center.getY() == point1.getY())) {
			double d1 = distance(center.copy(), point1.copy());
			double d2 = distance(center.copy(), point2.copy());
			if (d1 > 0 && d2 > 0) {
				angle = ExtendedMath.asin((point1.getY() - center.getY()) / d1);

				if (point1.getX() < center.getX()) {
					angle = Math.PI - angle;
				}
			}
		}
		return angle;
	}

	public static PointF2 rotatePoint(PointF2 center, PointF2 point1,
	        PointF2 point2, double angle) {
		// The two semi-axes are half the distances from center to point1 and to point2. The result
		// lies on that ellipse around the midpoint of point1 and point2, not around center, at the
		// degree angle plus point1's slope.
		double a = distance(center, point1);
		double b = distance(center, point2);
		double ra = a / 2.0;
		double rb = b / 2.0;

		double angOfSlope = angleOfSlope(center, point1, a, b);

		// -------------- Actual calculation of rotated points
		double r = GeometryHelper.toRadians(angle) + angOfSlope;
		PointF2 midPoint = midpointF(point2, point1);

		return new PointF2(
		        (float) (ra * ExtendedMath.cos(r) + midPoint.getX()),
		        (float) (rb * ExtendedMath.sin(r) + midPoint.getY()));
	}

	/**
	 * Same angle rule as angleOf, but it takes distances the caller has already computed instead
	 * of computing them again.
	 */
	private static double angleOfSlope(PointF2 center, PointF2 point1,
	        double d1, double d2) {
		double angOfSlope = 0;
		if (!(center.getX() < point1.getX() && center.getY() == point1.getY())) {
			if (d1 > 0 && d2 > 0) {
				angOfSlope = ExtendedMath.asin((point1.getY() - center.getY())
				        / d1);

				if (point1.getX() < center.getX()) {
					angOfSlope = Math.PI - angOfSlope;
				}
			}
		}
		return angOfSlope;
	}
}

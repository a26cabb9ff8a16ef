package com.belvovio.editor.internal.geometry2;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

/**
 * 2D geometry utilities.
 */
public final class GeometryUtils
{
	/**
	 * Small tolerance value.
	 */
	public static final float EPSILON = 1E-04f;

	/**
	 * Aligns value to four, treating it as an unsigned 32-bit value.
	 *
	 * @param value The value.
	 * @return Value aligned to four.
	 */
	public static long alignToFour(long value)
	{
		// Values already divisible by four come back unchanged. Otherwise the low 32 bits are
		// rounded up, e.g. 5 gives diff 3 and result 8, and 0xFFFFFFFD wraps to 0.
		long result = value;
		long diff = 4L - ((value & 0xffffffffL) % 4L & 0xffffffffL) & 0xffffffffL;
		// A remainder of 0 makes diff exactly 4, which means no padding is needed.
		if ((diff & 0xffffffffL) != 4L)
		{
			result = (result & 0xffffffffL) + (diff & 0xffffffffL) & 0xffffffffL;
		}
		return result;
	}

	/**
	 * Distances between two points.
	 *
	 * @param point1 Start point.
	 * @param point2 End point.
	 * @return Distances between two points.
	 */
	public static double distance(PointF point1, PointF point2)
	{
		return MathUtils.sqrt(MathUtils.pow(point1.getX() - point2.getX(), 2.0)
				+ MathUtils.pow(point1.getY() - point2.getY(), 2.0));
	}

	/**
	 * Converts degrees to radians
	 *
	 * @param degrees Degrees.
	 * @return Radians.
	 */
	public static double toRadians(double degrees)
	{
		return degrees * (Math.PI / 180);
	}

	/**
	 * Converts radians to degrees.
	 *
	 * @param radians Radians.
	 * @return Degrees.
	 */
	public static double toDegrees(double radians)
	{
		return radians * (180 / Math.PI);
	}

	/**
	 * Creates a new {@link RectangleF} instance from two 2D points.
	 *
	 * @param from Upper left corner of the area.
	 * @param to Bottom right corner of the area.
	 * @return A new instance of {@link RectangleF} which is a bounding rectangle for the specified points.
	 */
	public static RectangleF fromCorners(PointF from, PointF to)
	{
		return RectangleF.fromLeftTopRightBottom(
				MathUtils.min(from.getX(), to.getX()),
				MathUtils.min(from.getY(), to.getY()),
				MathUtils.max(from.getX(), to.getX()),
				MathUtils.max(from.getY(), to.getY()));
	}

	/**
	 * Normalises two corners given in any order, like fromCorners but for integer points.
	 */
	public static Rectangle boundingRectangle(Point point1, Point point2)
	{
		return Rectangle.fromLeftTopRightBottom(
				MathUtils.min(point1.getX(), point2.getX()),
				MathUtils.min(point1.getY(), point2.getY()),
				MathUtils.max(point1.getX(), point2.getX()),
				MathUtils.max(point1.getY(), point2.getY()));
	}

	/**
	 * Determines a center point of two input points.
	 *
	 * @param point1 A 2D point.
	 * @param point2 A 2D point.
	 * @return Center point of the default line (two input points).
	 */
	public static Point midpoint(Point point1, Point point2)
	{
		// Integer division truncates, so (1,1) and (2,2) give (1,1). A sum past the int range
		// overflows before halving.
		return new Point((point1.getX() + point2.getX()) / 2, (point1.getY() + point2.getY()) / 2);
	}

	/**
	 * Determines a center point of two input points.
	 *
	 * @param point1 A 2D point.
	 * @param point2 A 2D point.
	 * @return Center point of the default line (two input points).
	 */
	public static PointF midpoint(PointF point1, PointF point2)
	{
		return new PointF((point1.getX() + point2.getX()) / 2, (point1.getY() + point2.getY()) / 2);
	}

	/**
	 * Determines a center point of the input rectangle
	 *
	 * @param rectangle A 2D rectangle.
	 * @return Center point of the rectangle.
	 */
	public static Point center(Rectangle rectangle)
	{
		return new Point(
				(rectangle.getLeft() + rectangle.getRight()) / 2, (rectangle.getTop() + rectangle.getBottom()) / 2);
	}

	/**
	 * Determines a center point of the input rectangle
	 *
	 * @param rectangle A 2D rectangle.
	 * @return Center point of the rectangle.
	 */
	public static PointF center(RectangleF rectangle)
	{
		return new PointF(
				(rectangle.getLeft() + rectangle.getRight()) / 2, (rectangle.getTop() + rectangle.getBottom()) / 2);
	}

	/**
	 * Determines a center point of the area defined by the corner points.
	 *
	 * @param points Corners which define polygonal area.
	 * @return Center point of the area, or an empty point if there are no points.
	 */
	public static PointF centroid(PointF[] points)
	{
		// A null array throws, while an empty one returns the empty point.
		if (points == null)
		{
			throw new ArgumentNullException("points");
		}

		if (points.length > 0)
		{
			// This averages the vertices rather than computing an area centroid, e.g. (0,0),
			// (4,0), (4,2) gives (8/3, 2/3).
			float x = 0;
			float y = 0;
			for (PointF p : points)
			{
				x += p.getX();
				y += p.getY();
			}

			return new PointF(x / points.length, y / points.length);
		}

		return PointF.getEmpty();
	}

	/**
	 * Creates bounding rectangle for the given array of corner points.
	 *
	 * @param points Corner points.
	 * @return Rectangle.
	 */
	public static Rectangle boundingRectangle(Point[] points)
	{
		if (points == null)
		{
			throw new ArgumentNullException("points");
		}

		if (points.length == 0)
		{
			return Rectangle.getEmpty();
		}

		// Starting at the opposite extremes lets the first point set all four bounds.
		int minX = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxY = Integer.MIN_VALUE;
		for (Point p : points)
		{
			if (p.getX() < minX)
			{
				minX = p.getX();
			}

			if (p.getX() > maxX)
			{
				maxX = p.getX();
			}

			if (p.getY() > maxY)
			{
				maxY = p.getY();
			}

			if (p.getY() < minY)
			{
				minY = p.getY();
			}
		}

		return Rectangle.fromLeftTopRightBottom(minX, minY, maxX, maxY);
	}

	/**
	 * Applies transform to the points in place and returns their bounds.
	 *
	 * @param points Path which should be warped.
	 * @param matrix Transform.
	 * @return Bounding rectangle.
	 */
	public static RectangleF transformBounds(PointF[] points, Matrix matrix)
	{
		if (matrix == null)
		{
			throw new ArgumentNullException("matrix");
		}
		// The caller's array is overwritten with the transformed points before the bounds are
		// taken.
		matrix.transformPoints(points);
		return boundingRectangle(points);
	}

	/**
	 * Creates bounding rectangle for the given array of corner points.
	 *
	 * @param points Corner points.
	 * @return Rectangle.
	 */
	public static RectangleF boundingRectangle(PointF[] points)
	{
		if (points == null)
		{
			throw new ArgumentNullException("points");
		}

		if (points.length == 0)
		{
			return RectangleF.getEmpty();
		}

		// -Float.MAX_VALUE is the most negative float. Float.MIN_VALUE is the smallest positive
		// one and would be wrong as a maximum seed.
		float minX = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxY = -Float.MAX_VALUE;
		for (PointF p : points)
		{
			if (p.getX() < minX)
			{
				minX = p.getX();
			}

			if (p.getX() > maxX)
			{
				maxX = p.getX();
			}

			if (p.getY() > maxY)
			{
				maxY = p.getY();
			}

			if (p.getY() < minY)
			{
				minY = p.getY();
			}
		}

		return RectangleF.fromLeftTopRightBottom(minX, minY, maxX, maxY);
	}

	/**
	 * Finds a bounding rectangle of the elements in the array.
	 *
	 * @param rectangles Rectangles.
	 * @return Bounding rectangle.
	 */
	public static RectangleF unionAll(RectangleF[] rectangles)
	{
		if (rectangles == null)
		{
			throw new ArgumentNullException("rectangles");
		}

		// Empty rectangles never contribute. The first non-empty one is copied in so a union is
		// never taken with the empty seed. A null element throws when isEmpty is called on it.
		RectangleF result = RectangleF.getEmpty();
		for (RectangleF rect : rectangles)
		{
			if (!rect.isEmpty())
			{
				if (result.isEmpty())
				{
					rect.CloneTo(result);
				}
				else
				{
					result = RectangleF.union(rect, result);
				}
			}
		}

		return result;
	}

	/**
	 * Finds a point on the elliptical curve, at the specified angle.
	 *
	 * @param rectangle Oval bounding rectangle.
	 * @param angle The angle in degrees.
	 * @return The point coordinates.
	 */
	public static PointF pointOnEllipse(RectangleF rectangle, double angle)
	{
		// The angle is in degrees and the point is measured from the rectangle centre. For
		// example, (0,0,10,4) at 0 degrees gives a=5 and b=2, so the point is (10,2).
		double a = rectangle.getWidth() / 2.0;
		double b = rectangle.getHeight() / 2.0;
		double alpha = toRadians(angle);
		return new PointF((float) (a * MathUtils.cos(alpha)) + rectangle.getLeft() + (rectangle.getWidth() / 2),
				(float) (b * MathUtils.sin(alpha)) + rectangle.getTop() + (rectangle.getHeight() / 2));
	}

	/**
	 * Calculates the angle of the radius from the center to the first point (in radians).
	 *
	 * @param center The origin point.
	 * @param point1 First point.
	 * @param point2 Second point.
	 * @return Angle of the radius from <c>center</c> to <c>point1</c>, or 0 if either radius has zero length.
	 */
	public static double angle(PointF center, PointF point1, PointF point2)
	{
		double angle = 0;

		// A point1 directly right of the centre returns 0 without computing distances.
		if (center.getX() < point1.getX() && center.getY() == point1.getY())
		{
			return angle;
		}

		double distToP1 = distance(center, point1);
		double distToP2 = distance(center, point2);
		// point2 only affects the result by making it 0 when its radius has zero length.
		if ((distToP1 > 0) && (distToP2 > 0))
		{
			// asin yields only -PI/2..PI/2, so points left of the centre are mirrored with PI -
			// angle. For example, centre (0,0) and point1 (-1,0) give PI.
			angle = MathUtils.asin((point1.getY() - center.getY()) / distToP1);

			if (point1.getX() < center.getX())
			{
				angle = Math.PI - angle;
			}
		}

		return angle;
	}

	/**
	 * Finds a point in the arc path by the angle between start and end (below).
	 *
	 * @param center Origin point.
	 * @param start Start point.
	 * @param end End point.
	 * @param angle Angle in degrees.
	 * @return The point coordinates.
	 */
	public static PointF pointOnArc(PointF center, PointF start, PointF end, double angle)
	{
		// The ellipse is centred on the midpoint of start and end, not on center. Its half-axes
		// are half of each radius length.
		double d = distance(center, start);
		double p2 = distance(center, end);
		double a = d / 2;
		double b = p2 / 2;
		double alpha = angleOf(center, start, d, p2);
		// Offsetting by the start angle makes an angle of 0 begin at the start point's direction.
		double beta = toRadians(angle) + alpha;
		PointF point = midpoint(end, start);
		return new PointF(
				(float) (a * MathUtils.cos(beta) + point.getX()),
				(float) (b * MathUtils.sin(beta) + point.getY()));
	}

	/**
	 * Internal implementation of <see cref="angle(PointF, PointF, PointF)"/> method.
	 *
	 * @param center The origin point.
	 * @param point First point.
	 * @param radius First radius length.
	 * @param related Second radius length.
	 * @return Angle of the radius from <c>center</c> to <c>point</c>, or 0 if either radius length is zero.
	 */
	private static double angleOf(PointF center, PointF point, double radius, double related)
	{
		double angle = 0;

		if (center.getX() < point.getX() && center.getY() == point.getY())
		{
			return angle;
		}

		if ((radius > 0) && (related > 0))
		{
			angle = MathUtils.asin((point.getY() - center.getY()) / radius);

			if (point.getX() < center.getX())
			{
				angle = Math.PI - angle;
			}
		}

		return angle;
	}

	public static boolean isEqual(double value1, double value2)
	{
		// The default tolerance is 1E-5, tighter than EPSILON.
		return isEqual(value1, value2, 0.00001);
	}

	public static boolean isEqual(double value1, double value2, double tolerance)
	{
		double x = MathUtils.abs(value1);
		double y = MathUtils.abs(value2);

		double diff = MathUtils.abs(value1 - value2);

		// The exact match also makes equal infinities compare true. NaN never compares equal.
		if (value1 == value2)
		{
			return true;
		}
		else if ((value1 == 0) || (value2 == 0) || ((x + y) < 2.2250738585072014E-308))
		{
			// 2.2250738585072014E-308 is the smallest positive normal double. Near zero a relative
			// test is meaningless, so an absolute bound scaled by it is used.
			return diff < (tolerance * 2.2250738585072014E-308);
		}
		else
		{
			// This is a relative test against the sum of magnitudes, e.g. 1.0 and 1.000001 give
			// about 5E-7, which is below 1E-5.
			return (diff / (MathUtils.min(x + y, Double.MAX_VALUE))) < tolerance;
		}
	}

	// This class cannot be instantiated.
	private GeometryUtils()
	{
	}
}

package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
* An utility class for arbitrary geometry operations.
*/
public final class GeometryHelper
{
    /**
     * The default epsilon.
     */
    public static final float epsilon = 0.0001f;

    /**
     * Aligns the specified value to the dword boundaries.
     *
     * @param value The value.
     * @return The dword-aligned value.
     */
    public static long alignToDword(long value)
    {
        long alignedValue = value;
        long dword = 4;
        // Works on the low 32 bits as unsigned. Example: 5 gives remainder 4 - 1 = 3, so the
        // result is 8. For 8 the remainder equals 4 and the value is left as is.
        long remainder = (dword - ((0xFFFFFFFFL & value) % (0xFFFFFFFFL & dword)));
        if ((0xFFFFFFFFL & remainder) != dword)
        {
            // The sum is masked to 32 bits and can wrap. 0xFFFFFFFD + 3 becomes 0.
            alignedValue = ((0xFFFFFFFFL & alignedValue) + (0xFFFFFFFFL & remainder)) & 0xFFFFFFFFL;
        }

        return alignedValue;
    }

    /**
     * Gets the distance between the two points.
     *
     * @param a The point <b>A</b>.
     * @param b The point <b>B</b>.
     * @return The distance between the two points.
     */
    public static double distance(PointF a, PointF b)
    {
        return ExtendedMath.sqrt(ExtendedMath.pow(a.getX() - b.getX(), 2) + ExtendedMath.pow(a.getY() - b.getY(), 2));
    }

    /**
     * Converts angle in degrees to radians.
     *
     * @param degrees The degrees.
     * @return Degrees converted to radians.
     */
    public static double toRadians(double degrees)
    {
        double alpha = (Math.PI / (double)180) * degrees;
        return alpha;
    }

    /**
     * Converts angle in radians to degrees.
     *
     * @param radians The radians.
     * @return Radians converted to degrees.
     */
    public static double toDegrees(double radians)
    {
        double angle = radians * (180 / Math.PI);
        return angle;
    }

    /**
     * Gets the bounding rectangle between the two points.
     *
     * @param a The point <b>A</b>.
     * @param b The point <b>B</b>.
     * @return The bounding rectangle.
     */
    public static RectangleF rectangleBetween(PointF a, PointF b)
    {
        // Taking min and max per axis means any two opposite corners, in any order, give a
        // non-negative width and height.
        return RectangleF.fromLeftTopRightBottom(
            ExtendedMath.min(a.getX(), b.getX()),
            ExtendedMath.min(a.getY(), b.getY()),
            ExtendedMath.max(a.getX(), b.getX()),
            ExtendedMath.max(a.getY(), b.getY()));
    }

    /**
     * Gets the bounding rectangle between the two points.
     *
     * @param a The a.
     * @param b The b.
     * @return The bounding rectangle.
     */
    public static Rectangle rectangleBetween(Point a, Point b)
    {
        return Rectangle.fromLeftTopRightBottom(
            ExtendedMath.min(a.getX(), b.getX()),
            ExtendedMath.min(a.getY(), b.getY()),
            ExtendedMath.max(a.getX(), b.getX()),
            ExtendedMath.max(a.getY(), b.getY()));
    }

    /**
     * Calculates the midpoint of the two points.
     *
     * @param a The a.
     * @param b The b.
     * @return The midpoint.
     */
    public static Point midpoint(Point a, Point b)
    {
        // Integer division truncates toward zero: (1,1) and (2,2) give (1,1), and x values -1 and
        // -2 give -1. Large coordinates can overflow the int sum.
        return new Point((a.getX() + b.getX()) / 2, (a.getY() + b.getY()) / 2);
    }

    /**
     * Calculates the midpoint of the two points.
     *
     * @param a The a.
     * @param b The b.
     * @return The midpoint.
     */
    public static PointF midpoint(PointF a, PointF b)
    {
        return new PointF((a.getX() + b.getX()) / 2, (a.getY() + b.getY()) / 2);
    }

    /**
     * Calculates the center of the rectangle.
     *
     * @param rectangle The rectangle.
     * @return The center of the rectangle.
     */
    public static Point center(Rectangle rectangle)
    {
        return new Point((rectangle.getLeft() + rectangle.getRight()) / 2, (rectangle.getTop() + rectangle.getBottom()) / 2);
    }

    /**
     * Calculates the center of the rectangle.
     *
     * @param rectangle The rectangle.
     * @return The center of the rectangle.
     */
    public static PointF center(RectangleF rectangle)
    {
        return new PointF((rectangle.getLeft() + rectangle.getRight()) / 2, (rectangle.getTop() + rectangle.getBottom()) / 2);
    }

    /**
     * Calculates the polygon center point from the specified collection of points.
     *
     * @param points The collection of point.s
     * @return The calculated center point.
     */
    public static PointF centroid(PointF[] points)
    {
        if (points == null)
        {
            throw new ArgumentNullException("points");
        }

        // An empty array returns PointF.getEmpty() instead of dividing 0 by 0, which would give
        // NaN.
        if (points.length > 0)
        {
            float x = 0;
            float y = 0;
            for (PointF point : points)
            {
                x += point.getX();
                y += point.getY();
            }

            return new PointF(x / points.length, y / points.length);
        }
        else
        {
            return PointF.getEmpty();
        }
    }

    /**
     * Gets minimal bounding box.
     *
     * @param points Points to estimate.
     * @return Bounding rectangle.
     */
    public static Rectangle boundsOf(Point[] points)
    {
        if (points == null)
        {
            throw new ArgumentNullException("points");
        }

        // No points gives Rectangle.getEmpty(). A single point gives a zero-size rectangle at that
        // point.
        if (points.length == 0)
        {
            return Rectangle.getEmpty();
        }

        // These sentinels are replaced by the first point on every axis.
        int left = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int top = Integer.MAX_VALUE;
        int bottom = Integer.MIN_VALUE;

        for (Point point : points)
        {
            if (point.getX() < left)
            {
                left = point.getX();
            }

            if (point.getX() > right)
            {
                right = point.getX();
            }

            if (point.getY() > bottom)
            {
                bottom = point.getY();
            }

            if (point.getY() < top)
            {
                top = point.getY();
            }
        }

        return Rectangle.fromLeftTopRightBottom(left, top, right, bottom);
    }

    /**
     * Gets a union of the rectangles.
     *
     * @param rectangles Rectangle to combine.
     * @return Union bounding rectangle.
     */
    public static RectangleF unionOf(RectangleF[] rectangles)
    {
        if (rectangles == null)
        {
            throw new ArgumentNullException("rectangles");
        }

        // The first non-empty rectangle seeds the result, and empty ones are skipped. With an
        // empty array or all-empty input the result stays empty. A null element throws.
        RectangleF result = RectangleF.getEmpty().Clone();

        for (RectangleF rectangle : rectangles)
        {
            if (!rectangle.isEmpty())
            {
                if (result.isEmpty())
                {
                    rectangle.CloneTo(result);
                }
                else
                {
                    RectangleF.union(rectangle.Clone(), result.Clone()).CloneTo(result);
                }
            }
        }

        return result;
    }

    /**
     * Returns point on ellipse with specified radius ai and angle.
     *
     * @param boundingBox Bounding box.
     * @param angle Angle in degrees for which point should be found.
     * @return Point which lies on the ellipse described bz bounding box with specified angle.
     */
    public static PointF pointOnEllipse(RectangleF boundingBox, double angle)
    {
        // The semi-axes are half the box width and height, measured from the box center. Example:
        // box (0,0,10,4) at 90 degrees gives about (5,4).
        double xa = boundingBox.getWidth() / 2;
        double xb = boundingBox.getHeight() / 2;

        double alpha = GeometryHelper.toRadians(angle);

        float x = (float)(xa * ExtendedMath.cos(alpha)) + boundingBox.getLeft() + boundingBox.getWidth() / 2;
        float y = (float)(xb * ExtendedMath.sin(alpha)) + boundingBox.getTop() + boundingBox.getHeight() / 2;

        return new PointF(x, y);
    }

    /**
     * Gets the angle between three points on the circle.
     *
     * @param center The center.
     * @param start The start point.
     * @param end The end point.
     * @return The angle value.
     */
    public static double angleAt(PointF center, PointF start, PointF end)
    {
        // A start point directly right of the center on the same y returns 0 without calling asin.
        if ((center.getX() < start.getX()) && (center.getY() == start.getY()))
        {
            return 0;
        }

        double endDistance = GeometryHelper.distance(center.Clone(), start.Clone());
        double endPointDistance = GeometryHelper.distance(center.Clone(), end.Clone());

        // If either segment has zero length, the result is 0 rather than a division by zero. end
        // is used only for this check.
        if (!(endDistance > 0 && endPointDistance > 0))
        {
            return 0;
        }

        // asin covers [-pi/2, pi/2]. Mirroring points left of center with pi - angle extends the
        // range, so center (0,0) and start (-1,0) give pi.
        double angle = ExtendedMath.asin((start.getY() - center.getY()) / endDistance);
        if (start.getX() < center.getX())
        {
            angle = Math.PI - angle; //Angle between center start value and start.
        }

        return angle;
    }

    /**
     * Gets the point at the angle.
     *
     * @param center The center of the circle.
     * @param start The start of the circle.
     * @param end The end of the circle.
     * @param angle The angle.
     * @return The point at the angle.
     */
    public static PointF pointAtAngle(PointF center, PointF start, PointF end, double angle)
    {
        PointF arcStartPt = start;

        // The ellipse is centered on the midpoint of start and end, not on center. Its semi-axes
        // are half of each distance from center.
        double distCenterStart = GeometryHelper.distance(center.Clone(), arcStartPt.Clone());
        double distCenterEnd = GeometryHelper.distance(center.Clone(), end.Clone());

        //Semiaxis.
        double ai = distCenterStart / 2;
        double bi = distCenterEnd / 2;

        //Find the radians angle between OX axis and segment center->start.
        double alphaAxis = slopeAngle(center.Clone(), arcStartPt.Clone(), distCenterStart, distCenterEnd);
        alphaAxis = alphaAxis + GeometryHelper.toRadians(angle);

        PointF arcStartCenter = GeometryHelper.midpoint(end.Clone(), start.Clone()).Clone();

        return new PointF((float)((ai * ExtendedMath.cos(alphaAxis)) + (arcStartCenter.getX())), (float)((bi * ExtendedMath.sin(alphaAxis)) + (arcStartCenter.getY())));
    }

    /**
     * Gets the slope angle.
     *
     * @param start Slope line arc start.
     * @param end Slope line arc end.
     * @param startDistance Length of the start - center segment.
     * @param endDistance Length of the end - center segment.
     * @return The slope angle.
     */
    private static double slopeAngle(PointF start, PointF end, double startDistance, double endDistance)
    {
        if ((start.getX() < end.getX()) && (start.getY() == end.getY()))
        {
            return 0;
        }

        if (!(startDistance > 0 && endDistance > 0))
        {
            return 0;
        }

        // The same asin plus mirroring as in angleAt: a second point left of the first gives pi -
        // angle.
        double angle = ExtendedMath.asin((end.getY() - start.getY()) / startDistance);
        if (end.getX() < start.getX())
        {
            angle = Math.PI - angle;
        }

        return angle;
    }

    /**
     * Compares two floats with small eplision value to avoid comparison errors.
     *
     * @param a The <b>A</b> value.
     * @param b The <b>B</b> value.
     * @return <c>true</c> if values are equivalent; <c>false</c> - otherwise.
     */
    public static boolean nearlyEquals(double a, double b)
    {
        // The default tolerance is a relative 1e-5.
        return nearlyEquals(a, b, 0.00001);
    }

    /**
     * Compares two floats with small eplision value to avoid comparison errors.
     *
     * @param a The <b>A</b> value.
     * @param b The <b>B</b> value.
     * @param epsilon The epsilon value.
     * @return <c>true</c> if values are equivalent; <c>false</c> - otherwise.
     */
    public static boolean nearlyEquals(double a, double b, double epsilon)
    {
        double absA = ExtendedMath.abs(a);
        double absB = ExtendedMath.abs(b);
        double diff = ExtendedMath.abs(a - b);

        // Equal values, including infinities of the same sign, match at once. Against zero the
        // threshold is epsilon * MIN_NORMAL, so 0 versus 1e-300 is false. Otherwise the test is
        // relative: 1.0 versus 1.00001 gives about 5e-6 < 1e-5, so true. NaN never matches.
        // Capping at MAX_VALUE keeps the divisor finite when |a| + |b| overflows.
        if (a == b)
        {
            // shortcut
            return true;
        }
        else if (a == 0 || b == 0 || (absA + absB) < Double.MIN_NORMAL)
        {
            // a or b is zero or both are extremely close
            // relative error is less meaningful here
            return diff < (epsilon * Double.MIN_NORMAL);
        }
        else
        {
            // use relative error
            return (diff / ExtendedMath.min((absA + absB), Double.MAX_VALUE)) < epsilon;
        }
    }

    /**
     * Gets the transformed bounding rectangle.
     *
     * @param points The points.
     * @param matrix The transformation matrix.
     * @return The transformed bounding rectangle.
     */
    public static RectangleF transformedBounds(PointF[] points, Matrix2 matrix)
    {
        if (matrix == null)
        {
            // Only matrix is checked here. A null points array is rejected by boundsOf only after
            // transformPoints has been called with it.
            throw new ArgumentNullException("matrix");
        }

        //Transform points to main coordinate origin and calculate transformed bounding Rectangle.
        matrix.transformPoints(points);
        // The bounds are read from the same array passed to transformPoints.
        return boundsOf(points);
    }

    /**
     * Gets minimal bounding box.
     *
     * @param points Points to estimate.
     * @return Bounding rectangle.
     */
    public static RectangleF boundsOf(PointF[] points)
    {
        if (points == null)
        {
            throw new ArgumentNullException("points");
        }

        if (points.length == 0)
        {
            return RectangleF.getEmpty();
        }

        float left = Float.MAX_VALUE;
        // -Float.MAX_VALUE is used because Float.MIN_VALUE is the smallest positive float. As a
        // start value it would give wrong bounds when every coordinate is negative.
        float right = -Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;

        for (PointF point : points)
        {
            if (point.getX() < left)
            {
                left = point.getX();
            }

            if (point.getX() > right)
            {
                right = point.getX();
            }

            if (point.getY() > bottom)
            {
                bottom = point.getY();
            }

            if (point.getY() < top)
            {
                top = point.getY();
            }
        }

        return RectangleF.fromLeftTopRightBottom(left, top, right, bottom);
    }

    private GeometryHelper()
    {
    }
}

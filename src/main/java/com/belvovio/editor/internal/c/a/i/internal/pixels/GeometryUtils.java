package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class GeometryUtils {
    private GeometryUtils() {
    }

    /**
     * For non-negative i this rounds up to a multiple of four: 5 becomes 8, while 8 and 0 stay as
     * they are.
     */
    public static long padToMultipleOfFour(long i) {
        long result = i;
        long num = 4 - i % 4;
        if (num != 4)
            result += num;

        return result;
    }

    public static double distance(PointF p0, PointF p1) {
        float d1 = p0.getX() - p1.getX();
        float d2 = p0.getY() - p1.getY();
        return MathUtils.sqrt(MathUtils.pow(d1, 2.0) + MathUtils.pow(d2, 2.0));
    }

    public static double degreesToRadians(double degrees) {
        // This constant is π/180. The one in radiansToDegrees is its inverse, 180/π.
        return degrees * 0.017453292519943295;
    }

    public static double radiansToDegrees(double radians) {
        return radians * 57.29577951308232;
    }

    public static RectangleF boundingRect(PointF topLeft, PointF rightBottom) {
        // The corners may be given in any order; the min and max calls normalise them into left,
        // top, right and bottom.
        return RectangleF.fromLeftTopRightBottom(MathUtils.min(topLeft.getX(), rightBottom.getX()), MathUtils.min(topLeft.getY(), rightBottom.getY()), MathUtils.max(topLeft.getX(), rightBottom.getX()), MathUtils.max(topLeft.getY(), rightBottom.getY()));
    }

    public static Rectangle boundingRect(Point topLeft, Point rightBottom) {
        Rectangle result = Rectangle.fromLeftTopRightBottom(MathUtils.min(topLeft.getX(), rightBottom.getX()), MathUtils.min(topLeft.getY(), rightBottom.getY()), MathUtils.max(topLeft.getX(), rightBottom.getX()), MathUtils.max(topLeft.getY(), rightBottom.getY()));
        return result;
    }

    public static Point midpoint(Point pt0, Point pt1) {
        // Integer division truncates toward zero, so x values 1 and 2 give 1. The sum is computed
        // before halving and can overflow int.
        return new Point((pt0.getX() + pt1.getX()) / 2, (pt0.getY() + pt1.getY()) / 2);
    }

    public static PointF midpoint(PointF pt0, PointF pt1) {
        return new PointF((pt0.getX() + pt1.getX()) / 2, (pt0.getY() + pt1.getY()) / 2);
    }

    public static Point center(Rectangle rect) {
        return new Point((rect.getLeft() + rect.getRight()) / 2, (rect.getTop() + rect.getBottom()) / 2);
    }

    public static PointF center(RectangleF rect) {
        return new PointF((rect.getLeft() + rect.getRight()) / 2, (rect.getTop() + rect.getBottom()) / 2);
    }

    public static PointF centroid(PointF[] points) {
        if (points == null)
            throw new ArgumentNullException("points");

        // An empty array yields PointF.getEmpty() rather than dividing by zero. Coordinates are
        // summed in float, so large inputs lose precision.
        if (points.length > 0) {
            float familyAcc = 0f;
            float genusAcc = 0f;
            for (PointF p : points) {
                familyAcc += p.getX();
                genusAcc += p.getY();
            }
            return new PointF(familyAcc / points.length, genusAcc / points.length);
        }

        return PointF.getEmpty();
    }

    public static Rectangle bounds(Point[] points) {
        if (points == null)
            throw new ArgumentNullException("points");

        if (points.length == 0)
            return Rectangle.getEmpty();

        // These are sentinels; the first point always replaces them, because the array is known to
        // be non-empty here.
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (Point p : points) {
            if (p.getX() < minX) minX = p.getX();
            if (p.getX() > maxX) maxX = p.getX();
            if (p.getY() > maxY) maxY = p.getY();
            if (p.getY() < minY) minY = p.getY();
        }

        return Rectangle.fromLeftTopRightBottom(minX, minY, maxX, maxY);
    }

    @SuppressWarnings("unchecked")
    public static Rectangle bounds(List<Point[]> points) {
        // A null or empty list gives an empty rectangle. Otherwise the extremes are seeded from
        // the first point of the first array.
        if (points == null || points.isEmpty())
            return Rectangle.getEmpty();

        final int[] xMin = {points.get_Item(0)[0].getX()};
        final int[] yMin = {points.get_Item(0)[0].getY()};
        final int[] xMax = {xMin[0]};
        final int[] yMax = {yMin[0]};

        points.forEach(new TypedDelegate<Point[]>() {
            @Override
            public void invoke(Point[] points) {

                for (Point point : points) {
                    Point p = point.Clone();

                    // The else-if is sufficient because min never exceeds max once seeded: a value
                    // that lowers the minimum cannot also raise the maximum.
                    if (xMin[0] > p.getX()) {
                        xMin[0] = p.getX();
                    } else if (xMax[0] < p.getX()) {
                        xMax[0] = p.getX();
                    }

                    if (yMin[0] > p.getY()) {
                        yMin[0] = p.getY();
                    } else if (yMax[0] < p.getY()) {
                        yMax[0] = p.getY();
                    }
                }
            }
        }::invoke);

        // Width and height are max minus min, so a single point gives a zero-size rectangle at
        // that point.
        return new Rectangle(xMin[0], yMin[0], xMax[0] - xMin[0], yMax[0] - yMin[0]);
    }

    /// <summary>
    /// Gets an axis aligned bounding rectangle of transformed points.
    /// </summary>
    /// <param name="points">Points for transformation.</param>
    /// <param name="m">The transformation matrix.</param>
    /// <returns>Transformed rectangle.</returns>
    public static RectangleF transformBounds(PointF[] points, Matrix m) {
        if (m == null)
            throw new ArgumentNullException("matrix");

        // Bounds are taken after the transformation. A rotation therefore yields the axis-aligned
        // box around the rotated points, not a rotated box.
        m.transformPoints(points);
        return GeometryUtils.bounds(points);
    }

    public static RectangleF bounds(PointF[] points) {
        if (points == null)
            throw new ArgumentNullException("points");

        if (points.length == 0)
            return RectangleF.getEmpty();

        float minX = Float.MAX_VALUE;
        // -Float.MAX_VALUE is used because Float.MIN_VALUE is the smallest positive float, not the
        // most negative one.
        float maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        for (PointF p : points) {
            if (p.getX() < minX) minX = p.getX();
            if (p.getX() > maxX) maxX = p.getX();
            if (p.getY() > maxY) maxY = p.getY();
            if (p.getY() < minY) minY = p.getY();
        }

        return RectangleF.fromLeftTopRightBottom(minX, minY, maxX, maxY);
    }

    public static RectangleF union(RectangleF[] rectangles) {
        if (rectangles == null)
            throw new ArgumentNullException("rectangles");

        // Empty rectangles are ignored. The first non-empty one is copied into r and later ones
        // are unioned into it; if all are empty, an empty rectangle is returned.
        final RectangleF r = RectangleF.getEmpty();

        for (RectangleF rect : rectangles) {
            if (rect.isEmpty()) continue;
            if (r.isEmpty()) rect.CloneTo(r);
            else
                RectangleF.union(rect, r).CloneTo(r);
        }
        return r;
    }

    /// <summary>
    /// Find a point at the specified angle on the ellipse which bounds are specified
    /// </summary>
    /// <param name="bounds">Ellipse bounds.</param>
    /// <param name="angle">An angle.</param>
    /// <returns>A point at the specified angle on the ellipse which bounds are specified.</returns>
    public static PointF pointAtAngle(RectangleF bounds, double angle) {
        double semiMajor = bounds.getWidth() / 2.0;
        double semiMinor = bounds.getHeight() / 2.0;
        // The angle is in degrees, and 0 points to the middle of the right edge. With bounds
        // (0,0,100,50), an angle of 90 gives (50,50), because y grows with sin.
        final double TO_RAD = degreesToRadians(1);
        double radAngle = angle * TO_RAD;

        float x = (float) (MathUtils.cos(radAngle) * semiMajor) + bounds.getLeft() + bounds.getWidth() / 2.0f;
        float y = (float) (MathUtils.sin(radAngle) * semiMinor) + bounds.getTop() + bounds.getHeight() / 2.0f;

        return new PointF(x, y);
    }

    /// <summary>
    /// Calulate an angle between points of vertices in radians corresponding the first axis X.
    /// </summary>
    /// <param name="vx">Point of angle's vertex.</param>
    /// <param name="p1">An first point from two specifying the angle.</param>
    /// <param name="p2">An second point from two specifying the angle.</param>
    /// <returns>An angle between points of vertices in radians corresponding the first axis X.</returns>
    public static double angleBetween(PointF vx, PointF p1, PointF p2) {
        // Get the segments' lengths.
        double a = distance(vx, p1);
        double b = distance(vx, p2);

        double t = 0.0;
        // A vertex strictly left of p1 on the same row gives 0. asin covers -π/2 to π/2, so a p1
        // lying left of the vertex is mirrored to π - t. b only guards against a zero length.
        if ((vx.getX() < p1.getX()) && (vx.getY() == p1.getY())) return t;

        // Calculate the angle.
        if ((a > 0.0) && (b > 0.0)) {
            t = MathUtils.asin((p1.getY() - vx.getY()) / a);
            if (p1.getX() < vx.getX()) t = Math.PI - t;
        }
        return t;
    }

    /// <summary>
    /// Rotate the point via center point by specified angle in degrees.
    /// </summary>
    /// <param name="ptRotate">A point to rotate.</param>
    /// <param name="ptOrigin">Point on several (half) of which of rotates target point.</param>
    /// <param name="pRadius">Point on several (half) of which of rotates target point.</param>
    /// <param name="angle">An angle of rotation.</param>
    /// <returns>An rotated point.</returns>
    public static PointF rotatePoint(PointF ptRotate, PointF ptOrigin, PointF pRadius, double angle) {
        // Get the axis lengths
        double a = distance(ptRotate, ptOrigin);
        double b = distance(ptRotate, pRadius);

        // Half of each distance is used as a semi-axis, and the resulting ellipse is centred on
        // the midpoint of pRadius and ptOrigin.
        double tMjr = a / 2.0;
        double tMnr = b / 2.0;

        // Find the initial angle of point to X-axle.
        double initAngle = angleFromLengths(ptRotate, ptOrigin, a, b);

        // Apply rotation angle
        double t = initAngle + degreesToRadians(angle);

        // (x, y) = (tMjr * Math.Cos(t), tMnr * Math.Sin(t))
        PointF pt0 = midpoint(pRadius, ptOrigin);
        return new PointF((float) (tMjr * MathUtils.cos(t) + pt0.getX()), (float) (tMnr * MathUtils.sin(t) + pt0.getY()));
    }

    /// <summary>
    /// Calulate an angle between points of vertices in radians corresponding the first axis X.
    /// </summary>
    /// <param name="vx">Point of angle's vertex.</param>
    /// <param name="p2">A second point from two specifying the angle.</param>
    /// <param name="a">A length of first axis</param>
    /// <param name="b">A length of second axis</param>
    /// <returns>An angle between points of vertices in radians corresponding the first axis X.</returns>
    private static double angleFromLengths(PointF vx, PointF p2, double a, double b) {
        double t = 0.0;
        if ((vx.getX() < p2.getX()) && (vx.getY() == p2.getY())) return t;

        // Calculate the angle.
        if ((a > 0.0) && (b > 0.0)) {
            t = MathUtils.asin((p2.getY() - vx.getY()) / a);
            if (p2.getX() < vx.getX()) t = Math.PI - t;
        }
        return t;
    }
}

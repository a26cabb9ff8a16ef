package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Contains different geometry methods
 */
public final class GeometryUtils {
    /**
     * For non-negative p, rounds up to the next multiple of 4. For example, 5 becomes 8, while 8
     * stays 8 because mod is then 4.
     */
    public static long padToMultipleOf4(long p) {
        long val = p;
        long mod = 4 - (val % 4);

        if (mod != 4) {
            val += mod;
        }

        return val;
    }

    /**
 * Calculates the distance between two points
 * 
 * @param point1
 * @param point2
 * @return The distance between two points
 */
    public static double distance(PointF2 point1, PointF2 point2) {
        // Euclidean distance.
        return (double) ExtendedMath.sqrt(ExtendedMath.pow(point1.getX()
                        - point2.getX(),
                2.0)
                + ExtendedMath.pow(point1.getY()
                        - point2.getY(),
                2.0));
    }

    /**
 * Converts an angle in degrees to radians
 * 
 * @param angle
 * @return resulted value
 */
    public static double toRadians(double angle) {
        // The factor is pi/180, so 180 degrees becomes pi.
        return 0.017453292519943295 * angle;
    }

    /**
 * Converts an angle in Radians to degrees
 * 
 * @param radians
 * @return resulted value
 */
    public static double toDegrees(double radians) {
        // The factor is 180/pi, so pi becomes 180 degrees.
        return 57.29577951308232 * radians;
    }

    /**
 * Returns the Bounding Rectangle defined by two points
 * 
 * @param point1
 * @param point2
 * @return bounding rectangle
 */
    public static RectangleF2 boundingRectangle(PointF2 point1, PointF2 point2) {
        // Min and max make the result independent of which point is given first.
        return RectangleF2.fromLeftTopRightBottom(ExtendedMath.min(point1.getX(),
                point2.getX()),
                ExtendedMath.min(point1.getY(),
                        point2.getY()),
                ExtendedMath.max(point1.getX(),
                        point2.getX()),
                ExtendedMath.max(point1.getY(),
                        point2.getY()));
    }

    /**
 * Returns the Bounding Rectangle defined by two points
 * 
 * @param point1
 * @param point2
 * @return bounding rectangle
 */
    public static Rectangle2 boundingRectangle(Point2 point1, Point2 point2) {
        return Rectangle2.fromLeftTopRightBottom(ExtendedMath.min(point1.getX(),
                point2.getX()),
                ExtendedMath.min(point1.getY(),
                        point2.getY()),
                ExtendedMath.max(point1.getX(),
                        point2.getX()),
                ExtendedMath.max(point1.getY(),
                        point2.getY()));
    }

    /**
 * Returns the midpoint of two points
 * 
 * @param point1
 * @param point2
 * @return midpoint
 */
    public static Point2 midPoint(Point2 point1, Point2 point2) {
        // Integer division truncates toward zero, so (1 + 0) / 2 is 0 and (-3 + 0) / 2 is -1.
        return new Point2((point1.getX() + point2.getX()) / 2, (point1.getY() + point2.getY()) / 2);
    }

    /**
 * Returns the midpoint of two points
 * 
 * @param point1
 * @param point2
 * @return midpoint
 */
    public static PointF2 midPoint(PointF2 point1, PointF2 point2) {
        return new PointF2((point1.getX() + point2.getX()) / 2f, (point1.getY() + point2.getY()) / 2f);
    }

    /**
 * Calculates center of the given rectangle
 * 
 * @param rect
 * @return center
 */
    public static Point2 center(Rectangle2 rect) {
        // Same truncation as the integer midPoint.
        return new Point2((rect.getLeft() + rect.getRight()) / 2, (rect.getTop() + rect.getBottom()) / 2);
    }

    /**
 * Calculates center of the given rectangle
 * 
 * @param rect
 * @return center
 */
    public static PointF2 center(RectangleF2 rect) {
        return new PointF2((rect.getLeft() + rect.getRight()) / 2f, (rect.getTop() + rect.getBottom()) / 2f);
    }

    /**
 * Obtains average value of the set points
 * 
 * @param points
 * @return centroid
 */
    public static PointF2 centroid(PointF2[] points) {
        if (points == null) {
            throw new ArgumentNullException("points");
        }

        // An empty array returns PointF2.getEmpty() instead of dividing by zero.
        if (points.length > 0) {
            float x = 0;
            float y = 0;
            for (PointF2 point : points) {
                x += point.getX();
                y += point.getY();
            }

            return new PointF2(x / points.length, y / points.length);
        }

        return PointF2.getEmpty();
    }

    /**
 * Determines the bounds of the set of points
 * 
 * @param points
 * @return Calculated bounding
 */
    public static Rectangle2 boundingRectangle(Point2[] points) {
        if (points == null) {
            throw new ArgumentNullException("points");
        }

        if (points.length == 0) {
            return Rectangle2.getEmpty();
        }

        // Sentinels are chosen so that the first point always replaces both min and max.
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;

        // All four checks run for every point, so a single point sets both min and max.
        for (Point2 point : points) {
            if (point.getX() < minX) {
                minX = point.getX();
            }
            if (point.getX() > maxX) {
                maxX = point.getX();
            }
            if (point.getY() > maxY) {
                maxY = point.getY();
            }
            if (point.getY() < minY) {
                minY = point.getY();
            }
        }

        return Rectangle2.fromLeftTopRightBottom(minX, minY, maxX, maxY);
    }

    /**
 * Determines the bounds of the set of points
 * 
 * @param paths
 * @return Calculated bounding
 */
    public static Rectangle2 boundingRectangle(ObjectList<Point2[]> paths) {
        if (paths == null || paths.isEmpty()) {
            return Rectangle2.getEmpty();
        }

        // Min and max start from the first point. A later point cannot be both below min and above
        // max, so else-if loses nothing.
        final int[] minX = {paths.get_Item(0)[0].getX()};
        final int[] minY = {paths.get_Item(0)[0].getY()};
        final int[] maxX = {minX[0]};
        final int[] maxY = {minY[0]};

        paths.forEach(new TaskAction<Point2[]>() {
            @Override
            public void execute(Point2[] p) {
                for (Point2 pt : p) {
                    Point2 point = pt.Clone();
                    if (minX[0] > point.getX()) {
                        minX[0] = point.getX();
                    } else if (maxX[0] < point.getX()) {
                        maxX[0] = point.getX();
                    }

                    if (minY[0] > point.getY()) {
                        minY[0] = point.getY();
                    }
                    else if (maxY[0] < point.getY()) {
                        maxY[0] = point.getY();
                    }
                }
            }
        }::execute);

        // The result is built from width and height, unlike the other overloads.
        return new Rectangle2(minX[0], minY[0], maxX[0] - minX[0], maxY[0] - minY[0]);
    }

    // Transforms the given points in place and returns their bounds
    public static RectangleF2 transformedBounds(PointF2[] points, Matrix2 matrix) {
        if (matrix == null) {
            throw new ArgumentNullException("matrix");
        }

        // The caller's points are overwritten with their transformed positions.
        matrix.transformPoints(points);
        return boundingRectangle(points);
    }

    /**
 * Determines the bounds of the set of points
 * 
 * @param points
 * @return Calculated bounding
 */
    public static RectangleF2 boundingRectangle(PointF2[] points) {
        if (points == null) {
            throw new ArgumentNullException("points");
        }

        if (points.length == 0) {
            return RectangleF2.getEmpty();
        }

        float minX = Float.MAX_VALUE;
        // Uses -Float.MAX_VALUE because Float.MIN_VALUE is the smallest positive float, not the
        // most negative.
        float maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;

        for (PointF2 point : points) {
            if (point.getX() < minX) {
                minX = point.getX();
            }

            if (point.getX() > maxX) {
                maxX = point.getX();
            }

            if (point.getY() > maxY) {
                maxY = point.getY();
            }

            if (point.getY() < minY) {
                minY = point.getY();
            }
        }

        return RectangleF2.fromLeftTopRightBottom(minX, minY, maxX, maxY);
    }

    public static RectangleF2 unionAll(RectangleF2[] rectangles) {
        if (rectangles == null) {
            throw new ArgumentNullException("rectangles");
        }

        RectangleF2 boundingRect = RectangleF2.getEmpty();
        for (RectangleF2 rect : rectangles) {
            // Empty rectangles are skipped. If all are empty, or the array has none, the result
            // stays empty.
            if (!rect.isEmpty()) {
                if (boundingRect.isEmpty()) {
                    // The first non-empty rectangle is copied, not unioned, so the empty start
                    // value never enters a union.
                    rect.CloneTo(boundingRect);
                } else {
                    RectangleF2.union(rect, boundingRect).CloneTo(boundingRect);
                }
            }
        }

        return boundingRect;
    }

    /**
 * Calculates the xy coordinates of a point on an ellipse
 * 
 * @param rect
 * @param angle (Angle is in Degrees)
 * @return PointF2 representing the point on the ellipse
 */
    public static PointF2 pointOnEllipse(RectangleF2 rect, double angle) {
        // The angle is measured from the rectangle's centre, with 0 degrees at the right edge's
        // middle. For example, (0,0,10,4) at 0 degrees gives (10,2).
        double a = rect.getWidth() / 2.0;
        double b = rect.getHeight() / 2.0;
        double angleRad = toRadians(angle);

        return new PointF2((float) (a * ExtendedMath.cos(angleRad)) + rect.getLeft() + rect.getWidth()
                / 2.0f,
                (float) (b * ExtendedMath.sin(angleRad)) + rect.getTop() + rect.getHeight()
                        / 2.0f);
    }

    /**
 * Calculates the Angle of a point on an ellipse (in radians)
 * 
 * @param ellispeCenter
 * @param ellipse1stPoint
 * @param ellipse2ndPoint
 * @return the resulted angle
 */
    public static double angle(PointF2 ellispeCenter, PointF2 ellipse1stPoint, PointF2 ellipse2ndPoint) {
        // A first point directly right of the centre gives exactly 0.
        if (ellispeCenter.getX() < ellipse1stPoint.getX() && ellispeCenter.getY() == ellipse1stPoint.getY()) {
            return 0.0;
        } else {
            double lengthA = distance(ellispeCenter, ellipse1stPoint);
            // lengthB is used only to reject a degenerate second point.
            double lengthB = distance(ellispeCenter, ellipse2ndPoint);
            double result = 0.0;
            // If either length is zero, the result is 0.
            if (lengthA > 0.0 && lengthB > 0.0) {
                result = ExtendedMath.asin((ellipse1stPoint.getY() - ellispeCenter.getY())
                        / lengthA);
                // asin only covers -pi/2..pi/2, so points left of the centre are mirrored. The
                // result lies in -pi/2..3pi/2.
                if (ellipse1stPoint.getX() < ellispeCenter.getX()) {
                    result = Math.PI - result;
                }
            }
            return result;
        }
    }

    /**
 * Calculates the point on an ellipse centered between point2 and point3,
 * at the given angle from the start angle defined by point1 and point2
 * 
 * @param point1
 * @param point2
 * @param point3
 * @param angle (Angle is in degrees)
 * @return resulted point
 */
    public static PointF2 pointOnArc(PointF2 point1, PointF2 point2, PointF2 point3, double angle) {
        // The semi-axes come from the distances from point1 to point2 and from point1 to point3.
        double length1 = distance(point1, point2);
        double length2 = distance(point1, point3);
        double a = length1 / 2.0;
        double b = length2 / 2.0;
        double angleRad = toRadians(angle);
        // The start angle is where point2 lies as seen from point1. The given angle is added to
        // it.
        double startAngle = angleOf(point1, point2, length1, length2);
        angleRad = startAngle + angleRad;
        // The ellipse is centred midway between point2 and point3, not at point1.
        PointF2 ellipseCenter = midPoint(point3, point2);
        return new PointF2((float) (a * ExtendedMath.cos(angleRad) + ellipseCenter.getX()),
                (float) (b * ExtendedMath.sin(angleRad) + ellipseCenter.getY()));
    }

    /**
 * Calculates the Angle of a point on an ellipse (Return value is in radians)
 * 
 * @param point1
 * @param point2
 * @param length1
 * @param length2
 * @return resulted angle
 */
    private static double angleOf(PointF2 point1, PointF2 point2, double length1, double length2) {
        if (point1.getX() < point2.getX() && point1.getY() == point2.getY()) {
            // point2 lies horizontally to the right of point1
            return 0.0;
        } else {
            double result = 0.0;
            // length2 only guards against a degenerate point3. A zero length gives 0.
            if (length1 > 0.0 && length2 > 0.0) {
                result = ExtendedMath.asin((point2.getY() - point1.getY())
                        / length1);
                // Mirrors asin's -pi/2..pi/2 range into the left half-plane.
                if (point2.getX() < point1.getX()) {
                    result = Math.PI - result;
                }
            }
            return result;
        }
    }

    private GeometryUtils() {
    }
}

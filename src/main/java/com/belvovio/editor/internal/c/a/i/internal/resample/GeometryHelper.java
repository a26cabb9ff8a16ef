package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GeometryHelper {
    /// <summary>
    /// Rounds given integer up to the nearest multiple of four.
    /// </summary>
    /// <param name="value">Given integer.</param>
    /// <returns>The smallest multiple of four that is not less than the given integer.</returns>
    public static long roundUpToMultipleOfFour(long value) {
        long result = value;
        // For a non-negative value, value % 4 is 0..3, so diff is 1..4. A diff of 4 means the
        // value is already a multiple of four and is left as is. Example: 13 % 4 = 1, so diff = 3
        // and the result is 16; 12 gives diff 4 and stays 12.
        long diff = 4L
                - TypeHelper.castToLong(Long.valueOf(TypeHelper.castToLong(Long.valueOf(value),
                10) % 4L), 10);
        if (TypeHelper.castToLong(Long.valueOf(diff), 10) != 4L) {
            result = TypeHelper.castToLong(Long.valueOf(TypeHelper.castToLong(Long.valueOf(result),
                    10) + TypeHelper.castToLong(Long.valueOf(diff), 10)), 10);
        }
        return result;
    }

    //#region getDistance

    /// <summary>
    /// Gets distance between two points.
    /// </summary>
    /// <param name="first">First point.</param>
    /// <param name="second">Second point.</param>
    /// <returns>Distance between two points.</returns>
    public static double getDistance(PointF2 first, PointF2 second) {

        // For (0,0) and (3,4) this is sqrt(9 + 16) = 5.
        return MathUtils.sqrt(MathUtils.pow(first.getXValue() - second.getXValue(), 2.0) +
                MathUtils.pow(first.getYValue() - second.getYValue(), 2.0));
    }
    //#endregion

    //#region toRadians

    /// <summary>
    /// Converts angle in degrees to angle in radians
    /// </summary>
    /// <param name="degrees">Angle in degrees.</param>
    /// <returns>Angle in radians.</returns>
    public static double toRadians(double degrees) {
        // The factor is π/180, so 180 degrees gives π.
        return 0.017453292519943295 * degrees;
    }

    /// <summary>
    /// Converts angle in radians to angle in degrees
    /// </summary>
    /// <param name="radians">Angle in radians.</param>
    /// <returns>Angle in degrees.</returns>
    public static double toDegrees(double radians) {
        // The factor is 180/π, so π radians gives 180.
        return 57.29577951308232 * radians;
    }
    //#endregion

    //#region getBoundingRectangle(PointF, PointF)

    /// <summary>
    /// Gets minimal rectangle that includes two given points.
    /// </summary>
    /// <param name="first">First point.</param>
    /// <param name="second">Second point.</param>
    /// <returns>The rectangle.</returns>
    public static Geometry getBoundingRectangle(PointF2 first, PointF2 second) {
        // Taking min and max per axis makes the result independent of which point comes first.
        return Geometry.fromLeftTopRightBottom(
                MathUtils.min(first.getXValue(), second.getXValue()),
                MathUtils.min(first.getYValue(), second.getYValue()),
                MathUtils.max(first.getXValue(), second.getXValue()),
                MathUtils.max(first.getYValue(), second.getYValue()));
    }

    //#endregion

    //#region getBoundingRectangle(Point, Point)

    /// <summary>
    /// Gets minimal rectangle that includes two given points.
    /// </summary>
    /// <param name="first">First point.</param>
    /// <param name="second">Second point.</param>
    /// <returns>The rectangle.</returns>
    public static IntRectangle getBoundingRectangle(Point2 first, Point2 second) {
        return IntRectangle.fromLeftTopRightBottom(
                MathUtils.min(first.getXCoord(), second.getXCoord()),
                MathUtils.min(first.getYCoord(), second.getYCoord()),
                MathUtils.max(first.getXCoord(), second.getXCoord()),
                MathUtils.max(first.getYCoord(), second.getYCoord()));
    }
    //#endregion

    //#region getMidpoint(Point, Point)

    /// <summary>
    /// Gets midpoint of two given points.
    /// </summary>
    /// <param name="first">First point.</param>
    /// <param name="second">Second point.</param>
    /// <returns>The midpoint.</returns>
    public static Point2 getMidpoint(Point2 first, Point2 second) {
        // Integer division truncates toward zero: 1 and 2 give 1, and -1 and -2 give -1.
        return new Point2((first.getXCoord() + second.getXCoord()) / 2, (first.getYCoord() + second.getYCoord()) / 2);
    }
    //#endregion

    //#region getMidpoint(PointF, PointF)

    /// <summary>
    /// Gets midpoint of two given points.
    /// </summary>
    /// <param name="first">First point.</param>
    /// <param name="second">Second point.</param>
    /// <returns>The midpoint.</returns>
    public static PointF2 getMidpoint(PointF2 first, PointF2 second) {
        return new PointF2((first.getXValue() + second.getXValue()) / 2, (first.getYValue() + second.getYValue()) / 2);
    }
    //#endregion

    //#region getCenter(Rectangle)

    /// <summary>
    /// Returns center of given IntRectangle.
    /// </summary>
    public static Point2 getCenter(IntRectangle rectangle) {
        // Uses the same truncating division; a rectangle spanning 0..3 has center 1.
        return new Point2((rectangle.getLeft() + rectangle.getRight()) / 2, (rectangle.getTop() + rectangle.getBottom()) / 2);
    }
    //#endregion

    //#region getCenter(RectangleF)

    /// <summary>
    /// Returns center of given Geometry rectangle.
    /// </summary>
    public static PointF2 getCenter(Geometry rectangle) {
        return new PointF2((rectangle.getLeft() + rectangle.getRight()) / 2, (rectangle.getTop() + rectangle.getBottom()) / 2);
    }
    //#endregion

    //#region getCentroid(PointF)

    /// <summary>
    /// Gets figure centroid, finds midpoint for given points.
    /// </summary>
    /// <param name="points">Set of points.</param>
    public static PointF2 getCentroid(PointF2[] points) {
        if (points == null) {
            throw new ArgumentNullException("points");
        }
        // An empty array returns the empty point rather than dividing 0f by 0, which would give
        // NaN coordinates.
        if (points.length > 0) {
            float centerX = 0;
            float centerY = 0;
            for (PointF2 point : points) {
                centerX += point.getXValue();
                centerY += point.getYValue();

            }
            return new PointF2(centerX / points.length, centerY / points.length);
        } else {
            return PointF2.getEmpty();
        }
    }
    //#endregion

    //#region getBoundingRectangle(Point[])

    /// <summary>
    /// Gets minimal rectangle that includes given points.
    /// </summary>
    /// <param name="points">Given points.</param>
    /// <returns>Minimal rectangle that includes given points.</returns>
    public static IntRectangle getBoundingRectangle(Point2[] points) {
        if (points == null) {
            throw new ArgumentNullException("points");
        }
        // With no points the start values would stay inverted, so the empty rectangle is returned
        // instead.
        if (points.length == 0) {
            return IntRectangle.getEmpty();
        } else {
            // Each bound starts at the opposite extreme, so the first point sets all four.
            int left = Integer.MAX_VALUE;
            int right = Integer.MIN_VALUE;
            int top = Integer.MAX_VALUE;
            int bottom = Integer.MIN_VALUE;

            for (Point2 point : points) {
                if (point.getXCoord() < left) {
                    left = point.getXCoord();
                }

                if (point.getXCoord() > right) {
                    right = point.getXCoord();
                }
                if (point.getYCoord() > bottom) {
                    bottom = point.getYCoord();
                }
                if (point.getYCoord() < top) {
                    top = point.getYCoord();
                }
            }

            return IntRectangle.fromLeftTopRightBottom(left, top, right, bottom);
        }
    }
    //#endregion

    //#region getBoundingRectangle(PointF[])

    /// <summary>
    /// Gets minimal rectangle that includes given points.
    /// </summary>
    /// <param name="points">Given points.</param>
    /// <returns>Minimal rectangle that includes given points.</returns>
    public static Geometry getBoundingRectangle(PointF2[] points) {
        if (points == null) {
            throw new ArgumentNullException("points");
        }
        if (points.length == 0) {
            return Geometry.getEmpty();
        } else {
            float left = Float.MAX_VALUE;
            // This is -Float.MAX_VALUE, the most negative finite float. Float.MIN_VALUE is the
            // smallest positive float, and as a start value it would ignore negative right and
            // bottom coordinates.
            float right = -3.4028235E38F;
            float top = Float.MAX_VALUE;
            float bottom = -3.4028235E38F;

            for (PointF2 point : points) {
                if (point.getXValue() < left) {
                    left = point.getXValue();
                }

                if (point.getXValue() > right) {
                    right = point.getXValue();
                }
                if (point.getYValue() > bottom) {
                    bottom = point.getYValue();
                }
                if (point.getYValue() < top) {
                    top = point.getYValue();
                }
            }

            return Geometry.fromLeftTopRightBottom(left, top, right, bottom);
        }
    }
    //#endregion

    //#region union

    /// <summary>
    /// Gets union of all non-empty given rectangles.
    /// </summary>
    /// <param name="rectangles">Given rectangles.</param>
    /// <returns>The union rectangle, empty if no rectangle is non-empty.</returns>
    public static Geometry getUnion(Geometry[] rectangles) {
        if (rectangles == null) {
            throw new ArgumentNullException("rectangles");
        }
        // copyTo overwrites result in place, so result starts as a copy rather than the instance
        // getEmpty returns.
        Geometry result = Geometry.getEmpty().copy();
        for (Geometry rect : rectangles) {
            // Empty rectangles never take part in the union; if every entry is empty, the result
            // stays empty. A null element throws here.
            if (!rect.isEmpty()) {
                if (result.isEmpty()) {
                    // The first non-empty rectangle seeds the result instead of being unioned with
                    // the empty one.
                    rect.copyTo(result);
                } else {
                    Geometry.union(rect.copy(), result.copy()).copyTo(result);
                }
            }
        }
        return result;
    }
    //#endregion

    //#region getEllipsePoint

    /// <summary>
    /// Returns PointF on ellipse with given rectangle and at given angle
    /// </summary>
    /// <param name="rectangle">Rectangle which describes ellipse.</param>
    /// <param name="startAnglePhi">Angle in degrees at which the point lies.</param>
    /// <returns>Point on the ellipse.</returns>
    public static PointF2 getEllipsePoint(Geometry rectangle, double startAnglePhi) {
        double width = (double) (rectangle.getWidth() / 2.0);
        double height = (double) (rectangle.getHeight() / 2.0);
        startAnglePhi = toRadians(startAnglePhi);
        // The offsets are added to the rectangle center. Example: left 0, top 0, width 10, height
        // 4 at 0 degrees gives (10, 2).
        return new PointF2((float) (MathUtils.cos(startAnglePhi) * width) + rectangle.getLeft() + rectangle.getWidth() / 2.0F,
                (float) (MathUtils.sin(startAnglePhi) * height) + rectangle.getTop() + rectangle.getHeight() / 2.0F);
    }
    //#endregion

    //#region getAngle

    /// <summary>
    /// Gets the angle in radians of the side from the reference point to the second point.
    /// Returns zero if either side of the triangle has zero length.
    /// </summary>
    /// <param name="center">Reference point</param>
    /// <param name="second">Second point of first side.</param>
    /// <param name="third">Second point of second side.</param>
    /// <returns>The angle of the first side.</returns>
    public static double getAngle(PointF2 center, PointF2 second, PointF2 third) {
        double angle = 0;
        // A second point straight to the right of center on the same y is angle 0, so the
        // trigonometry is skipped.
        if (!(center.getXValue() < second.getXValue() && center.getYValue() == second.getYValue())) {
            // third only has to be at a nonzero distance from center; its direction has no effect
            // on the result.
            double b = getDistance(center.copy(), second.copy());
            double c = getDistance(center.copy(), third.copy());
            // A zero-length side would make the asin argument divide by zero, so angle stays 0.
            if (b > 0 && c > 0) {
                // asin only returns -π/2..π/2, which is the right half-plane. A second point left
                // of center is mirrored with π - angle. Example: center (0,0) and second (-1,0)
                // give asin(0) = 0, then π.
                angle = MathUtils.asin((second.getYValue() - center.getYValue()) / b);

                if (second.getXValue() < center.getXValue()) {
                    angle = Math.PI - angle;
                }
            }
        }
        return angle;
    }
    //#endregion

    //#region getEllipsePointAtAngle

    /// <summary>
    /// Returns ellipse point at given angle in degrees.
    /// </summary>
    /// <param name="center">Reference point.</param>
    /// <param name="second">Second point of first side.</param>
    /// <param name="third">Second point of second side.</param>
    /// <param name="angle">Angle in degrees.</param>
    /// <returns>Point on given ellipse.</returns>
    public static PointF2 getEllipsePointAtAngle(PointF2 center, PointF2 second, PointF2 third, double angle) {
        // b and c act as full axis lengths along x and y; halving them gives the radii.
        double b = getDistance(center, second);
        double c = getDistance(center, third);

        double halfb = b / 2;
        double halfc = c / 2;
        // phi starts as the direction from center to second, using the same rules as getAngle, and
        // the given angle is then added to it.
        double phi = calculateAngle(center, second, b, c);

        phi += toRadians(angle);

        // The ellipse is centered on the midpoint of third and second, not on center.
        PointF2 midpoint = getMidpoint(third, second);

        return new PointF2((float) (MathUtils.cos(phi) * halfb + midpoint.getXValue()),
                (float) (MathUtils.sin(phi) * halfc + midpoint.getYValue()));
    }

    /**
     * Same rules as getAngle, but the caller supplies the distances; c only rules out the
     * zero-length case.
     */
    private static double calculateAngle(PointF2 start, PointF2 end, double b, double c) {
        double phi;
        phi = 0;

        if (!(start.getXValue() < end.getXValue() && start.getYValue() == end.getYValue())) {
            if (b > 0 && c > 0) {
                phi = MathUtils.asin((end.getYValue() - start.getYValue()) / b);

                if (end.getXValue() < start.getXValue()) {
                    phi = Math.PI - phi;
                }
            }
        }
        return phi;
    }

    //#endregion
}

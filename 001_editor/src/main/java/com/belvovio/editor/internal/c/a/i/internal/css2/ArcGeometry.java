package com.belvovio.editor.internal.c.a.i.internal.css2;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Converts SVG elliptical arc commands to cubic Bezier curves
 * by converting from endpoint to center parameterization.
 */
final class ArcGeometry {

    private static final float TOLERANCE = 0.000001f;

    private static void solveArcAngles(PointF2 segmentStart, PointF2 segmentEnd,
            boolean isLargeArc, boolean isSweep,
            float[] cosAngle, float[] sinAngle, int[] bezierCount) {
        cosAngle[0] = segmentStart.getX() * segmentEnd.getX() + segmentStart.getY() * segmentEnd.getY();
        sinAngle[0] = segmentStart.getX() * segmentEnd.getY() - segmentStart.getY() * segmentEnd.getX();
        if (cosAngle[0] >= 0) {
            if (!isLargeArc) {
                // A single curve keeps the dot and cross products as cosine and sine
                bezierCount[0] = 1;
                return;
            }
            bezierCount[0] = 4;
        } else {
            bezierCount[0] = isLargeArc ? 3 : 2;
        }
        float totalAngle = (float) MathUtils.atan2(sinAngle[0], cosAngle[0]);
        if (isSweep) {
            if (totalAngle < 0) {
                totalAngle += 6.2831855f;
            }
        } else {
            if (totalAngle > 0) {
                totalAngle -= 6.2831855f;
            }
        }
        totalAngle /= bezierCount[0];
        cosAngle[0] = (float) MathUtils.cos(totalAngle);
        sinAngle[0] = (float) MathUtils.sin(totalAngle);
    }

    private static float computeBulge(float cosAngle, float radius) {
        float radiusSquared = radius * radius;
        float halfBulge = (radiusSquared + cosAngle) / 2;
        if (halfBulge < 0) {
            return 0;
        }
        float leftover = radiusSquared - halfBulge;
        if (leftover <= 0) {
            return 0;
        }
        float orthogonal = (float) MathUtils.sqrt(leftover);
        float adjacent = (float) MathUtils.sqrt(halfBulge);
        if (4 * (radius - adjacent) / 3 <= orthogonal * TOLERANCE) {
            return 0f;
        }
        return 4 * (radius - adjacent) / orthogonal / 3;
    }

    /**
     * Replaces an SVG elliptical arc segment with cubic Bezier curve(s).
     *
     * @param startPoint          The start point.
     * @param endPoint            The end point.
     * @param radius              The radius of the ellipse.
     * @param rotationAngleDegree The angle between 0 and 360 in degrees, from which the major axis of the ellipse is rotated.
     * @param isLargeArc          If set to true indicates that the arc to be drawn is larger than 180 degrees.
     * @param isSweep             If set to true indicates that arc must be drawn in a "positive-angle" direction
     *                            (such as from the 3 o'clock position towards the 4:30 position).
     *                            If set to false indicates that arc must be drawn in a "negative-angle" direction.
     * @param figure              The {@link PathFigure} to which Bezier curve(s) will be appended.
     */
    static void emitArcSegments(PointF2 startPoint, PointF2 endPoint, SizeF2 radius,
            float rotationAngleDegree, boolean isLargeArc, boolean isSweep, PathFigure figure) {
        int[] resultType = {0};
        List<PointF2> curvePoints = arcToCurves(startPoint.getX(), startPoint.getY(), radius.getWidth(), radius.getHeight(),
                rotationAngleDegree, isLargeArc, isSweep, endPoint.getX(), endPoint.getY(), resultType);
        switch (resultType[0]) {
            case -1: {
                // Start and end points coincide
                figure.addCurves(new PolyLineSegment(startPoint, startPoint));
                break;
            }
            case 0: {
                // Just a line
                figure.addCurves(new PolyLineSegment(startPoint, endPoint));
                break;
            }
            default: {
                // Elliptical arc
                if (curvePoints != null && !curvePoints.isEmpty()) {
                    for (int i = 0; i < curvePoints.size(); i += 3) {
                        BezierSegment2 segment2 = new BezierSegment2(
                                i == 0 ? startPoint : curvePoints.get_Item(i - 1),
                                curvePoints.get_Item(i),
                                curvePoints.get_Item(i + 1),
                                curvePoints.get_Item(i + 2));
                        figure.addCurves(segment2);
                    }
                }
                break;
            }
        }
    }

    private static boolean clampDiscriminant(float arg1, float arg2, float[] arg) {
        boolean isMoreRoot = (arg[0] * arg[0]) > (arg1 * arg2);
        if (isMoreRoot && arg[0] < 0) {
            arg[0] = 0;
        }
        return isMoreRoot;
    }

    // Applies an elliptical arc command with specified parameters
    // from the path object (SVG).
    private static List<PointF2> arcToCurves(float start_x, float start_y, float radius_x, float radius_y,
            float rotationAngleDegrees, boolean isLargeArc, boolean sweep, float end_x, float end_y,
            int[] resultType) {
        resultType[0] = -1;
        float dx2 = (end_x - start_x) / 2;
        float dy2 = (end_y - start_y) / 2;
        float d0 = dx2 * dx2 + dy2 * dy2;
        if (d0 < 1e-12f) {
            return new List<PointF2>();
        }
        float[] rx = {radius_x};
        float[] ry = {radius_y};
        boolean significalNeedToCorrectRadii = clampDiscriminant(d0, 1e-12f, rx)
                && clampDiscriminant(d0, 1e-12f, ry);
        radius_x = rx[0];
        radius_y = ry[0];
        if (!significalNeedToCorrectRadii) {
            resultType[0] = 0; // Just a line
            return null;
        }
        if (radius_x == 0 || radius_y == 0) {
            // A zero radius gives a straight line
            resultType[0] = 0;
            return null;
        }
        // Conversion from endpoint to center parameterization
        // 1. Compute (x1, y1)
        float angle = -rotationAngleDegrees * 0.017453292f;
        float cosAngle = (float) MathUtils.cos(angle);
        float sinAngle = (float) MathUtils.sin(angle);
        float b2 = cosAngle * dx2 - sinAngle * dy2;
        float b3 = sinAngle * dx2 + cosAngle * dy2;
        // 2. Compute (cx', cy')
        float b4 = b2 / radius_x, b5 = b3 / radius_y;
        float lambda = b4 * b4 + b5 * b5;
        boolean circleInsideEllipse = lambda > 1;
        float b6 = 0, b7 = 0;
        if (circleInsideEllipse) {
            // Radii are too small: scale them up so that the arc fits
            float scale = (float) (MathUtils.sqrt(lambda));
            radius_x *= scale;
            radius_y *= scale;
            b4 /= scale;
            b5 /= scale;
        } else {
            b6 = (float) (MathUtils.sqrt((1 - lambda) / lambda));
            if (isLargeArc != sweep) {
                b7 = -b6 * b5;
                b6 = b6 * b4;
            } else {
                b7 = b6 * b5;
                b6 = -b6 * b4;
            }
        }
        // Calculate adjusted start point and end point
        PointF2 startPoint = new PointF2(-b4 - b7, -b5 - b6);
        PointF2 endPoint = new PointF2(b4 - b7, b5 - b6);

        // 3. Calculate (cx, cy) by recovering the rotation and translation
        Matrix2 matrix = new Matrix2(cosAngle * radius_x, -sinAngle * radius_x, sinAngle * radius_y, cosAngle * radius_y, (end_x + start_x) / 2, (end_y + start_y) / 2);
        if (!circleInsideEllipse) {
            // Transform only (cx', cy') = (x1 + cx, y1 + cy)
            float xt = matrix.getM11() * b7 + matrix.getM21() * b6;
            float yt = matrix.getM12() * b7 + matrix.getM22() * b6;
            matrix.translate(xt, yt, 1);
        }
        float[] cosAngle1 = {cosAngle};
        float[] sinAngle1 = {sinAngle};
        solveArcAngles(startPoint, endPoint, isLargeArc, sweep, cosAngle1, sinAngle1, resultType);
        cosAngle = cosAngle1[0];
        sinAngle = sinAngle1[0];
        // Length of the control point offsets along the tangent
        float bulge = computeBulge(cosAngle, 1);
        if (!sweep) {
            bulge = -bulge;
        }
        float x0 = -bulge * startPoint.getY();
        float y0 = bulge * startPoint.getX();

        List<PointF2> points = new List<PointF2>();
        for (int i = 1; i < resultType[0]; i++) {
            PointF2 tempP = new PointF2(
                    startPoint.getX() * cosAngle - startPoint.getY() * sinAngle,
                    startPoint.getX() * sinAngle + startPoint.getY() * cosAngle);
            float x1 = -bulge * tempP.getY();
            float y1 = bulge * tempP.getX();
            points.addItem(matrix.transformPoint(new PointF2(startPoint.getX() + x0, startPoint.getY() + y0)));
            points.addItem(matrix.transformPoint(new PointF2(tempP.getX() - x1, tempP.getY() - y1)));
            points.addItem(matrix.transformPoint(tempP));
            tempP.copyTo(startPoint);
            x0 = x1;
            y0 = y1;
        }

        float xe = -bulge * endPoint.getY();
        float ye = bulge * endPoint.getX();
        points.addItem(matrix.transformPoint(new PointF2(startPoint.getX() + x0, startPoint.getY() + y0)));
        points.addItem(matrix.transformPoint(new PointF2(endPoint.getX() - xe, endPoint.getY() - ye)));
        points.addItem(new PointF2(end_x, end_y));
        return points;
    }

    private ArcGeometry() {
    }
}

package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

final class ArcToBezier {
    private static final float TOLERANCE = 0.000001f;

    private static void computeAngles(PointF2 from, PointF2 to, boolean largeArc, boolean sweep, float[] joinAngle, float[] delta, int[] segments) {
        // compute the dot product (fromX * toX + fromY * toY) and cross product (fromX * toY - fromY * toX)
        // angle = atan2(cross, dot)

        joinAngle[0] = (from.getX() * to.getX()) + (from.getY() * to.getY());
        delta[0] = (from.getX() * to.getY()) - (from.getY() * to.getX());

        // a non-negative dot product with a small arc needs one curve; then the dot and cross
        // products are left as they are. Otherwise the arc is split into two to four curves.
        if (joinAngle[0] >= 0) {
            if (!largeArc) {
                segments[0] = 1;
                return;
            } else {
                segments[0] = 4;
            }
        } else {
            segments[0] = largeArc ? 3 : 2;
        }

        float angle = (float) ExtendedMath.atan2(delta[0], joinAngle[0]);

        if (sweep) {
            if (angle < 0) {
                angle += 2 * (float) Math.PI; // add 360
            }
        } else {
            if (angle > 0f) {
                angle -= 2 * (float) Math.PI; // subtract 360
            }
        }

        // cosine and sine of the angle covered by each curve
        angle /= segments[0];
        joinAngle[0] = (float) ExtendedMath.cos(angle);
        delta[0] = (float) ExtendedMath.sin(angle);
    }

    /*
        Computes the length of the control handles of a cubic bezier curve that approximates a circular arc
        of the given radius; theta is the cosine of the angle the arc covers.
     */
    private static float bezierHandleLength(float theta, float radius) {
        float r2 = radius * radius;
        float dotProd = (r2 + theta) / 2f;
        if (dotProd < 0) {
            return 0;
        }

        float det = r2 - dotProd;
        if (det <= 0) {
            return 0;
        }
        float ndet = (float) ExtendedMath.sqrt(det);

        float threecostheta = (float) ExtendedMath.sqrt(dotProd);

        float num = 4 * (radius - threecostheta);
        float length;
        if (num / 3 <= ndet * TOLERANCE) {
            length = 0;
        } else {
            length = num / ndet / 3;
        }

        return length;
    }

    static void appendArc(PointF2 from, PointF2 to, SizeF2 r, float angle, boolean largeArc, boolean sweep, PathFigure path) {
        int[] segments = new int[] {0};
        ObjectList<PointF2> points = arcCurvePoints(from.getX(), from.getY(), r.getWidth(), r.getHeight(), angle, largeArc, sweep, to.getX(), to.getY(), segments);
        if (segments[0] == -1) {
            // The end points coincide; add a zero-length line.
            path.addSegments(new PolyLineSegment(from, from));
            return;
        }
        else if (segments[0] == 0) {
            // The radii are negligible or zero; draw a straight line instead.
            path.addSegments(new PolyLineSegment(from, to));
            return;
        }

        if (points != null) {
            for (int i = 0; i < points.size(); i += 3) {
                path.addSegments(new BezierSegment3(
                        i == 0 ? from : points.get_Item(i - 1),
                        points.get_Item(i),
                        points.get_Item(i + 1),
                        points.get_Item(i + 2)));
            }
        }
    }

    private static boolean clampRadius(float num, float den, float[] radius) {
        // whether the radius is large enough; a negative radius is then clamped to zero
        boolean scaled = (radius[0] * radius[0]) > (num * den);
        if (scaled) {
            if (radius[0] < 0) {
                radius[0] = 0;
            }
        }
        return scaled;
    }

    // Converts an arc given by its end points into cubic bezier curves, three points per curve.
    // segments[0] is set to -1 when the end points coincide and to 0 when a straight line
    // has to be drawn instead; null is returned in both cases.
    private static ObjectList<PointF2> arcCurvePoints(float x0, float y0, float rx, float ry, float angle,
                                                      boolean largeArc, boolean sweep, float x1, float y1, int[] segments) {
        segments[0] = -1;

        float dx2 = (x1 - x0) / 2f;
        float dy2 = (y1 - y0) / 2f;

        float dLength = (dx2 * dx2) + (dy2 * dy2);

        if (dLength < (TOLERANCE * TOLERANCE)) { // end points coincide
            return null;
        }

        float[] prx = new float[] {rx};
        float[] pry = new float[] {ry};
        boolean scaled = clampRadius(dLength, TOLERANCE * TOLERANCE, prx) &&
                clampRadius(dLength, TOLERANCE * TOLERANCE, pry);

        rx = prx[0];
        ry = pry[0];
        if (!scaled) {
            // a radius is negligible; so just draw a line.
            segments[0] = 0;
            return null;
        }

        if (rx == 0 || ry == 0) {
            segments[0] = 0;
            return null;
        }

        float cx;
        float cy;

        // Convert degrees to radians
        angle = (-angle) * ((float) Math.PI / 180f);

        float cosAngle = (float) ExtendedMath.cos(angle);
        float sinAngle = (float) ExtendedMath.sin(angle);
        float x1dash = (dx2 * cosAngle) - (dy2 * sinAngle);
        float y1dash = (dx2 * sinAngle) + (dy2 * cosAngle);
        float sx = x1dash / rx;
        float sy = y1dash / ry;
        float sumSquares = (sx * sx) + (sy * sy);

        boolean cRadiusTooSmall = false;
        if (sumSquares > 1f) {
            // the radii are too small to span the end points; enlarge them
            float correctionFactor = (float) ExtendedMath.sqrt(sumSquares);
            rx *= correctionFactor;
            ry *= correctionFactor;
            cy = 0f;
            cx = 0f;
            cRadiusTooSmall = true;
            sx /= correctionFactor;
            sy /= correctionFactor;
        } else {
            // compute the center
            float temp = (float) ExtendedMath.sqrt((1f - sumSquares) / sumSquares);
            if (largeArc != sweep) {
                cx = -temp * sy;
                cy = temp * sx;
            } else {
                cx = temp * sy;
                cy = -temp * sx;
            }
        }

        // start and end points on the unit circle
        PointF2 start = new PointF2(-sx - cx, -sy - cy);
        PointF2 end = new PointF2(sx - cx, sy - cy);

        // maps the unit circle onto the ellipse
        Matrix2 renderingMatrix = new Matrix2(
                cosAngle * rx,
                -sinAngle * rx,
                sinAngle * ry,
                cosAngle * ry,
                (x1 + x0) / 2f,
                (y1 + y0) / 2f);

        // move to the center unless the radii were enlarged
        if (!cRadiusTooSmall) {
            renderingMatrix.translate(
                    (renderingMatrix.getM11() * cx) + (renderingMatrix.getM21() * cy),
                    (renderingMatrix.getM12() * cx) + (renderingMatrix.getM22() * cy),
                    1);
        }

        float[] joinAngle = new float[] {0};
        float[] delta = new float[] {0};
        computeAngles(start, end, largeArc, sweep, joinAngle, delta, segments);
        float cx1 = joinAngle[0];
        float cy1 = delta[0];

        float early_length = bezierHandleLength(cx1, 1f);
        early_length = (sweep == false) ? -early_length : early_length;

        float arcX = (-early_length) * start.getY();
        float arcY = (early_length) * start.getX();

        ObjectList<PointF2> new_curves = new ObjectList();
        for (int i = 1; i < segments[0]; i++) {
            PointF2 end2 = new PointF2(
                    (start.getX() * cx1) - (start.getY() * cy1),
                    (start.getX() * cy1) + (start.getY() * cx1));

            float arc2X = (-early_length) * end2.getY();
            float arc2Y = (early_length) * end2.getX();

            PointF2 cpoint1 = renderingMatrix.transform(
                    new PointF2(
                            start.getX() + arcX,
                            start.getY() + arcY));
            PointF2 cpoint2 = renderingMatrix.transform(
                    new PointF2(
                            end2.getX() - arc2X,
                            end2.getY() - arc2Y));
            PointF2 cpoint3 = renderingMatrix.transform(end2);

            end2.copyTo(start);
            arcX = arc2X;
            arcY = arc2Y;
            new_curves.addItem(cpoint1);
            new_curves.addItem(cpoint2);
            new_curves.addItem(cpoint3);
        }

        {
            PointF2 end2 = end;

            float arc2X = (-early_length) * end2.getY();
            float arc2Y = (early_length) * end2.getX();

            PointF2 cpoint1 = renderingMatrix.transform(
                    new PointF2(
                            start.getX() + arcX,
                            start.getY() + arcY));
            PointF2 cpoint2 = renderingMatrix.transform(
                    new PointF2(
                            end2.getX() - arc2X,
                            end2.getY() - arc2Y));

            // Last segment ends exactly on the given end point

            PointF2 cpoint3 = new PointF2(x1, y1);
            new_curves.addItem(cpoint1);
            new_curves.addItem(cpoint2);
            new_curves.addItem(cpoint3);
        }

        return new_curves;
    }

    private ArcToBezier() {

    }
}

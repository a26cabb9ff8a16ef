package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bezier;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Cubic Bezier helpers: points on a curve, quadratic to cubic, and ellipses as four cubic arcs.
 * Curves are passed as eight floats: start, control 1, control 2, end.
 */
public final class BezierMath {
    /**
     * The distance of the control points from the ends of a quarter-ellipse arc, as a fraction of
     * the radius: 4/3 (sqrt(2) - 1).
     */
    private static final float KAPPA = 0.5522847498F;

    private BezierMath() {
    }

    /** The point of the cubic p0 p1 p2 p3 at t, with t from 0 (p0) to 1 (p3). */
    public static PointF2 pointAt(PointF2 p0, PointF2 p1, PointF2 p2, PointF2 p3, float t) {
        float u = 1 - t;
        float a = u * u * u;
        float b = 3 * u * u * t;
        float c = 3 * u * t * t;
        float d = t * t * t;
        return new PointF2(
                a * p0.getX() + b * p1.getX() + c * p2.getX() + d * p3.getX(),
                a * p0.getY() + b * p1.getY() + c * p2.getY() + d * p3.getY());
    }

    /**
     * The cubic of the quadratic start, control, end (six floats): each cubic control lies two
     * thirds of the way from its end toward the quadratic control. Start (0,0), control (3,3), end
     * (6,0) give controls (2,2) and (4,2).
     */
    public static float[] toCubic(float[] quad) {
        return new float[]{
                quad[0], quad[1],
                quad[0] + 2 * (quad[2] - quad[0]) / 3, quad[1] + 2 * (quad[3] - quad[1]) / 3,
                quad[4] + 2 * (quad[2] - quad[4]) / 3, quad[5] + 2 * (quad[3] - quad[5]) / 3,
                quad[4], quad[5]};
    }

    /** The circle of radius r around (cx, cy) as four cubic arcs; see ellipseCurves. */
    public static ObjectList circleCurves(float r, float cx, float cy) {
        return ellipseCurves(cx - r, cy - r, r * 2.0F, r * 2.0F);
    }

    /**
     * The ellipse inscribed in the rectangle as four cubic arcs (float[8] each), starting at the
     * right end of the horizontal axis and running through the bottom, left and top ends.
     */
    public static ObjectList ellipseCurves(float x, float y, float width, float height) {
        float rx = width / 2;
        float ry = height / 2;
        float cx = x + rx;
        float cy = y + ry;
        float kx = rx * KAPPA;
        float ky = ry * KAPPA;
        ObjectList curves = new ObjectList();
        curves.addItem(new float[]{cx + rx, cy, cx + rx, cy + ky, cx + kx, cy + ry, cx, cy + ry});
        curves.addItem(new float[]{cx, cy + ry, cx - kx, cy + ry, cx - rx, cy + ky, cx - rx, cy});
        curves.addItem(new float[]{cx - rx, cy, cx - rx, cy - ky, cx - kx, cy - ry, cx, cy - ry});
        curves.addItem(new float[]{cx, cy - ry, cx + kx, cy - ry, cx + rx, cy - ky, cx + rx, cy});
        return curves;
    }
}

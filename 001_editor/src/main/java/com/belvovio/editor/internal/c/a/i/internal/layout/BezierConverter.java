package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * Computes the bounds of cubic Bezier segments: the box of the curve itself, not of its control
 * polygon. The end points and the points where the curve turns in x or y are taken.
 */
public class BezierConverter {

    public RectangleF2 computeBounds(BezierSegment2 bezier) {
        ControlPoints points = bezier.getPoints();
        float[] x = extent(points.getStart().getX(), points.getControl1().getX(),
                points.getControl2().getX(), points.getEnd().getX());
        float[] y = extent(points.getStart().getY(), points.getControl1().getY(),
                points.getControl2().getY(), points.getEnd().getY());
        return RectangleF2.fromLeftTopRightBottom(x[0], y[0], x[1], y[1]);
    }

    /**
     * The least and greatest value of one coordinate of the curve for t in [0, 1].
     */
    private static float[] extent(double p0, double p1, double p2, double p3) {
        double min = Math.min(p0, p3);
        double max = Math.max(p0, p3);
        // The derivative divided by 3 is a t^2 + b t + c.
        double a = -p0 + 3 * p1 - 3 * p2 + p3;
        double b = 2 * (p0 - 2 * p1 + p2);
        double c = p1 - p0;
        double[] roots;
        if (Math.abs(a) < 1e-12) {
            roots = Math.abs(b) < 1e-12 ? new double[0] : new double[]{-c / b};
        } else {
            double d = b * b - 4 * a * c;
            if (d < 0) {
                roots = new double[0];
            } else {
                double s = Math.sqrt(d);
                roots = new double[]{(-b + s) / (2 * a), (-b - s) / (2 * a)};
            }
        }
        for (double t : roots) {
            if (t > 0 && t < 1) {
                double u = 1 - t;
                double v = u * u * u * p0 + 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t * p3;
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        return new float[]{(float) min, (float) max};
    }
}

package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.LineIntersector;

import java.awt.geom.AffineTransform;

/**
 * Intersects lines with a circle of the given radius around the origin, seen through a matrix:
 * the circle is mapped by the linear part of the matrix (a pen transform), so in device space it
 * is an ellipse. Lines and results are in device space.
 */
public final class CircleIntersector {
    private final float radius;
    // linear part of the matrix and of its inverse
    private final double m11, m12, m21, m22;
    private final double i11, i12, i21, i22;

    private CircleIntersector(float radius, double m11, double m12, double m21, double m22) {
        this.radius = radius;
        this.m11 = m11;
        this.m12 = m12;
        this.m21 = m21;
        this.m22 = m22;
        double det = m11 * m22 - m12 * m21;
        this.i11 = m22 / det;
        this.i12 = -m12 / det;
        this.i21 = -m21 / det;
        this.i22 = m11 / det;
    }

    /**
     * A null or non-invertible matrix counts as the identity.
     */
    public static CircleIntersector create(float radius, Matrix2 matrix) {
        if (matrix == null || !matrix.isInvertible()) {
            return new CircleIntersector(radius, 1, 0, 0, 1);
        }
        float[] e = matrix.getElements();
        return new CircleIntersector(radius, e[0], e[1], e[2], e[3]);
    }

    public static CircleIntersector create(float radius, AffineTransform matrix) {
        return create(radius, Matrix2.wrap(matrix));
    }

    /**
     * As intersect(Line2), for a line a*x + b*y + c = 0 given as a LineIntersector.
     */
    public FloatPoint[] intersect(LineIntersector line) {
        PointF2[] points = intersect(new Line2(line.a, line.b, line.c));
        if (points == null) {
            return null;
        }
        return new FloatPoint[] { new FloatPoint(points[0].getX(), points[0].getY()),
                new FloatPoint(points[1].getX(), points[1].getY()) };
    }

    /**
     * The two points where the line crosses the (mapped) circle, equal when it touches it, or null
     * when it misses it.
     */
    public PointF2[] intersect(Line2 line) {
        // Two points of a*x + b*y + c = 0, moved into circle space.
        double px, py;
        if (Math.abs(line.a) > Math.abs(line.b)) {
            px = -line.c / line.a;
            py = 0;
        } else {
            px = 0;
            py = -line.c / line.b;
        }
        double qx = px + line.b;
        double qy = py - line.a;
        double x1 = px * i11 + py * i21;
        double y1 = px * i12 + py * i22;
        double x2 = qx * i11 + qy * i21;
        double y2 = qx * i12 + qy * i22;

        double dx = x2 - x1;
        double dy = y2 - y1;
        double a = dx * dx + dy * dy;
        if (a == 0) {
            return null;
        }
        double b = 2 * (x1 * dx + y1 * dy);
        double c = x1 * x1 + y1 * y1 - (double) radius * radius;
        double discriminant = b * b - 4 * a * c;
        if (discriminant < 0) {
            return null;
        }
        double root = Math.sqrt(discriminant);
        double t1 = (-b - root) / (2 * a);
        double t2 = (-b + root) / (2 * a);
        return new PointF2[] { toDevice(x1 + t1 * dx, y1 + t1 * dy), toDevice(x1 + t2 * dx, y1 + t2 * dy) };
    }

    private PointF2 toDevice(double x, double y) {
        return new PointF2((float) (x * m11 + y * m21), (float) (x * m12 + y * m22));
    }
}

/*
 * Path-building steps on the pen state from the font tables' header table. Each operator moves the
 * untransformed current point by relative deltas, maps the result through the pen's matrix and
 * appends a segment to the pen's path. moveTo appends a Point2, lineTo a PointD4 and curveTo a
 * three-point BezierCurve. closePath copies the latest Point2 as a PointD2, so it relies on an
 * earlier moveTo.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class PathOperators {
    public static Point2 moveTo(FontTables state, double dx, double dy) {
        PaintState pen = state.getHeaderTable().getState();
        // The stored current point stays untransformed and only the appended segment holds matrix
        // output. For example, from (10,20) with dx 5 and dy -3 the pen moves to (15,17).
        pen.setColorSpace(new DoublePoint(pen.getColorSpace().getX() + dx, pen.getColorSpace().getY() + dy));
        // One-element arrays act as output parameters that transformPoint fills.
        double[] pointX = new double[1];
        double[] pointY = new double[1];
        pen.getMatrix().transformPoint(pen.getColorSpace().getX(), pen.getColorSpace().getY(), pointX, pointY);
        Point2 seg = new Point2(pointX[0], pointY[0]);
        pen.getPath().getSegments().add(seg);
        return seg;
    }

    public static PointD4 lineTo(FontTables state, double dx, double dy) {
        PaintState pen = state.getHeaderTable().getState();
        pen.setColorSpace(new DoublePoint(pen.getColorSpace().getX() + dx, pen.getColorSpace().getY() + dy));
        double[] pointX = new double[1];
        double[] pointY = new double[1];
        pen.getMatrix().transformPoint(pen.getColorSpace().getX(), pen.getColorSpace().getY(), pointX, pointY);
        PointD4 seg = new PointD4(pointX[0], pointY[0]);
        pen.getPath().getSegments().add(seg);
        return seg;
    }

    public static BezierCurve curveTo(FontTables state, double dx1, double dy1, double dx2, double dy2, double dx3, double dy3) {
        PaintState pen = state.getHeaderTable().getState();
        double x = pen.getColorSpace().getX();
        double y = pen.getColorSpace().getY();
        double[] pointX1 = new double[1];
        double[] pointY1 = new double[1];
        double[] pointX2 = new double[1];
        double[] pointY2 = new double[1];
        double[] pointX3 = new double[1];
        double[] pointY3 = new double[1];
        // Each delta is relative to the previous control point. For example, from (0,0) with
        // deltas (10,0), (10,10) and (0,10), the points are (10,0), (20,10) and (20,20), and the
        // current point ends at (20,20).
        pen.setColorSpace(new DoublePoint(x + dx1 + dx2 + dx3, y + dy1 + dy2 + dy3));
        pen.getMatrix().transformPoint(x + dx1, y + dy1, pointX1, pointY1);
        pen.getMatrix().transformPoint(x + dx1 + dx2, y + dy1 + dy2, pointX2, pointY2);
        pen.getMatrix().transformPoint(x + dx1 + dx2 + dx3, y + dy1 + dy2 + dy3, pointX3, pointY3);
        BezierCurve seg = new BezierCurve(pointX1[0], pointY1[0], pointX2[0], pointY2[0], pointX3[0], pointY3[0]);
        pen.getPath().getSegments().add(seg);
        return seg;
    }

    // Closes the path back to the most recent move-to point.
    static PointD2 closePath(FontTables state) {
        PaintState pen = state.getHeaderTable().getState();
        PointD2 point = null;
        // The scan runs backward from the last segment and takes the first Point2 it finds. Its
        // coordinates are already transformed, so the matrix is not applied again. With no Point2
        // it returns null, appends nothing and leaves the current point unchanged.
        int i = pen.getPath().getSegments().size() - 1;
        while (true) {
            if (i < 0) {
                break;
            } else if (TypeHelper.isInstanceOf(pen.getPath().getSegments().getItem(i), Point2.class)) {
                Point2 p = (Point2) pen.getPath().getSegments().getItem(i);
                point = new PointD2(p.getX(), p.getY());
                pen.getPath().getSegments().add(point);
                break;
            } else {
                i--;
            }
        }
        return point;
    }
}

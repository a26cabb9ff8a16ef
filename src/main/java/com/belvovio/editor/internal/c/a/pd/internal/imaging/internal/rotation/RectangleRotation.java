/*
 * Computes the start and end points of an arc on the ellipse inscribed in a rectangle, from angles
 * given in degrees, and returns them through one-element arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rotation;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public final class RectangleRotation {
    private RectangleRotation() {
    }

    public static void computeCorners(
            Rectangle2 rect,
            float startAngle,
            float sweepAngle,
            Point2[] startPoint,
            Point2[] endPoint) {
        // A sweep that is a multiple of 360, including 0, sets both points from the rectangle's
        // location through CloneTo on the existing elements. Those elements must therefore be
        // non-null here, whereas the other branch stores new points.
        if (sweepAngle % 360 == 0) {
            Point2 pt = rect.getLocation();
            pt.CloneTo(startPoint[0]);
            pt.CloneTo(endPoint[0]);
        } else {
            double xAxis = ((double) (rect.getWidth())) / 2.0d;
            double yAxis = ((double) (rect.getHeight())) / 2.0d;
            double startAngle2 = startAngle * Math.PI / 180;
            double endAngle2 = (startAngle + sweepAngle) * Math.PI / 180;
            double centerX = rect.getX() + xAxis;
            double centerY = rect.getY() + yAxis;
            // For rect (0,0,100,50), start 0 and sweep 90, the centre is (50,25) with half-axes 50
            // and 25, which gives a start of (100,25) and an end of (50,50).
            startPoint[0] = new Point2(IntMath.round((xAxis * ExtendedMath.cos(startAngle2)) + centerX),
                    IntMath.round((yAxis * ExtendedMath.sin(startAngle2)) + centerY));
            endPoint[0] = new Point2(IntMath.round((xAxis * ExtendedMath.cos(endAngle2)) + centerX),
                    IntMath.round((yAxis * ExtendedMath.sin(endAngle2)) + centerY));
        }
    }
}

/*
 * Turns an arc, given by its bounding rectangle and its start and end points, into a start angle
 * and a sweep angle in degrees, written into the first element of the two output arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public final class ArcAngles {

    public static void computeArcAngles(
            RectangleF2 arcRect, PointF2 startPoint, PointF2 endPoint, int direction, float[] startAngle, float[] sweepAngle) {
        // compute ellipse center
        float centerX = arcRect.getX() + arcRect.getWidth() / 2F;
        float centerY = arcRect.getY() + arcRect.getHeight() / 2F;

        // Angles are measured from the ellipse centre and converted from radians to degrees.
        startAngle[0] = (float) (ExtendedMath.atan2(startPoint.getY() - centerY, startPoint.getX() - centerX) * 180D / Math.PI);
        sweepAngle[0] = (float) (ExtendedMath.atan2(endPoint.getY() - centerY, endPoint.getX() - centerX) * 180D / Math.PI) - startAngle[0];

        // counterClockwise makes the sweep zero or negative, and every other direction makes it
        // zero or positive: start 90 and end 0 give -90, which clockwise turns into 270 and
        // counterClockwise keeps; equal angles leave a sweep of 0.
        switch (direction) {
            case RotationDirection.counterClockwise:
                if (sweepAngle[0] > 0) {
                    sweepAngle[0] -= 360F;
                }
                break;
            default:
                if (sweepAngle[0] < 0) {
                    sweepAngle[0] += 360F;
                }
        }
    }

    private ArcAngles() {
    }
}

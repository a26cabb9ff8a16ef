/*
 * Turns two points around an ellipse's bounding box into a start angle and a sweep in degrees,
 * measured at the box centre with atan2. The results are written into the first slot of the
 * caller's arrays.
 */
package com.belvovio.editor.internal.drawing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

/**
 * Helper class that calculates arc angles.
 */
public final class ArcAngleCalculator {

    private ArcAngleCalculator() {
    }

    /**
     * For a 100×100 box at the origin, start (100,50) gives 0° and end (50,100) gives a sweep of
     * 90. Orientation 1 turns that into −270, while other values keep 90. A sweep of 0 stays 0 in
     * both cases.
     */
    public static void calculateArcAngles(RectangleF bounds, PointF start, PointF end, int orientation, float[] startAngle, float[] endAngle) {
        float cx = bounds.getX() + bounds.getWidth() / 2;
        float cy = bounds.getY() + bounds.getHeight() / 2;

        // Get the start angle
        startAngle[0] = (float) ((MathUtils.atan2(start.getY() - cy, start.getX() - cx) * 180.0) / Math.PI);

        // Get the sweep angle
        endAngle[0] = (float) ((MathUtils.atan2(end.getY() - cy, end.getX() - cx) * 180.0) / Math.PI) - startAngle[0];

        // Determine how to adjust the angles based on orientation
        switch (orientation) {
            case 1:
                if (endAngle[0] > 0)
                    endAngle[0] -= 360;
                break;

            default:
                if (endAngle[0] < 0)
                    endAngle[0] += 360;
                break;
        }
    }
}

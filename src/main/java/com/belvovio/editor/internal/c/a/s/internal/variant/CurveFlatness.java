package com.belvovio.editor.internal.c.a.s.internal.variant;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

/**
 * Flatness test of three consecutive path points.
 */
public final class CurveFlatness {
    private CurveFlatness() {
    }

    /**
     * True when the middle point lies within tolerance of the line through the outer two (of the
     * outer point itself when both outer points coincide).
     */
    public static boolean isFlat(PointF2 start, PointF2 middle, PointF2 end, float tolerance) {
        double dx = end.getX() - start.getX();
        double dy = end.getY() - start.getY();
        double mx = middle.getX() - start.getX();
        double my = middle.getY() - start.getY();
        double length = Math.sqrt(dx * dx + dy * dy);
        if (length == 0.0) {
            return Math.sqrt(mx * mx + my * my) <= tolerance;
        }
        return Math.abs(dx * my - dy * mx) / length <= tolerance;
    }
}

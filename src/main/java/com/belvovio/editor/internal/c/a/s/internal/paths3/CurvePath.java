package com.belvovio.editor.internal.c.a.s.internal.paths3;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

import java.awt.geom.Path2D;

/**
 * Closed path from an origin point along one line or cubic curve segment.
 */
class CurvePath extends Path2D.Double {
    public CurvePath(final PointF2 origin, final PointF2[] polygon, final int i, final int next) {
        moveTo(origin.getX(), origin.getY());

        // move to start
        lineTo(polygon[i].getX(), polygon[i].getY());

        if (next == 0 || next - i == 1) {
            // line to end of path
            lineTo(polygon[next].getX(), polygon[next].getY());
        } else {
            // make curve through the next three points
            curveTo(polygon[i + 1].getX(), polygon[i + 1].getY(),
                    polygon[i + 2].getX(), polygon[i + 2].getY(),
                    polygon[i + 3].getX(), polygon[i + 3].getY());
        }

        // close this path
        super.closePath();

    }
}

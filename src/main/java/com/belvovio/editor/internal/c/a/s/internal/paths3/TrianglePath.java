package com.belvovio.editor.internal.c.a.s.internal.paths3;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

import java.awt.geom.Path2D;

/**
 * Closed triangular path from an origin point through two other points.
 */
class TrianglePath extends Path2D.Double {
    public TrianglePath(final PointF2 origin, final PointF2 first, final PointF2 second) {
        moveTo(origin.getX(), origin.getY());
        lineTo(first.getX(), first.getY());
        lineTo(second.getX(), second.getY());

        // close this path
        super.closePath();
    }
}

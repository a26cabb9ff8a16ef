package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

/**
 * Helpers for arrays of points.
 */
public final class PointArrays {
    private PointArrays() {
    }

    /**
     * Returns a new array holding a copy of each point, so later changes to either array or its
     * points do not reach the other.
     */
    public static PointF[] copyOf(PointF[] points) {
        PointF[] copy = new PointF[points.length];
        for (int i = 0; i < points.length; i++) {
            copy[i] = points[i].Clone();
        }
        return copy;
    }
}

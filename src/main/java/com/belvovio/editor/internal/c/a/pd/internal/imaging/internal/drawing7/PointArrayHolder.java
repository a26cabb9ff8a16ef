/*
 * Wraps a two-dimensional PointF2 array; getPoints returns the stored array itself, not a copy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public class PointArrayHolder {
    private final PointF2[][] points;

    public PointArrayHolder(PointF2[][] points) {
        this.points = points;
    }

    public final PointF2[][] getPoints() { return points; }
}

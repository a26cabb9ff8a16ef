/*
 * Holds a reference point together with an x and y offset from it. The no-argument constructor
 * leaves origin null and both offsets zero.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

final class LocatedPoint {
    public LocatedPoint() {}

    LocatedPoint(PointF2 point, float offsetX, float offsetY) {
        origin = point;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    PointF2 origin;

    float offsetX;

    float offsetY;
}

/*
 * Offsets one compound-array band of a stroke the same way as OffsetReflection, but takes the side
 * point from the Conic, so shear and scale in the pen transform shape the offset.
 */
package com.belvovio.editor.internal.presentation.internal.alignment;

import com.belvovio.editor.internal.c.a.s.internal.geometry5.Conic;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;

public class PathReflection extends AbstractPathAlignment {

    private final float offsetX;

    private final float offsetY;

    private final Conic path;

    public PathReflection(float offsetX, float offsetY, Conic path) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.path = path;
    }

    @Override
    public BoundingBox getNormalOffset(float x, float y) {
        return reflectWithOffsets(x, y, this.offsetX, this.offsetY);
    }

    @Override
    public BoundingBox getOffset(float x, float y) {
        return reflectWithOffsets(x, y, 1.0f - this.offsetX, 1.0f - this.offsetY);
    }

    /**
     * Only offsets[0] and offsets[1] are read. The opposite side is their negation, and the
     * fractions interpolate between the two sides. A zero direction leaves the box as constructed.
     */
    private BoundingBox reflectWithOffsets(float x, float y, float offsetX, float offsetY) {
        BoundingBox r = new BoundingBox();
        if (x * x + y * y != 0.0f) {

            float[] offsets = this.path.solveForPoints(x, y);
            float x0 = offsets[0];
            float y0 = offsets[1];

            float x1 = -x0;
            float y1 = -y0;

            r.left = x0 + (x1 - x0) * offsetX;
            r.top = y0 + (y1 - y0) * offsetX;
            r.right = x0 + (x1 - x0) * offsetY;
            r.bottom = y0 + (y1 - y0) * offsetY;
        }
        return r;
    }
}

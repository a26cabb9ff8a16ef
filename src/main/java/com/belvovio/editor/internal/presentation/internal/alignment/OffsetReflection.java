/*
 * Offsets one compound-array band of a stroke. The points at fractions offsetX and offsetY are
 * taken along the line from one side of the perpendicular to the other.
 */
package com.belvovio.editor.internal.presentation.internal.alignment;

import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;

public class OffsetReflection extends AbstractPathAlignment {

    private final float radius;

    protected float offsetX;

    protected float offsetY;

    public OffsetReflection(float radius, float offsetX, float offsetY) {
        this.radius = radius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public BoundingBox getNormalOffset(float x, float y) {
        // getNormalOffset uses the fractions as given, while getOffset uses 1 minus each fraction,
        // which mirrors the band across the centre line.
        return reflectWithOffsets(x, y, this.offsetX, this.offsetY);
    }

    @Override
    public BoundingBox getOffset(float x, float y) {
        return reflectWithOffsets(x, y, 1.0f - this.offsetX, 1.0f - this.offsetY);
    }

    /**
     * With radius 2, direction (1,0), and fractions 0 and 0.3, the two sides are (0,-2) and (0,2).
     * left/top becomes (0,-2) and right/bottom becomes (0,-0.8). A zero direction leaves the box
     * as constructed.
     */
    protected BoundingBox reflectWithOffsets(float x, float y, float offsetX, float offsetY) {
        BoundingBox r = new BoundingBox();
        float mag = x * x + y * y;
        if (mag != 0.0f) {
            mag = (float) Math.sqrt(mag);
            float x0 = y * this.radius / mag;
            float y0 = -(x * this.radius) / mag;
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

package com.belvovio.editor.internal.geometry;

import com.belvovio.editor.internal.c.a.e.internal.region.Region2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

/**
 * Mutable offset vector[OffsetX1, OffsetY1, OffsetX2, OffsetY2].
 */
public class MarginOffsets {
    public float offsetX1;
    public float offsetY1;
    public float offsetX2;
    public float offsetY2;

    /**
     * Copy this instance's offset vector into {@code target}.
     */
    public void copyTo(MarginOffsets target) {
        target.offsetX1 = this.offsetX1;
        target.offsetY1 = this.offsetY1;
        target.offsetX2 = this.offsetX2;
        target.offsetY2 = this.offsetY2;
    }

    /**
     * Reset the offset vector to zero.
     */
    public void reset() {
        this.offsetX1 = 0;
        this.offsetY1 = 0;
        this.offsetX2 = 0;
        this.offsetY2 = 0;
    }

    /**
     * Swaps the 1/2 corner offsets.
     */
    public void swapCorners() {
        float tmpX = this.offsetX1;
        this.offsetX1 = this.offsetX2;
        this.offsetX2 = tmpX;

        float tmpY = this.offsetY1;
        this.offsetY1 = this.offsetY2;
        this.offsetY2 = tmpY;
    }

    /**
     * Region built from the midpoint of the offset corners at {@code marginX, marginY},
     * the midpoint of those corners moved by {@code val, width}, and the first corner.
     */
    public Region2.RegionSide sideOf(float marginX, float marginY, float val, float width) {
        float marginPt0X = marginX + offsetX1;
        float marginPt0Y = marginY + offsetY1;
        float marginPt1X = marginX + offsetX2;
        float marginPt1Y = marginY + offsetY2;
        float marginPt2X = marginX + val + offsetX1;
        float marginPt2Y = marginY + width + offsetY1;
        float marginPt3X = marginX + val + offsetX2;
        float marginPt3Y = marginY + width + offsetY2;

        return Region2.sideOf(
                new FloatPoint((marginPt0X + marginPt1X) / 2, (marginPt0Y + marginPt1Y) / 2),
                new FloatPoint((marginPt2X + marginPt3X) / 2, (marginPt2Y + marginPt3Y) / 2),
                new FloatPoint(marginPt0X, marginPt0Y)
        );
    }
}

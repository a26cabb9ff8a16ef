/*
 * Offsets each direction to one side only: the first offset stays on the path and the second lies
 * twice the half width away, on the side chosen by the constructor flag.
 */
package com.belvovio.editor.internal.core.imaging.engine.internal.alignment;

import com.belvovio.editor.internal.geometry.MarginOffsets;

/**
 * Offsets segments to one side only, by twice the width;
 * the side is chosen by the constructor flag.
 */
public class DoubleSidedPathAlignment extends AbstractPathAlignment {
    private float width;
    private boolean leftSide;

    public DoubleSidedPathAlignment(float width, boolean left) {
        this.width = width;
        this.leftSide = left;
    }

    public boolean isClosed() {
        return true;
    }

    public MarginOffsets getNormal(float dx, float dy) {
        MarginOffsets result = new MarginOffsets();

        float fLen2 = dx * dx + dy * dy;

        if (fLen2 == 0) {
            result.offsetX1 = 0;
            result.offsetY1 = 0;
            result.offsetX2 = 0;
            result.offsetY2 = 0;
        } else {
            float fLength = (float) Math.sqrt(fLen2);
            result.offsetX1 = 0;
            result.offsetY1 = 0;
            // Example: dx=3, dy=4 and width 1 give length 5 and offset (1.6, -1.2), or (-1.6, 1.2)
            // when leftSide is false; a zero vector gives no offset at all.
            result.offsetX2 = 2 * dy * width / fLength;
            result.offsetY2 = -2 * dx * width / fLength;
            if (!leftSide) {
                result.offsetX2 = -result.offsetX2;
                result.offsetY2 = -result.offsetY2;
            }
        }

        return result;
    }
}

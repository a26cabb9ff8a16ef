/*
 * Offsets each direction by the half width to both sides, and the second offset is always the
 * negation of the first.
 */
package com.belvovio.editor.internal.core.imaging.engine.internal.alignment;

import com.belvovio.editor.internal.geometry.MarginOffsets;

/**
 * Offsets segments symmetrically to both sides by the given width.
 */
public class LinearPathAlignment extends AbstractPathAlignment {
    private float width;

    public LinearPathAlignment(float width) {
        this.width = width;
    }

    @Override
    public MarginOffsets getNormal(float dx, float dy) {
        MarginOffsets result = new MarginOffsets();
        float fLen2 = dx * dx + dy * dy;

        // Example: dx=0, dy=2 and width 3 give (3,0) and (-3,0); a zero vector gives zero offsets
        // instead of dividing by a zero length.
        if (fLen2 == 0) {
            result.offsetX1 = 0;
            result.offsetY1 = 0;
        } else {
            float fLength = (float) Math.sqrt(fLen2);
            result.offsetX1 = dy * width / fLength;
            result.offsetY1 = -dx * width / fLength;
        }

        result.offsetX2 = -result.offsetX1;
        result.offsetY2 = -result.offsetY1;

        return result;
    }
}

/*
 * Gives symmetric stroke offsets. The first offset is the unit perpendicular (dy, -dx)/length,
 * scaled by width and by scaleX or scaleY; the second is its negation.
 */
package com.belvovio.editor.internal.core.imaging.engine.internal.alignment;

import com.belvovio.editor.internal.geometry.MarginOffsets;

/**
 * Scaling alignment mode.
 */
public class ScaledAlignment extends AbstractPathAlignment {

    private float width;
    private float scaleX;
    private float scaleY;

    public ScaledAlignment(float width, float scaleX, float scaleY) {
        this.width = width;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public MarginOffsets getNormal(float dx, float dy) {
        MarginOffsets mo = new MarginOffsets();
        float ls = dx*dx+dy*dy;
        if (ls == 0f) {
            mo.offsetX1 = 0;
            mo.offsetY1 = 0;
        } else {
            float l = (float)Math.sqrt(ls);
            // Example with dx=3, dy=4, width 1 and both scales 1: the length is 5, so the offsets
            // are (0.8, -0.6) and (-0.8, 0.6).
            mo.offsetX1 = dy*width*scaleX/l;
            mo.offsetY1 = -dx*width*scaleY/l;
        }
        mo.offsetX2 = -mo.offsetX1;
        mo.offsetY2 = -mo.offsetY1;
        return mo;
    }
}

package com.belvovio.editor.internal.core.imaging.engine.internal.alignment;

import com.belvovio.editor.internal.geometry.MarginOffsets;

/**
 * Scaling alignment mode for closed path.
 */
public class ScaledClosedAlignment extends AbstractPathAlignment {

    private float width;
    private boolean leftSide;
    private float scaleX;
    private float scaleY;

    public ScaledClosedAlignment(float width, boolean leftSide, float scaleX, float scaleY) {
        this.width = width;
        this.leftSide = leftSide;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public boolean isClosed() {
        return true;
    }

    @Override
    public MarginOffsets getNormal(float dx, float dy) {
        MarginOffsets mo = new MarginOffsets();
        // In the closed case the offsets span [0; width*2] to one side.
        // A zero-length direction gives zero offsets.
        float ls = dx*dx+dy*dy;
        if (ls == 0f) {
            mo.offsetX1 = 0;
            mo.offsetY1 = 0;
            mo.offsetX2 = 0;
            mo.offsetY2 = 0;
        } else {
            float l = (float)Math.sqrt(ls);
            // The first offset stays on the path itself, so the band lies wholly on one side.
            mo.offsetX1 = 0;
            mo.offsetY1 = 0;
            // The far offset is twice the width along the scaled unit normal. For example, dx=1,
            // dy=0, width=3 and scales 1 give (0, -6).
            mo.offsetX2 = 2*dy*width*scaleX/l;
            mo.offsetY2 = -2*dx*width*scaleY/l;
            if (!leftSide) {
                // the other side uses the reverse normal
                mo.offsetX2 = -mo.offsetX2;
                mo.offsetY2 = -mo.offsetY2;
            }
        }
        return mo;
    }
}

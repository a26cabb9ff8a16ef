/*
 * Takes the forward and reverse offsets computed by InterpolatedPathAlignment, then multiplies
 * their x parts by scaleX and their y parts by scaleY. t1, t2 and width go to the superclass
 * unchanged.
 */
package com.belvovio.editor.internal.core.imaging.engine.internal.alignment;

import com.belvovio.editor.internal.geometry.MarginOffsets;

public class ShearedAlignment extends InterpolatedPathAlignment {

    private float scaleX;
    private float scaleY;

    public ShearedAlignment(float t1, float t2, float width, float scaleX, float scaleY) {
        super(t1, t2, width);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public MarginOffsets getNormal(float dx, float dy) {
        MarginOffsets mo = super.getNormal(dx, dy);
        scale(mo);
        return mo;
    }

    @Override
    public MarginOffsets getReverseNormal(float dx, float dy) {
        MarginOffsets mo = super.getReverseNormal(dx, dy);
        scale(mo);
        return mo;
    }

    /**
     * Changes the object returned by super in place. For example, an offset (1, 2) with scales 2
     * and 0.5 becomes (2, 1).
     */
    private void scale(MarginOffsets mo) {
        mo.offsetX1 *= scaleX;
        mo.offsetY1 *= scaleY;
        mo.offsetX2 *= scaleX;
        mo.offsetY2 *= scaleY;
    }
}

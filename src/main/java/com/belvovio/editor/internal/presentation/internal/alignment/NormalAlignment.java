/*
 * Symmetric offsets along the tangent's unit normal (parY, −parX), with x scaled by ratioX·ratioY
 * and y by ratioX·ratioZ; the other side is the negation.
 */
package com.belvovio.editor.internal.presentation.internal.alignment;

import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;

public class NormalAlignment extends AbstractPathAlignment {
    private final float ratioX;
    private final float ratioY;
    private final float ratioZ;

    public NormalAlignment(float ratioX, float ratioY, float ratioZ) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        this.ratioZ = ratioZ;
    }

    @Override
    public BoundingBox getNormalOffset(float parX, float parY) {
        BoundingBox bounds = new BoundingBox();
        final float lengthSq = parX * parX + parY * parY;
        if (lengthSq == 0) {
            bounds.left = bounds.top = 0;
        } else {
            // Example: tangent (3,4) with ratios 2, 1, 1 has length 5 and gives left/top (1.6,
            // −1.2) and right/bottom (−1.6, 1.2). A zero tangent gives zeros.
            final float length = (float) Math.sqrt(lengthSq);
            bounds.left = parY * this.ratioX * this.ratioY / length;
            bounds.top = -(parX * this.ratioX * this.ratioZ) / length;
        }
        bounds.right = -bounds.left;
        bounds.bottom = -bounds.top;
        return bounds;
    }
}

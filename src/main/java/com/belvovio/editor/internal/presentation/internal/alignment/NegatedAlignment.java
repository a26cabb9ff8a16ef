/*
 * Symmetric offsets read from the Conic transform: the solver's vector is one side's offset and
 * its negation is the other's. For example, (2,−1) gives left/top (2,−1) and right/bottom (−2,1).
 */
package com.belvovio.editor.internal.presentation.internal.alignment;

import com.belvovio.editor.internal.c.a.s.internal.geometry5.Conic;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;

public class NegatedAlignment extends AbstractPathAlignment {
    private final Conic transform;

    public NegatedAlignment(Conic transform) {
        this.transform = transform;
    }

    @Override
    public BoundingBox getNormalOffset(float parX, float parY) {
        BoundingBox bounds = new BoundingBox();
        // A zero tangent skips the solver and yields zeros on both sides.
        if (parX * parX + parY * parY == 0f) {
            bounds.left = 0f;
            bounds.top = 0f;
        } else {
            float[] dtds = transform.solveForPoints(parX, parY);
            bounds.left = dtds[0];
            bounds.top = dtds[1];
        }
        bounds.right = -bounds.left;
        bounds.bottom = -bounds.top;
        return bounds;
    }
}

/*
 * Gives centered stroke offsets from a pen transform. The first offset is the point that
 * matrixFactory.solveForPoints returns for the direction, and the second is its negation. The
 * stroke therefore extends equally to both sides, and a zero-length direction gives zero offsets.
 */
package com.belvovio.editor.internal.core.imaging.engine.internal.alignment;

import com.belvovio.editor.internal.geometry.MarginOffsets;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Conic;

/**
 * Alignment using matrix transform alignment, not size or scale factor.
 */
public class TransformAlignment extends AbstractPathAlignment {

    private Conic matrixFactory;

    public TransformAlignment(Conic matrixFactory) {
        this.matrixFactory = matrixFactory;
    }

    @Override
    public MarginOffsets getNormal(float dx, float dy) {
        MarginOffsets mo = new MarginOffsets();
        // A zero-length direction gives zero offsets.
        float ls = dx*dx+dy*dy;
        // The solver is called only for a non-zero direction.
        if (ls == 0f) {
            mo.offsetX1 = 0;
            mo.offsetY1 = 0;
        } else {
            float[] point = matrixFactory.solveForPoints(dx, dy);
            mo.offsetX1 = point[0];
            mo.offsetY1 = point[1];
        }
        // The negation is applied in both branches, so the zero case yields four zeros.
        mo.offsetX2 = -mo.offsetX1;
        mo.offsetY2 = -mo.offsetY1;
        return mo;
    }
}

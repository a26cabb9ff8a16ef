/*
 * Computes one-sided stroke offsets for closed paths under a pen transform. For a direction (dx,
 * dy), the first offset is always the origin. The second is twice the negated point from
 * matrixFactory.solveForPoints, flipped as needed so it lies on the side chosen by leftSide.
 * isClosed reports true.
 */
package com.belvovio.editor.internal.core.imaging.engine.internal.alignment;

import com.belvovio.editor.internal.geometry.MarginOffsets;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Conic;
import com.belvovio.editor.internal.c.a.e.internal.region.Region2;

public class ClosedTransformAlignment extends AbstractPathAlignment {

    private boolean leftSide;
    private Conic matrixFactory;

    public ClosedTransformAlignment(boolean leftSide, Conic matrixFactory) {
        this.leftSide = leftSide;
        this.matrixFactory = matrixFactory;
    }

    @Override
    public boolean isClosed() {
        return true;
    }

    @Override
    public MarginOffsets getNormal(float dx, float dy) {
        MarginOffsets mo = new MarginOffsets();
        // In the closed case the offsets span [0; transformed normal*2] to one side.
        // A zero-length direction gives zero offsets.
        float ls = dx * dx + dy * dy;
        mo.offsetX1 = 0;
        mo.offsetY1 = 0;
        // A zero-length direction skips the solver, so both offsets stay zero.
        if (ls == 0f) {
            mo.offsetX2 = 0;
            mo.offsetY2 = 0;
        } else {
            float[] point = matrixFactory.solveForPoints(dx, dy);
            float nx = -point[0];
            float ny = -point[1];
            // With leftSide set, the normal is kept only where sideOf, measured against the
            // direction from the origin, reports RIGHT. Otherwise it must report LEFT, and in
            // either case a mismatch negates the normal.
            if (leftSide) {
                if (Region2.sideOf(new FloatPoint(0f, 0f), new FloatPoint(dx, dy), new FloatPoint(nx, ny)) != Region2.RegionSide.RIGHT) {
                    nx = -nx;
                    ny = -ny;
                }
            } else {
                if (Region2.sideOf(new FloatPoint(0f, 0f), new FloatPoint(dx, dy), new FloatPoint(nx, ny)) != Region2.RegionSide.LEFT) {
                    nx = -nx;
                    ny = -ny;
                }
            }
            // Doubling makes the span from 0 to 2n as wide as a centered span from -n to n.
            mo.offsetX2 = 2 * nx;
            mo.offsetY2 = 2 * ny;
        }
        return mo;
    }
}

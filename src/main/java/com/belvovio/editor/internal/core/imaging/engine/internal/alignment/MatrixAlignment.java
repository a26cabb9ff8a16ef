package com.belvovio.editor.internal.core.imaging.engine.internal.alignment;

import com.belvovio.editor.internal.geometry.MarginOffsets;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Conic;

/**
 * Alignment by matrix transform and offsets interval.
 */
public class MatrixAlignment extends AbstractPathAlignment {

    /**
     * Fractions run from the transformed point p (0) to its negation -p (1). Values outside [0;1]
     * extrapolate linearly.
     */
    private final float startFraction;
    private final float endFraction;
    private final Conic matrixFactory;

    public MatrixAlignment(float startFraction, float endFraction, Conic matrixFactory) {
        this.startFraction = startFraction;
        this.endFraction = endFraction;
        this.matrixFactory = matrixFactory;
    }

    @Override
    public MarginOffsets getNormal(float dx, float dy) {
        return getOffsets(dx, dy, this.startFraction, this.endFraction);
    }

    @Override
    public MarginOffsets getReverseNormal(float dx, float dy) {
        // The reverse direction measures both fractions from the other end, so a start of 0.25
        // becomes 0.75.
        return getOffsets(dx, dy, 1 - this.startFraction, 1 - this.endFraction);
    }

    /**
     * Gets offsets
     * @param dx x direction
     * @param dy y direction
     * @param left fraction for the first offset
     * @param right fraction for the second offset
     * @return margin offsets
     */
    private MarginOffsets getOffsets(float dx, float dy, float left, float right) {
        MarginOffsets mo = new MarginOffsets();
        // A zero-length direction gives zero offsets.
        float ls = dx * dx + dy * dy;
        if (ls != 0f) {
            float[] point = matrixFactory.solveForPoints(dx, dy);
            float px = point[0], py = point[1];
            float qx = -px, qy = -py;
            // Linear interpolation between p and -p: fraction 0 gives p, 0.5 gives the path point
            // and 1 gives -p.
            mo.offsetX1 = px + (qx - px) * left;
            mo.offsetY1 = py + (qy - py) * left;
            mo.offsetX2 = px + (qx - px) * right;
            mo.offsetY2 = py + (qy - py) * right;
        }
        return mo;
    }
}

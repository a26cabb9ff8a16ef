package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6;

/**
 * The blend of a gradient brush: at each position along the gradient (0..1), the factor of the
 * end color mixed into the start color (0 = start color, 1 = end color).
 */
public final class GradientSpec {
    private float[] factors;
    private float[] positions;

    /** A blend of one point: factor 1 at position 0. */
    public GradientSpec() {
        this(1);
    }

    /** A blend of {@code count} points, all factors and positions 0. */
    public GradientSpec(int count) {
        this.factors = new float[count];
        this.positions = new float[count];
        if (count == 1) {
            this.factors[0] = 1.0f;
        }
    }

    public float[] getFactors() {
        return this.factors;
    }

    public void setFactors(float[] value) {
        this.factors = value;
    }

    public float[] getPositions() {
        return this.positions;
    }

    public void setPositions(float[] value) {
        this.positions = value;
    }
}

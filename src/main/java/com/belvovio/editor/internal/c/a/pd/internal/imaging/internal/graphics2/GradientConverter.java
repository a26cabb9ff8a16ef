/*
 * Builds a gradient spec from a blend by copying the blend's factor and position arrays into new
 * arrays allocated here, so later changes to the spec's arrays do not reach the blend's arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Blend2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GradientSpec;

/**
 * The Class GradientConverter.
 */
public final class GradientConverter {
    /**
     * Instantiates a new gradient converter.
     */
    private GradientConverter() {
    }

    /**
     * Convert gradient.
     *
     * @param blend
     *            the blend
     * @return the gradient spec
     */
    public static GradientSpec convertGradient(Blend2 blend) {
        GradientSpec gradientSpec = new GradientSpec();
        float[] factors = blend.getFactors();
        float[] positions = blend.getPositions();
        // Each array is sized from its own source, so factors and positions keep their own
        // lengths; a null array from the blend throws NullPointerException here at length.
        gradientSpec.setFactors(new float[factors.length]);
        gradientSpec.setPositions(new float[positions.length]);
        // Copies the whole source array element by element into the array just set on the spec.
        System.arraycopy(factors, 0, gradientSpec.getFactors(), 0, factors.length);
        System.arraycopy(positions, 0, gradientSpec.getPositions(), 0, positions.length);
        return gradientSpec;
    }
}

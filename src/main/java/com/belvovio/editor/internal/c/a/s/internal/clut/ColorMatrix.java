/*
 * Applies a 3x3 color matrix, stored row by row, to the first three entries of a values array.
 * When twelve coefficients are given it also adds a per-channel offset, and both inputs and
 * outputs are clamped to 0..1.
 */
package com.belvovio.editor.internal.c.a.s.internal.clut;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.icc.ColorUtils;

public class ColorMatrix {
    private float[] coefficients;

    public ColorMatrix(float[] coeff) {
        if (coeff.length != 12 && coeff.length != 9)
            throw new ArgumentException("Matrix can have 12 or 9 elements only");
        // Keeps the caller's array itself, so later changes to it alter this matrix.
        coefficients = coeff;
    }

    public final void apply(float[] values) {
        float r = ColorUtils.clamp01(values[0]);
        float g = ColorUtils.clamp01(values[1]);
        float b = ColorUtils.clamp01(values[2]);

        // With identity coefficients and offsets of 0.1, an input red of 0.5 becomes 0.6, and 0.95
        // becomes 1.0 after clamping.
        float valR = coefficients[0] * r + coefficients[1] * g + coefficients[2] * b;
        float valG = coefficients[3] * r + coefficients[4] * g + coefficients[5] * b;
        float valB = coefficients[6] * r + coefficients[7] * g + coefficients[8] * b;

        // A 12-element matrix carries an additional offset per channel
        if (coefficients.length == 12) {
            valR += coefficients[9];
            valG += coefficients[10];
            valB += coefficients[11];
        }

        values[0] = ColorUtils.clamp01(valR);
        values[1] = ColorUtils.clamp01(valG);
        values[2] = ColorUtils.clamp01(valB);
    }
}

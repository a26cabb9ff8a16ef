/*
 * Three-lobe Lanczos kernel. The weight is sinc(x)·sinc(x/3) for |x| < 3 and zero beyond, using
 * the normalized sinc sin(πx)/(πx).
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

class LanczosKernel implements ResamplingKernel {
    @Override
    public double support() {
        return 3;
    }

    @Override
    public double weight(double value) {
        if (value < 0) value = -value;
        return value < 3 ? sinc(value) * sinc(value / 3) : 0;
    }

    private double sinc(double value) {
        // Returns the limit 1 at zero instead of computing 0/0.
        if (value == 0) {
            return 1;
        }

        value *= Math.PI;
        return ExtendedMath.sin(value) / value;
    }
}

package com.belvovio.editor.internal.c.a.pd.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.IccColorMath;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

/**
 * A row-major 3x3 matrix with an optional offset vector in elements 9..11. The array is kept by
 * reference, so later changes to it change the results.
 */
class ColorMatrix2 {
    private float[] coefficients;

    public ColorMatrix2(float[] coefficients) {
        if (coefficients.length != 12 && coefficients.length != 9)
            throw new ArgumentException2("Matrix can have 12 or 9 elements only");
        this.coefficients = coefficients;

    }

    /**
     * Reads and overwrites only the first three components. Both the inputs and the results pass
     * through ColorMath.clamp.
     */
    public void apply(float[] color) {
        float tail1 = IccColorMath.clamp01(color[0]);
        float tail2 = IccColorMath.clamp01(color[1]);
        float tail3 = IccColorMath.clamp01(color[2]);
        float head1 = (this.coefficients[0] * tail1) + (this.coefficients[1] * tail2) + (this.coefficients[2] * tail3);
        float head2 = (this.coefficients[3] * tail1) + (this.coefficients[4] * tail2) + (this.coefficients[5] * tail3);
        float head3 = (this.coefficients[6] * tail1) + (this.coefficients[7] * tail2) + (this.coefficients[8] * tail3);
        if (this.coefficients.length == 12) {
            head1 += this.coefficients[9];
            head2 += this.coefficients[10];
            head3 += this.coefficients[11];

        }
        color[0] = IccColorMath.clamp01(head1);
        color[1] = IccColorMath.clamp01(head2);
        color[2] = IccColorMath.clamp01(head3);
    }

}

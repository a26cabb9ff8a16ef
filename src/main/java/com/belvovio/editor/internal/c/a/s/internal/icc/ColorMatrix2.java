package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;

/**
 * 3x4 or 3x3 color transformation matrix
 */
public class ColorMatrix2 {
    /**
     * Coefficients
     */
    private float[] values;

    /**
     * Creates a matrix
     *
     * @param values Matrix values (3x4 matrix is stored as 12 values, 3x3 matrix is stored as 9 values)
     */
    public ColorMatrix2(float[] values) {
        if ((values.length != 12) && (values.length != 9)) {
            throw new ArgumentException("Matrix can have 12 or 9 elements only");
        }

        this.values = values;
    }

    /**
     * Applies matrix to a color.
     *
     * @param values Color components as floats (0...1 range)
     */
    public void apply(float[] values) {
        float x1 = ColorUtils.clamp01(values[0]);
        float y1 = ColorUtils.clamp01(values[1]);
        float z1 = ColorUtils.clamp01(values[2]);

        float e1 = this.values[0] * x1 + this.values[1] * y1 + this.values[2] * z1;
        float e2 = this.values[3] * x1 + this.values[4] * y1 + this.values[5] * z1;
        float e3 = this.values[6] * x1 + this.values[7] * y1 + this.values[8] * z1;
        if (this.values.length == 12) {
            e1 += this.values[9];
            e2 += this.values[10];
            e3 += this.values[11];
        }

        values[0] = ColorUtils.clamp01(e1);
        values[1] = ColorUtils.clamp01(e2);
        values[2] = ColorUtils.clamp01(e3);
    }
}

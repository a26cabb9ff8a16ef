/*
 * Applies a 3x3 matrix, optionally followed by three offsets, to the first three channels of a
 * color buffer in place, clamping both inputs and outputs to 0..1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;

class ColorMatrix2
{
    private float[] data;

    public ColorMatrix2(float[] data)
    {
        // Nine elements form a row-major 3x3 matrix; twelve add offsets for r, g and b in elements
        // 9 to 11.
        if (data.length != 12 && data.length != 9)
        {
            throw new ArgumentException("Matrix can have 12 or 9 elements only");
        }
        this.data = data;
    }

    public void transform(float[] component)
    {
        // clamp input values
        float v1 = IccColorMath.clamp01(component[0]);
        float v2 = IccColorMath.clamp01(component[1]);
        float v3 = IccColorMath.clamp01(component[2]);

        // apply transform
        float r = data[0] * v1 + data[1] * v2 + data[2] * v3;
        float g = data[3] * v1 + data[4] * v2 + data[5] * v3;
        float b = data[6] * v1 + data[7] * v2 + data[8] * v3;

        // have offsets?
        if (data.length == 12)
        {
            // Example: with an identity matrix and offset 0.2, an input of 0.9 becomes 1.1 here
            // and is clamped to 1 below.
            r += data[9];
            g += data[10];
            b += data[11];
        }

        // save output (clamped)
        component[0] = IccColorMath.clamp01(r);
        component[1] = IccColorMath.clamp01(g);
        component[2] = IccColorMath.clamp01(b);
    }
}

/*
 * Interpolating piecewise cubic of radius 3, one branch per unit of distance: 1 at 0 and 0 at 1, 2
 * and 3, e.g. weight(2) = -14/3 + 12 - 59/6 + 2.5 = 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters3;

public class CubicSupport3Filter extends CubicFilter {
    public CubicSupport3Filter()
    {
        setSupport(3f);
    }

    @Override
    public double weight(double input)
    {
        if (input < 0.0)
        {
            input = -input;
        }

        double tt = input * input;
        if (input <= 1.0)
        {
            return (4f / 3f) * tt * input - (7f / 3f) * tt + 1f;
        }
        if (input <= 2.0)
        {
            return -(7f / 12f) * tt * input + 3f * tt - (59f / 12f) * input + 2.5f;
        }
        if (input <= 3.0)
        {
            return (1f / 12f) * tt * input - (2f / 3f) * tt + (7f / 4f) * input - (3f / 2f);
        }
        return 0f;
    }
}

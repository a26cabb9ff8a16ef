/*
 * Windowed sinc kernel of radius 3: sinc(x) times sinc(x / 3), where sinc(t) = sin(πt) / (πt),
 * taken as 1 for |t| up to 1e-8 to avoid dividing by zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class LanczosFilter extends CubicFilter {
    public LanczosFilter() {
        setSupport(3.0);
    }

    @Override
    public double weight(double input) {
        if (input < 0f) {
            input = -input;
        }
        if (input < 3f) {
            return sinc(input) * sinc(input / 3f);
        }
        return 0f;
    }

    private static double sinc(double input) {
        if (ExtendedMath.abs(input) > 1.0E-08d) {
            double temp = 3.141592653589793d * input;
            return ExtendedMath.sin(temp) / temp;
        }
        return 1.0d;
    }
}

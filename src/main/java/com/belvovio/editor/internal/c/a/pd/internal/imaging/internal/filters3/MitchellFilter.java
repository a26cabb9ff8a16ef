/*
 * Cubic kernel of radius 2 from the B/C family with B = C = 1/3; both branches divide by 6, so
 * weight(0) = 8/9 and weight(1) = (-7/3 + 12 - 20 + 32/3) / 6 = 1/18.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters3;

public class MitchellFilter extends CubicFilter {
    private static final double ONE_THIRD = 1.0d / 3.0d;

    public MitchellFilter() {
        setSupport(2);
    }

    @Override
    public double weight(double input) {
        if (input < 0f) {
            input = -input;
        }
        double tt = input * input;
        if (input < 1f) {
            double value = 7.0 * (input * tt) + -12.0 * tt + 16.0 / 3.0;
            return value / 6.0;
        } else if (input < 2f) {
            double value = -7.0 / 3.0 * (input * tt) + 12.0 * tt + -20.0 * input + 32.0 / 3.0;
            return value / 6.0;
        }
        return 0f;
    }
}

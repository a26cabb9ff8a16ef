/*
 * Interpolating cubic kernel of radius 2, symmetric in its input: weight(0) is 1, weight(1) and
 * weight(2) are 0, and weight(0.5) is 0.5625.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters3;

public class CatmullRomFilter extends CubicFilter {
    public CatmullRomFilter() {
        setSupport(2.0);
    }

    @Override
    public double weight(double input) {
        if (input < 0) {
            input = -input;
        }
        double val = input * input;
        if (input <= 1) {
            return 1.5 * val * input - 2.5 * val + 1;
        }
        if (input <= 2) {
            return -0.5 * val * input + 2.5 * val - 4 * input + 2;
        }
        return 0;
    }
}

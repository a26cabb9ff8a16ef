package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters3;

/**
 * Bell kernel (InterpolationMode2.Bell, code 16): a quadratic B-spline of support 1.5.
 */
public class SimpleCubicFilter extends CubicFilter {
    public SimpleCubicFilter() {
        setSupport(1.5);
    }

    /**
     * Negative inputs are mirrored. Weight is 0.75 at 0 and falls to 0 at 1.5.
     */
    @Override
    public double weight(double input) {
        if (input < 0) {
            input = -input;
        }
        if (input < 0.5) {
            return 0.75 - input * input;
        }
        if (input < 1.5) {
            double t = input - 1.5;
            return 0.5 * t * t;
        }
        return 0;
    }
}

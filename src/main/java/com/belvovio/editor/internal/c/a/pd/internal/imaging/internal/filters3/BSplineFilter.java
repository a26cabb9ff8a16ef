/*
 * Cubic B-spline kernel of radius 2: 0.5|x|³ - x² + 2/3 below 1, (2 - |x|)³ / 6 below 2, zero
 * beyond; weight(0) is 2/3 and weight(1) is 1/6.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class BSplineFilter extends CubicFilter {
    public BSplineFilter() {
        setSupport(2);
    }

    @Override
    public double weight(double input) {
        if (input < 0f) {
            input = - input;
        }
        if (input < 1f) {
            double tt = input * input;
            return .5f * tt * input - tt + 2f / 3f;
        } else if (input < 2f) {
            input = 2f - input;
            return ExtendedMath.pow(input, 3.0) / 6f;
        }
        return 0f;
    }
}

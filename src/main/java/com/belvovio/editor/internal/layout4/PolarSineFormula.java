/*
 * For example, apply(2, 0, 1) gives 2, since atan2(1, 0) is π/2; at the origin atan2 gives 0, so
 * the result is 0.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Formula = a * sin(atan2(y, x))
 */
final class PolarSineFormula implements TernaryDoubleFunction
{
    @Override
    public final double apply(double a, double x, double y)
    {
        return a * Math.sin(Math.atan2(y, x));
    }
}

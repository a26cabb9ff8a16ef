package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

/**
 * Calculates a weight for an input pixel based on the Lanczos window of radius 3
 */
class LanczosKernel implements FilterKernel
{
    /**
     * Returns the radius
     */
    public double getRadius()
    {
        return 3.0;
    }

    /**
     * @param x A value
     * @return a value for the window function
     */
    public double evaluate(double x)
    {
        // The window is symmetric, so a negative distance gets the same weight as its positive
        // counterpart.
        x = x < 0 ? -x : x;
        // The weight is zero at and beyond the support of 3; for example, x = 1.5 gives
        // sinc(1.5)·sinc(0.5) ≈ −0.212·0.637 ≈ −0.135.
        if (x < 3)
            return sinc(x) * sinc(x / 3);
        return 0;
    }

    /**
     * Returns the value of the sinc function at x
     */
    private double sinc(double x)
    {
        // Avoids 0/0; the limit of sin(πx)/(πx) at 0 is 1.
        if (x == 0)
            return 1;
        x *= Math.PI;
        return MathUtils.sin(x) / x;
    }
}

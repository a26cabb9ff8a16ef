/*
 * Abstract one-dimensional curve whose subclasses supply evaluate. inverse finds an input in 0..1
 * for a given output by bisection, which assumes the curve rises from evaluate(0) to evaluate(1).
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

abstract class ToneCurve extends IccProfile
{
    protected float[] table;

    public ToneCurve()
    {
        this.table = null;
    }

    public void reset()
    {
    }

    public abstract float evaluate(float x);

    public float inverse(float y)
    {
        return bisect(y, 0, evaluate(0), 1, evaluate(1));
    }

    /**
     * An output at or below ya returns a, and one at or above yb returns b. Otherwise the interval
     * halves until it is at most 1e-5 wide, at most 17 halvings from 0..1, and the nearer end is
     * returned.
     */
    private float bisect(float y, float a, float ya, float b, float yb)
    {
        if (y <= ya)
        {
            return a;
        }
        if (y >= yb)
        {
            return b;
        }
        if ((b - a) <= 1e-5)
        {
            if (MathUtils.abs(y - ya) < MathUtils.abs(yb - y))
            {
                return a;
            }
            return b;
        }

        float xc = (a + b) / 2;
        float yc = evaluate(xc);

        if (y <= yc)
        {
            return bisect(y, a, ya, xc, yc);
        }

        return bisect(y, xc, yc, b, yb);
    }

    public abstract boolean isMonotonic();

    public float[] getTable()
    {
        return table;
    }

    public void setTable(float[] value)
    {
        table = value;
    }
}

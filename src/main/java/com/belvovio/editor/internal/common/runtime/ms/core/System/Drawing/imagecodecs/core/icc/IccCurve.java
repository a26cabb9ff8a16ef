/*
 * Base for one-dimensional curves: subclasses supply apply, and find inverts a non-decreasing
 * curve on [0, 1] by bisection.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.editor.internal.c.a.ms.System.msMath;

abstract class IccCurve extends IccTag {
    protected float[] _data = null;

    public void begin() {
    }

    public abstract float apply(float value);

    public float find(float value) {
        return find(value, 0, apply(0), 1, apply(1));
    }

    /**
     * Clamps to x0 or x1 when value lies outside [y0, y1]. Otherwise it halves the interval until
     * it is at most 1e-5 wide, which takes 17 levels, then returns the nearer end. Example: for
     * apply(x) = x*x, find(0.25) converges to about 0.5.
     */
    private float find(float value, float x0, float y0, float x1, float y1) {
        if (value <= y0)
            return x0;
        if (value >= y1)
            return x1;

        if (x1 - x0 <= 1e-5) {
            if (msMath.abs(value - y0) < msMath.abs(y1 - value))
                return x0;
            return x1;
        }

        float x = (x0 + x1) / 2;
        float y = apply(x);

        if (value <= y)
            return find(value, x0, y0, x, y);

        return find(value, x, y, x1, y1);
    }

    public abstract boolean isIdentity();

    /**
     * Returns the stored array itself, not a copy.
     */
    public float[] getData() {
        return _data;
    }

    public void setData(float[] value) {
        _data = value;
    }
}

/*
 * Base for tone curves: subclasses supply evaluate and isIdentity, and inverseEvaluate inverts
 * evaluate by bisection over [0, 1], which assumes the curve does not decrease.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

abstract class ToneCurve extends TagDataBase {

    protected float[] curve = null;

    public void reset() {
    }

    public abstract float evaluate(float x);

    public float inverseEvaluate(float y) {
        // A target at or beyond either end value returns that end's input, 0 or 1.
        return solveInverse(y, 0.0f, this.evaluate(0.0f), 1.0f, this.evaluate(1.0f));
    }

    // Bisection search for the input whose curve value matches val
    private float solveInverse(float val, float text, float ty, float tarm, float ta) {
        if (val <= ty) {
            return text;
        }
        if (val >= ta) {
            return tarm;
        }
        // Each call halves the interval, so about 17 halvings shrink it from width one to below
        // 1e-5; the end whose value is nearer then wins.
        if ((double) (tarm - text) <= 1.0E-5) {
            if (ExtendedMath.abs(val - ty) < ExtendedMath.abs(ta - val)) {
                return text;
            }
            return tarm;
        }
        float n = (text + tarm) / 2.0f;
        float y = this.evaluate(n);
        if (val <= y) {
            return solveInverse(val, text, ty, n, y);
        }
        return solveInverse(val, n, y, tarm, ta);
    }

    public abstract boolean isIdentity();

    public float[] getCurve() {
        return curve;
    }
    public void setCurve(float[] value) {
        curve = value;
    }
}

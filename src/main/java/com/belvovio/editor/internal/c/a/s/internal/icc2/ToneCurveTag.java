package com.belvovio.editor.internal.c.a.s.internal.icc2;

import com.belvovio.editor.internal.globalization.MathHelper;

public abstract class ToneCurveTag extends IccTag {

    /**
     * Null until read or setTable fills it.
     */
    protected float[] table = null;

   
    public void reset() {
    }

    public abstract float evaluate(float input);
    /**
     * Gets a value indicating whether the tone curve is linear.
     * @return True if the tone curve is linear; otherwise, false.
     */
    public abstract boolean isLinear();
    
    /**
     * Finds by bisection the input value that the curve maps to the given output value.
     *
     * @param x The output value.
     * @return The input value.
     */
    public final float evaluateInverse(float x) {
        // Assumes the curve is non-decreasing on [0, 1]. Targets at or below evaluate(0) give 0,
        // and targets at or above evaluate(1) give 1.
        return bisect(x, 0, evaluate(0), 1, evaluate(1));
    }

    /**
     * Each call halves the interval, so recursion ends after at most 17 levels, since 1/2^17 <
     * 1e-5.
     */
    private float bisect(float targetFp, float fp1, float fx1, float fp2, float fx2) {
        if (targetFp <= fx1) {
            return fp1;
        } else if (targetFp >= fx2) {
            return fp2;
        } else if ((fp2 - fp1) <= 1.0E-5) {
            // The interval is very small, so just return the closer of the two values
            if (MathHelper.abs(targetFp - fx1) < MathHelper.abs(fx2 - targetFp)) {
                return fp1;
            } else {
                return fp2;
            }
        } else {
            // Bisect the interval, and call again
            float fpMid = (fp1 + fp2) / 2.0f;
            float fxMid = evaluate(fpMid);
            if (targetFp <= fxMid) {
                return bisect(targetFp, fp1, fx1, fpMid, fxMid);
            } else {
                return bisect(targetFp, fpMid, fxMid, fp2, fx2);
            }
        }
    }

    public final float[] getTable() {
        return table;
    }
    public final void setTable(float[] value) {
        table = value;
    }
}

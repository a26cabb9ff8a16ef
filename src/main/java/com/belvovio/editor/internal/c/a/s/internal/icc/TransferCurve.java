package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Transfer curve
 */
abstract class TransferCurve extends TagData {
    /**
     * Tabulated samples.
     */
    protected float[] samples = null;

    /**
     * Initializes the curve.
     */
    public void initialize() {
    }

    /**
     * Apply curve to a value.
     */
    public abstract float evaluate(float v);

    /**
     * Invert curve
     */
    public float invert(float v) {
        return bisect(v, 0, evaluate(0), 1, evaluate(1));
    }

    /**
     * Inversion using bisection method
     */
    private float bisect(float v, float x0, float v0, float x1, float v1) {
        if (v <= v0) {
            return x0;
        }

        if (v >= v1) {
            return x1;
        }

        if ((x1 - x0) <= 0.00001) {
            return MathHelper.abs(v - v0) < MathHelper.abs(v1 - v) ? x0 : x1;
        }

        float xm = (x0 + x1) / 2;
        float vm = evaluate(xm);
        if (v <= vm) {
            return bisect(v, x0, v0, xm, vm);
        } else {
            return bisect(v, xm, vm, x1, v1);
        }
    }

    public abstract boolean isParametric();

    /**
     * Gets tabulated samples
     *
     * @return Tabulated samples or null if none were set.
     */
    public float[] getSamples() {
        return samples;
    }

    /**
     * Sets tabulated samples
     *
     * @param value Tabulated samples.
     */
    public void setSamples(float[] value) {
        samples = value;
    }
}

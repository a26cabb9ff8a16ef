/*
 * Subclasses supply evaluate and isIdentity; evaluateInverse is built on evaluate alone by
 * bisecting [0,1], and values holds whatever parameters a subclass reads or a caller sets.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags;

/**
 * One-dimensional curve that can be evaluated and numerically inverted
 */
public abstract class CurveTag extends Tag {
    protected float[] values;

    public void prepare() {
    }

    public abstract float evaluate(float value);

    public abstract boolean isIdentity();

    /**
     * Needs a curve that does not fall over [0,1]; an output at or below evaluate(0) gives 0, at
     * or above evaluate(1) gives 1.
     */
    public float evaluateInverse(float value) {
        return this.findInverse(value, 0f, this.evaluate(0f), 1f, this.evaluate(1f));
    }

    // bisection search over [xMin, xMax]
    private float findInverse(float y, float xMin, float yMin, float xMax, float yMax) {
        if (y <= yMin) {
            return xMin;
        }
        if (y >= yMax) {
            return xMax;
        }

        // The interval drops to at most 1e-5 after 17 halvings of [0,1], since 2^-17 is about
        // 7.6e-6; then the end whose output lies nearer y wins, a tie going to xMax.
        if ((xMax - xMin) <= 1e-5) {
            if (Math.abs(y - yMin) < Math.abs(yMax - y)) {
                return xMin;
            }
            return xMax;
        }

        float xAvg = 0.5f * (xMin + xMax);
        float yAvg = this.evaluate(xAvg);

        if (y <= yAvg) {
            return this.findInverse(y, xMin, yMin, xAvg, yAvg);
        }
        return this.findInverse(y, xAvg, yAvg, xMax, yMax);
    }

    public float[] getValues() {
        return this.values;
    }

    public void setValues(float[] values) {
        this.values = values;
    }
}

package com.belvovio.editor.internal.c.a.pd.internal.tags2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

//// ICC tags can contain three types of curves: parametric, table-based, and a single gamma value.
abstract public class TransferCurve extends TagBase {
    /// <summary>
    /// A table of normalized values in the given curve.
    /// </summary>
    protected float[] values;
    /**
     * Returns the stored array itself, so writes by the caller change the curve.
     */
    public final float[] getValues() {
        return values;
    }
    public final void setValues(float[] value) {
        values = value;
    }

    /// <summary>
    /// Resets the curve state; does nothing by default.
    /// </summary>
    public void reset() {
    }

    /// <summary>
    /// Evaluates the curve for the given value.
    /// </summary>
    /// <param name="input">A normalized input value.</param>
    /// <returns>The normalized output value of the curve.</returns>
    abstract public float evaluate(float input);

    /// <summary>
    /// Evaluates the curve for the given value in the inverse direction.
    /// </summary>
    /// <param name="input">A normalized input value.</param>
    /// <returns>The corresponding normalized output of the inverse curve.</returns>
    public final float evaluateInverse(float input) {
        // The search assumes the curve is non-decreasing on 0..1. Inputs outside the curve's end
        // values map to 0 or 1.
        return bisect(input, 0, evaluate(0), 1, evaluate(1));
    }

    /// <summary>
    /// Gets a boolean value indicating whether the curve is the identity curve.
    /// </summary>
    /// <value>
    /// <c>true</c> if the curve is the identity curve; otherwise, <c>false</c>.
    /// </value>
    abstract public boolean isIdentity();

    /// Finds by bisection the input whose curve value matches color.
    private float bisect(float color, float zeroValue, float zeroCurveResult, float oneValue, float oneCurveResult) {
        // Values at or beyond either end return that end, which also ends the recursion.
        if ((color <= zeroCurveResult)) {
            return zeroValue;
        }
        if ((color >= oneCurveResult)) {
            return oneValue;
        }
        // Once the interval is 0.00001 wide or less, the nearer end is returned. Halving from 1
        // reaches this after about 17 levels.
        if (oneValue - zeroValue <= 0.00001) {
            if (MathUtil.abs(color - zeroCurveResult) < MathUtil.abs(oneCurveResult - color)) {
                return zeroValue;
            }
            return oneValue;
        }
        float newValue = (zeroValue + oneValue) / 2;
        float newValuCurveResult = evaluate(newValue);
        if ((color <= newValuCurveResult)) {
            return bisect(color, zeroValue, zeroCurveResult, newValue, newValuCurveResult);
        }
        return bisect(color, newValue, newValuCurveResult, oneValue, oneCurveResult);
    }
}

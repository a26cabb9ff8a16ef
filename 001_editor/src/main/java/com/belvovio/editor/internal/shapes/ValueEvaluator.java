/*
 * Fills in the three hooks BaseEvaluator leaves open by delegating: values are converted with
 * MathUtil.toFloat, and indexed and formula lookups go straight to the Evaluable with the same
 * float argument.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.pdf.content.Evaluable;

class ValueEvaluator extends BaseEvaluator {
    ValueEvaluator(boolean isEvaluable, boolean[] hasValue, float width, float height, GeometryAdjust geometryAdjust, float factor, double[] point) {
        super(isEvaluable, hasValue, width, height, geometryAdjust, factor, point);
    }

    @Override
    protected float convertValue(double value, float f) {
        return MathUtil.toFloat(value, f);
    }

    @Override
    protected float evaluateByIndex(Evaluable evaluable, int index, float f) throws Exception {
        return evaluable.evaluateAt(index, f);
    }

    @Override
    protected float evaluateByFormula(Evaluable evaluable, String formula, float f) throws Exception {
        return evaluable.evaluate(formula, f);
    }
}

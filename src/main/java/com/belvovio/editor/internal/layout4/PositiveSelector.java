/*
 * Returns trueValue only when predicate is strictly positive; zero, negatives and NaN give
 * falseValue.
 */
package com.belvovio.editor.internal.layout4;

final class PositiveSelector implements TernaryDoubleFunction {
    @Override
    public final double apply(double predicate, double trueValue, double falseValue) {
        return predicate > 0 ? trueValue : falseValue;
    }
}

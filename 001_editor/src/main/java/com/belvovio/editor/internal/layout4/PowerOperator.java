/*
 * Raises the left value to the power of the right with Math.pow; the result's decimal places are
 * the sum of both operands', so 2 and 1 give 3.
 */
package com.belvovio.editor.internal.layout4;

final class PowerOperator extends LengthPairResolver {
    PowerOperator() {
    }

    @Override
    protected final ResultValue combine(NumericFieldValue left, NumericFieldValue right) {
        int decimalPlaces = left.getDecimalPlaces() + right.getDecimalPlaces();
        double result = Math.pow(left.doubleValue(), right.doubleValue());
        return NumericFieldValue.create(left, right, result, decimalPlaces);
    }

    @Override
    final int getKind() {
        return 2;
    }
}

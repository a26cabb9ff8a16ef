/*
 * Adds two numeric field values, keeping the larger decimal-place count of the two, and reports
 * kind 4.
 */
package com.belvovio.editor.internal.layout4;

final class SumOperation extends LengthPairResolver {
    @Override
    protected final ResultValue combine(NumericFieldValue left, NumericFieldValue right) {
        // e.g. 1.5 with 1 place plus 2.25 with 2 places gives 3.75 with 2.
        int filePos = Math.max(left.getDecimalPlaces(), right.getDecimalPlaces());
        return NumericFieldValue.create(left, right, left.doubleValue() + right.doubleValue(), filePos);
    }

    @Override
    final int getKind() {
        return 4;
    }
}

/*
 * Compares two numeric values for exact double equality and returns the answer as a BooleanValue.
 * Its kind is 7.
 */
package com.belvovio.editor.internal.layout4;

final class PathSegmentComparer extends LengthPairResolver {
    @Override
    protected final ResultValue combine(NumericFieldValue fromEnd, NumericFieldValue fromStart) {
        return new BooleanValue(fromEnd.doubleValue() == fromStart.doubleValue());
    }

    @Override
    final int getKind() {
        return 7;
    }
}

/*
 * Multiplies a list's values into a LengthValue3 for ListAggregator; with no values adjustForCount
 * gives 0.0, and emptyValue supplies a numeric field value of 0.0.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.support.internal.LengthValue3;

final class LengthAggregator extends ListAggregator {

    @Override
    protected final LengthValue3 accumulate(LengthValue3 accumulator, double value) {
        // The initial accumulator has no value, so the first value is taken as is and each later
        // one multiplies it: 2, 3, 4 give 2, 6, 24.
        return accumulator.hasValue() ? new LengthValue3(accumulator.getValue() * value) : new LengthValue3(value);
    }

    @Override
    protected final LengthValue3 adjustForCount(LengthValue3 accumulator, int count) {
        return accumulator.hasValue() 
                ? accumulator
                : new LengthValue3(0.0);
    }

    @Override
    protected final LengthValue3 initialAccumulator() {
        return new LengthValue3();
    }

    @Override
    protected final ResultValue emptyValue() {
        return new NumericFieldValue(0.0);
    }
}

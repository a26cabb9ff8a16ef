/*
 * Computes the minimum of the list values. accumulate starts from an unset LengthValue and keeps
 * the smaller value at each step, so 5, 2, 8 gives 2. A result that was never set becomes 0, and
 * an empty list yields numeric 0.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.LengthValue;

final class LengthClamper extends ListAggregator {

    @Override protected final LengthValue accumulate(LengthValue result, double listValue) {
        if (result.hasValue())
			return new LengthValue(Math.min(result.getValue(), listValue));

        return new LengthValue(listValue);
    }

    @Override protected final LengthValue adjustForCount(LengthValue accumValue, int count) {
        return accumValue.hasValue() ? accumValue : new LengthValue(0.0);
    }

    @Override protected final LengthValue initialAccumulator() {
        return new LengthValue();
    }

    @Override protected final ResultValue emptyValue() {
        return new NumericFieldValue(0.0);
    }
}

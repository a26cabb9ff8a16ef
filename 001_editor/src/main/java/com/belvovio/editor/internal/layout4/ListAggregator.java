package com.belvovio.editor.internal.layout4;

abstract class ListAggregator extends CompositeTask {

    @Override
    protected final ResultValue combine(NodeList2 nodes) {
        com.belvovio.editor.internal.support.internal.LengthValue3 accumulator = initialAccumulator();
        int count = 0;
        int max = 0;
        for (ResultValue item : nodes) {
            ResultValue n, value;
            // Items of kind 8 are replaced by emptyValue(). A resulting kind-0 item is skipped,
            // and is counted only when countsEmpty() is true.
            if ((value = (n = item).getKind() != 8 ? n : emptyValue()).getKind() == 0) {
                if (countsEmpty())
                    ++count;

                continue;
            }

            ++count;
            // Any other item that is not numeric stops the whole fold with a syntax error.
            if (!(value instanceof NumericFieldValue))
                return FieldError.syntaxError();

            // max keeps the largest decimal-place count seen, which is passed on to the numeric
            // result.
            max = maxExtent(max, (NumericFieldValue) value);
            accumulator = accumulate(accumulator, value.doubleValue());
        }

        com.belvovio.editor.internal.support.internal.LengthValue3 adjusted;
        // When adjustForCount gives an invalid value, the result is ZeroValueSingleton instead of
        // a numeric value.
        if ((adjusted = adjustForCount(accumulator, count)).isValid())
            return NumericFieldValue.create(nodes, adjusted.getValue(), max);

        return ZeroValueSingleton.INSTANCE;
    }

    protected com.belvovio.editor.internal.support.internal.LengthValue3 accumulate(com.belvovio.editor.internal.support.internal.LengthValue3 accumulator, double value) {
        return accumulator;
    }

    protected int maxExtent(int current, NumericFieldValue value) {
        return Math.max(current, value.getDecimalPlaces());
    }

    protected com.belvovio.editor.internal.support.internal.LengthValue3 adjustForCount(com.belvovio.editor.internal.support.internal.LengthValue3 accumulator, int count) {
        return accumulator;
    }

    protected com.belvovio.editor.internal.support.internal.LengthValue3 initialAccumulator() {
        return new com.belvovio.editor.internal.support.internal.LengthValue3(0.0);
    }

    protected ResultValue emptyValue() {
        return ZeroValueSingleton.INSTANCE;
    }

    protected boolean countsEmpty() {
        return true;
    }
    @Override
    final boolean isDeferred() {
        return true;
    }
    @Override
    protected final int minCount() {
        return 1;
    }
    @Override
    protected final int maxCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    protected final boolean isSkipped(int index) {
        return true;
    }
}

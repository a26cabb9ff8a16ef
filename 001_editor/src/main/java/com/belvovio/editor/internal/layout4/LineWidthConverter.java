/*
 * Takes exactly one argument and returns its absolute value as a numeric field value. It keeps the
 * argument's decimal places when the argument is already a NumericFieldValue and uses zero
 * otherwise.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class LineWidthConverter extends CompositeTask
{
    @Override
    protected final ResultValue combine(NodeList2 list)
    {
        NumericFieldValue numericValue;
        int decimalPlaces = (numericValue = (MapUtil.tryCast(list.get(0), NumericFieldValue.class))) != null
            ? numericValue.getDecimalPlaces() : 0;

        return NumericFieldValue.create(list.get(0), Math.abs(list.get(0).doubleValue()), decimalPlaces);
    }

    @Override
    protected final int minCount()
    {
        return 1;
    }

    @Override
    protected final int maxCount()
    {
        return 1;
    }

    /**
     * No argument position is ever skipped.
     */
    @Override
    protected final boolean isSkipped(int number) {
        return false;
    }
}

/*
 * Base for named choice fields that default to zero length and accept values passing either
 * non-negative matcher. It also provides helpers that turn a CSS value into a double.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefDouble;
import com.belvovio.editor.internal.support.internal.NumberUtil;

abstract class NumericAggregate extends ChoiceFieldBase {
    protected NumericAggregate(String name) {
        super(name, false, CssValue.ZERO_LENGTH,
                PropertyMatchers.anyOf(
                        PropertyMatchers.nonNegativeMatcher,
                        PropertyMatchers.nonNegativeTypeFiveMatcher));
    }

    /**
     * Only a column with exactly one item yields a value. Empty or multi-item columns give 0, and
     * so does a failed conversion.
     */
    static double sumColumn(ItemSet column) {
        double total = 0;
        if (column.getCount() == 1) {
            RefDouble amount = new RefDouble(0);
            tryGetDouble(column.first(), amount);
            total = amount.get();
        }

        return total;
    }

    protected static boolean tryGetDouble(CssValue value, RefDouble result) {
        double number = CssValueConverter.fontSizeOfValue(value);
        // A converter result equal to the negative of Double.MAX_VALUE is treated as a failed
        // conversion. The result is set to 0 and false is returned.
        if (NumberUtil.isEqual(number, -1.7976931348623157E308)) {
            result.set(0);
            return false;
        } else {
            result.set(number);
            return true;
        }
    }
}

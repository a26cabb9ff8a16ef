/*
 * Base for length choice fields that default to zero length and accept auto, type-five values or
 * any flag, with helpers that turn CSS values into numbers.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberUtil;

abstract class LengthChoiceField extends ChoiceFieldBase
{
    protected LengthChoiceField(String name)
    {
        super(name,
                false,
                CssValue.ZERO_LENGTH,
                PropertyMatchers.anyOf(PropertyMatchers.ofOperand(CssValue.AUTO),
                                       PropertyMatchers.typeFiveMatcher,
                                       PropertyMatchers.anyFlagMatcher));
    }

    static double singleFontSize(ItemSet items)
    {
        double fontSize;
        // A result of -Double.MAX_VALUE means the converter found no font size, and it becomes 0.
        if (NumberUtil.isEqual(fontSize = CssValueConverter.singleValueFontSize(items), -1.7976931348623157E308))
        {
            fontSize = 0;
        }
        return fontSize;
    }

    protected static double resolveLength(CssValue value, double baseValue)
    {
        double result = 0;
        switch (value.getValueType())
        {
            case 5:  // percentage
                // Scales by the base. Example: 50% of a base of 24 gives 12.
                result = ((PercentValue)value).getDoubleValue() * baseValue / 100.0;
                break;
            default:
                double fontSize;
                // Other value types use the converter's font size; if it returns
                // -Double.MAX_VALUE, the result stays 0.
                if (!NumberUtil.isEqual(fontSize = CssValueConverter.fontSizeOfValue(value), -1.7976931348623157E308))
                {
                    result = fontSize;
                }
                break;
        }
        return result;
    }
}

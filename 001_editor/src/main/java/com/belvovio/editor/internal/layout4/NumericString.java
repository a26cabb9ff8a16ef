/*
 * Stores a number as text, either a formatted double or given text, and evaluates it on demand
 * through a NumericParser, normalizing the parsed result.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class NumericString
{
    private String text;

    NumericString(double numericValue)
    {
        this.text = NumberFormatter.formatDouble(numericValue);
    }

    NumericString(String text)
    {
        // Text that StringUtils.hasChars rejects is stored as "0", so getValue still has an
        // operand to parse.
        if (!StringUtils.hasChars(text))
        {
            this.text = "0";
        }
        else
        {
            this.text = text;
        }
    }

    private double evaluate(NumericParser sg)
    {
        return NumericParser.parseOperand(text, sg);
    }

    final double getValue(NumericParser sg)
    {
        return MapUtil.normalizeDouble(evaluate(sg));
    }

    final String getString()
    {
        return text;
    }
}

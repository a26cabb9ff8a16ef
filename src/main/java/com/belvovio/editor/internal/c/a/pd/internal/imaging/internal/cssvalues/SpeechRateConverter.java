/*
 * Converts FillRule values to and from seven speech-rate keywords: x-slow through x-fast, plus
 * faster and slower. format switches on the getValue code, and tryParse switches on the normalized
 * text's position in a shared keyword table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FillRule;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class SpeechRateConverter extends KeywordConverter<FillRule>{
    /**
     * Table positions 0 to 6 match format's codes keyword for keyword, e.g. "faster" is index 5
     * and code 5, so both switches follow this order.
     */
    private static final KeywordTable keywords
        = new KeywordTable("x-slow", "slow", "medium", "fast", "x-fast", "faster", "slower");

    @Override
    public String format(FillRule value){
        // The cases appear in scrambled order, but dispatch is by value, so the order has no
        // effect. Codes outside 0 to 6 throw ArgumentException.
        switch (value.getValue())
        {
        case 4:
            return "x-fast";
        case 6:
            return "slower";
        case 3:
            return "fast";
        case 0:
            return "x-slow";
        case 1:
            return "slow";
        case 5:
            return "faster";
        case 2:
            return "medium";
        default:
            throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, FillRule[] outValue){
        // A match writes the constant to outValue[0] and returns true; any other position returns
        // false with the slot untouched.
        switch (SpeechRateConverter.keywords.indexOf(StringUtils.normalize(text)))
        {
        case 1:
            outValue[0] = FillRule.Slow;
            return true;
        case 4:
            outValue[0] = FillRule.XFast;
            return true;
        case 3:
            outValue[0] = FillRule.Fast;
            return true;
        case 5:
            outValue[0] = FillRule.Faster;
            return true;
        case 0:
            outValue[0] = FillRule.XSlow;
            return true;
        case 6:
            outValue[0] = FillRule.Slower;
            return true;
        case 2:
            outValue[0] = FillRule.Medium;
            return true;
        default:
            return false;
        }
    }
}

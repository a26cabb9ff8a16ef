package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FillRule;

/**
 * Converts speech-rate keywords to FillRule and back, including the relative "faster" and
 * "slower".
 */
class SpeechRateConverter extends EnumConverter<FillRule> {
    /**
     * Seven entries at 0..6. "faster" is 5 and "slower" is 6, and tryParse maps by these
     * positions, so keep the table and cases aligned.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "x-slow", //0
        "slow", //1
        "medium", //2
        "fast", //3
        "x-fast", //4
        "faster", //5
        "slower"//6
    );

    @Override
    public String format(FillRule value) {
        switch (value.getValue()) {
            case 0:
                return "x-slow";
            case 1:
                return "slow";
            case 2:
                return "medium";
            case 3:
                return "fast";
            case 4:
                return "x-fast";
            case 5:
                return "faster";
            case 6:
                return "slower";
            default:
                // Throws for getValue() outside 0..6.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, FillRule[] result) {
        // result needs one slot. Only a match at 0..6 writes result[0]; every other index returns
        // false.
        switch (SpeechRateConverter.keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = FillRule.XSlow;
                return true;
            case 1:
                result[0] = FillRule.Slow;
                return true;
            case 2:
                result[0] = FillRule.Medium;
                return true;
            case 3:
                result[0] = FillRule.Fast;
                return true;
            case 4:
                result[0] = FillRule.XFast;
                return true;
            case 5:
                result[0] = FillRule.Faster;
                return true;
            case 6:
                result[0] = FillRule.Slower;
                return true;
            default:
                return false;
        }
    }

}

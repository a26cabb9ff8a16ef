/*
 * Maps writing mode keywords ("horizontal-tb", "vertical-rl", "vertical-lr") to FilterMode
 * constants and back. format uses the constant's numeric value and tryParse the normalized
 * keyword's table position, and both follow the same 0 to 2 order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FilterMode;

class WritingModeConverter extends KeywordConverter<FilterMode> {
    /**
     * Position here equals the tryParse case label, so "vertical-lr" at 2 yields
     * FilterMode.VERTICAL_LR.
     */
    private static final KeywordTable keywords = new KeywordTable("horizontal-tb", "vertical-rl", "vertical-lr");

    @Override
    public String format(FilterMode value) {
        // Values 0 to 2 give the three keywords in table order. Any other value throws
        // ArgumentException.
        switch (value.getValue()) {
            case 0:
                return "horizontal-tb";
            case 1:
                return "vertical-rl";
            case 2:
                return "vertical-lr";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, FilterMode[] result) {
        // Success writes only result[0] and returns true. Text outside the table returns false
        // with result unchanged.
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = FilterMode.HORIZONTAL_TB;
                return true;
            case 1:
                result[0] = FilterMode.VERTICAL_RL;
                return true;
            case 2:
                result[0] = FilterMode.VERTICAL_LR;
                return true;
            default:
                return false;
        }
    }
}

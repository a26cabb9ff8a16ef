/*
 * Converts single text decoration keywords ("none", "underline", "overline", "line-through",
 * "blink") to TextDecorationValue constants and back. format accepts only the values 0, 1, 2, 4
 * and 8. tryParse maps one normalized keyword by its table position 0 to 4.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextDecorationValue;

class TextDecorationConverter extends KeywordConverter<TextDecorationValue> {
    /**
     * Table positions run 0 to 4 and are unrelated to the flag values; "line-through" is position
     * 3 but format expects value 4.
     */
    private static final KeywordTable keywords = new KeywordTable("none", "underline", "overline", "line-through",
                                                                  "blink");

    @Override
    public String format(TextDecorationValue value) {
        // decoration values are bit flags, so only single-flag values have a keyword
        switch (value.getValue()) {
            case 0:
                return "none";
            case 1:
                return "underline";
            case 2:
                return "overline";
            case 4:
                return "line-through";
            case 8:
                return "blink";
            // A combined value such as 3 reaches this branch and throws ArgumentException.
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, TextDecorationValue[] result) {
        // Each match stores one constant in result[0] and returns true. Any position outside 0 to
        // 4 returns false and leaves result unchanged.
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = TextDecorationValue.NONE;
                return true;
            case 1:
                result[0] = TextDecorationValue.UNDERLINE;
                return true;
            case 2:
                result[0] = TextDecorationValue.OVERLINE;
                return true;
            case 3:
                result[0] = TextDecorationValue.LINE_THROUGH;
                return true;
            case 4:
                result[0] = TextDecorationValue.BLINK;
                return true;
            default:
                return false;
        }
    }
}

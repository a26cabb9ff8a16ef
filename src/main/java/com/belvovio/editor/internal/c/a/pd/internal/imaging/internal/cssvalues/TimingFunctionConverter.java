/*
 * Converts a TimingFunction to and from six keywords. format switches on the function's numeric
 * value, 0 to 5, and returns the keyword at that position. tryParse normalizes the text, finds its
 * index in the keyword table and stores the matching constant in converted[0], returning true only
 * on a match.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TimingFunction;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class TimingFunctionConverter extends KeywordConverter<TimingFunction> {
    /**
     * The keyword positions 0 to 5 must match both the numeric values in format and the case
     * labels in tryParse. Adding or reordering a keyword means changing all three together.
     */
    private static final KeywordTable keywords = new KeywordTable("linear", "ease", "ease-in", "ease-out", "ease-in-out", "cubic-bezier");

    @Override
    public String format(TimingFunction value) {
        String result;
        switch (value.getValue()) {
            case 0:
                result = "linear";
                break;

            case 1:
                result = "ease";
                break;

            case 2:
                result = "ease-in";
                break;

            case 3:
                result = "ease-out";
                break;

            case 4:
                result = "ease-in-out";
                break;

            case 5:
                result = "cubic-bezier";
                break;

            default:
                // A numeric value outside 0 to 5 throws ArgumentException naming "value".
                throw new ArgumentException("value");
        }
        return result;
    }

    @Override
    public boolean tryParse(String value, TimingFunction[] converted) {
        // For example, "ease-in" is found at index 2 after normalizing and stores
        // TimingFunction.EASE_IN.
        switch (keywords.indexOf(StringUtils.normalize(value))) {
            case 0:
                converted[0] = TimingFunction.LINEAR;
                break;

            case 1:
                converted[0] = TimingFunction.EASE;
                break;

            case 2:
                converted[0] = TimingFunction.EASE_IN;
                break;

            case 3:
                converted[0] = TimingFunction.EASE_OUT;
                break;

            case 4:
                converted[0] = TimingFunction.EASE_IN_OUT;
                break;

            case 5:
                converted[0] = TimingFunction.CUBIC_BEZIER;
                break;

            default:
                // On an unknown keyword the method returns false and does not write to
                // converted[0], so the caller's slot keeps its earlier content.
                return false;
        }
        return true;
    }
}

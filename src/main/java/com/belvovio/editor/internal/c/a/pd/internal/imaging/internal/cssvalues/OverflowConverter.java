/*
 * Maps overflow keywords ("visible", "hidden", "scroll", "auto") to OverflowValue constants and
 * back. format switches on the constant's numeric value. tryParse switches on the keyword's
 * position in an alphabetically ordered table, so the two switches use different numberings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.OverflowValue;

class OverflowConverter extends KeywordConverter<OverflowValue> {
    /**
     * Alphabetical order puts "auto" at position 0 and "visible" at 3. These positions are the
     * tryParse case labels, not OverflowValue values.
     */
    private static final KeywordTable keywords = new KeywordTable("auto", "hidden", "scroll", "visible");

    @Override
    public String format(OverflowValue value) {
        // Value order differs from the table: 0 returns "visible" and 3 returns "auto". Values
        // outside 0 to 3 throw ArgumentException.
        switch (value.getValue()) {
            case 0:
                return "visible";
            case 1:
                return "hidden";
            case 2:
                return "scroll";
            case 3:
                return "auto";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, OverflowValue[] result) {
        // Success writes only result[0] and returns true. Text not found in the table returns
        // false with result unchanged.
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = OverflowValue.VISIBLE;
                return true;
            case 1:
                result[0] = OverflowValue.HIDDEN;
                return true;
            case 2:
                result[0] = OverflowValue.SCROLL;
                return true;
            case 3:
                result[0] = OverflowValue.AUTO;
                return true;
            default:
                return false;
        }
    }
}

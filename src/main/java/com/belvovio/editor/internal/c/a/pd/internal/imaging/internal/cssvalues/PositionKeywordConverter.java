/*
 * Converts between ByteOrder2 values and five keywords. format picks the word by the value's code,
 * 0 to 4, and throws ArgumentException for any other code. tryParse lowercases the input, finds
 * its index in the keyword table and writes the matching constant into values[0]. The table order
 * must match the tryParse cases.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ByteOrder2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class PositionKeywordConverter extends KeywordConverter<ByteOrder2> {
    private static final KeywordTable keywords = new KeywordTable(
            "below",
            "level",
            "above",
            "higher",
            "lower"
    );

    @Override
    public String format(final ByteOrder2 value) {
        switch (value.getCode()) {
            case 0:
                return "below";

            case 1:
                return "level";

            case 2:
                return "above";

            case 3:
                return "higher";

            case 4:
                return "lower";

            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(final String word, final ByteOrder2[] values) {
        // Matching ignores case: "ABOVE" becomes "above", which is index 2, so ByteOrder2.ABOVE is
        // stored and true is returned.
        switch (keywords.indexOf(StringUtils.toLowerCase(word))) {
            case 0:
                values[0] = ByteOrder2.BELOW;
                return true;

            case 1:
                values[0] = ByteOrder2.LEVEL;
                return true;

            case 2:
                values[0] = ByteOrder2.ABOVE;
                return true;

            case 3:
                values[0] = ByteOrder2.HIGHER;
                return true;

            case 4:
                values[0] = ByteOrder2.LOWER;
                return true;

            // An unknown word returns false and leaves values[0] unchanged.
            default:
                return false;
        }
    }
}

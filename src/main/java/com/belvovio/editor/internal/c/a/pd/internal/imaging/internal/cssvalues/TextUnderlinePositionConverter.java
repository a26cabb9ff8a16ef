/*
 * Maps text-underline-position keywords to and from TextUnderlinePosition values. format chooses a
 * keyword from the integer getValue() code. tryParse normalizes the text, finds its index in the
 * static keyword table and sets the caller's result[0] to the constant for that index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextUnderlinePosition;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class TextUnderlinePositionConverter extends KeywordConverter<TextUnderlinePosition> {
    /**
     * Table indexes drive tryParse: "over" 0, "under" 1, "left" 2, "right" 3.
     */
    private static final KeywordTable keywords = new KeywordTable("over", "under", "left", "right");

    @Override
    public String format(TextUnderlinePosition value) {
        // The format codes follow their own order. Code 2 emits "right" and code 3 emits "left",
        // while "left" sits at table index 2.
        switch (value.getValue()) {
            case 0: return "over";
            case 1: return "under";
            case 2: return "right";
            case 3: return "left";
            default:
                // Codes outside 0 to 3 throw ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, TextUnderlinePosition[] result) {
        // Example: "left" is found at index 2, so result[0] becomes LEFT. Text not in the table
        // returns false and leaves result[0] unchanged.
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = TextUnderlinePosition.OVER;
                return true;
            case 1:
                result[0] = TextUnderlinePosition.UNDER;
                return true;
            case 2:
                result[0] = TextUnderlinePosition.LEFT;
                return true;
            case 3:
                result[0] = TextUnderlinePosition.RIGHT;
                return true;
            default:
                return false;
        }
    }
}

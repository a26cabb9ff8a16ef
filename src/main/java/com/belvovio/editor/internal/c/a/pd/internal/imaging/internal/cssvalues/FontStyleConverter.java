/*
 * Converts font-style keywords to FontStyle constants through a normalized keyword-table lookup,
 * and maps a FontStyle value's code back to its keyword.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.FontStyle;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class FontStyleConverter extends KeywordConverter<FontStyle> {
    /**
     * Indices are italic=0, normal=1, oblique=2, and tryParse switches on these numbers.
     */
    private static final KeywordTable keywords = new KeywordTable("italic", "normal", "oblique");

    @Override
    public String format(FontStyle value) {
        // The code order differs from the table: 0 is "normal", 1 is "italic", 2 is "oblique"; any
        // other code throws ArgumentException.
        switch (value.getCode()) {
            default:
                throw new ArgumentException("value");
            case 0:
                return "normal";
            case 1:
                return "italic";
            case 2:
                return "oblique";
        }
    }

    @Override
    public boolean tryParse(String s, FontStyle[] rStyleValue) {
        // Example: "italic" is found at index 0 and stores FontStyle.ITALIC; an unmatched index
        // returns false and writes nothing into rStyleValue.
        switch (keywords.indexOf(StringUtils.normalize(s))) {
            default:
                return false;
            case 0:
                rStyleValue[0] = FontStyle.ITALIC;
                return true;
            case 1:
                rStyleValue[0] = FontStyle.NORMAL;
                return true;
            case 2:
                rStyleValue[0] = FontStyle.OBLIQUE;
                return true;
        }
    }
}

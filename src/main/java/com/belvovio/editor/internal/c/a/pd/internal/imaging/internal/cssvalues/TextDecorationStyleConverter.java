/*
 * Converts text-decoration-style keywords to and from TextDecorationStyle values. format uses the
 * integer getValue() code to choose a keyword. tryParse normalizes the text, finds its index in
 * the static keyword table and sets result[0] to the constant for that index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.TextDecorationStyle;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class TextDecorationStyleConverter extends KeywordConverter<TextDecorationStyle> {
    /**
     * The table is in alphabetical order and only drives tryParse: "dashed" is 0, "dotted" is 1,
     * "double" is 2, "solid" is 3 and "wavy" is 4.
     */
    private static final KeywordTable keywords = new KeywordTable("dashed", "dotted", "double", "solid", "wavy");

    @Override
    public String format(TextDecorationStyle value) {
        // The codes here follow their own numbering, separate from the table. For example, code 0
        // emits "dotted" and code 1 emits "dashed", so edits to one switch do not carry over to
        // the other.
        switch (value.getValue()) {
            case 0: return "dotted";
            case 1: return "dashed";
            case 2: return "solid";
            case 3: return "double";
            case 4: return "wavy";
            default:
                // Codes other than 0 to 4 throw ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, TextDecorationStyle[] result) {
        // Example: "double" sits at table index 2, so result[0] becomes DOUBLE. Unknown text
        // returns false and does not write to result[0].
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = TextDecorationStyle.DASHED;
                return true;
            case 1:
                result[0] = TextDecorationStyle.DOTTED;
                return true;
            case 2:
                result[0] = TextDecorationStyle.DOUBLE;
                return true;
            case 3:
                result[0] = TextDecorationStyle.SOLID;
                return true;
            case 4:
                result[0] = TextDecorationStyle.WAVY;
                return true;
            default:
                return false;
        }
    }
}

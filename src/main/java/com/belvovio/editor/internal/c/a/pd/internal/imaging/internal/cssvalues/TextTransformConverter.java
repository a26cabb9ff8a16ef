/*
 * Converts text-transform keywords to and from TextTransform2 values. format picks a string from
 * the integer getValue() code. tryParse normalizes the input, finds its index in the static table
 * and stores the constant for that index in result[0], returning false when nothing matches.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextTransform2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class TextTransformConverter extends KeywordConverter<TextTransform2> {
    /**
     * The table entries are all lowercase and set the tryParse indexes: "capitalize" 0,
     * "lowercase" 1, "none" 2, "uppercase" 3, "full-width" 4.
     */
    private static final KeywordTable keywords = new KeywordTable("capitalize", "lowercase", "none", "uppercase", "full-width");

    @Override
    public String format(TextTransform2 value) {
        // Codes are numbered separately from the table, and the strings are returned with the case
        // shown. For example, code 1 gives "Uppercase", code 3 gives "None" and code 4 gives
        // "full-width".
        switch (value.getValue()) {
            case 0: return "Capitalize";
            case 1: return "Uppercase";
            case 2: return "Lowercase";
            case 3: return "None";
            case 4: return "full-width";
            default:
                // Any code other than 0 to 4 throws ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, TextTransform2[] result) {
        // Example: "none" sits at table index 2, so result[0] becomes NONE. Indexes outside 0 to 4
        // return false without writing to result[0].
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = TextTransform2.CAPITALIZE;
                return true;
            case 1:
                result[0] = TextTransform2.LOWERCASE;
                return true;
            case 2:
                result[0] = TextTransform2.NONE;
                return true;
            case 3:
                result[0] = TextTransform2.UPPERCASE;
                return true;
            case 4:
                result[0] = TextTransform2.FULL_WIDTH;
                return true;
            default:
                return false;
        }
    }
}

/*
 * Converts white-space keywords to and from WhiteSpace2 values. format maps the integer getValue()
 * code to one of three keywords. tryParse normalizes the text, looks up its index in the static
 * keyword table and assigns the matching constant to result[0], returning whether a match was
 * found.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.WhiteSpace2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class WhiteSpaceConverter2 extends KeywordConverter<WhiteSpace2> {
    /**
     * The three entries share one order with the format codes and the tryParse cases: "collapse"
     * 0, "preserve" 1, "preserve-breaks" 2.
     */
    private static final KeywordTable keywords = new KeywordTable("collapse", "preserve", "preserve-breaks");

    @Override
    public String format(WhiteSpace2 value) {
        switch (value.getValue()) {
            case 0: return "collapse";
            case 1: return "preserve";
            case 2: return "preserve-breaks";
            default:
                // Codes outside 0 to 2 throw ArgumentException, and a null value fails at
                // getValue().
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, WhiteSpace2[] result) {
        // Example: "preserve-breaks" has index 2, which sets PRESERVE_BREAKS. Any other index
        // returns false and leaves result[0] untouched.
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = WhiteSpace2.COLLAPSE;
                return true;
            case 1:
                result[0] = WhiteSpace2.PRESERVE;
                return true;
            case 2:
                result[0] = WhiteSpace2.PRESERVE_BREAKS;
                return true;
            default:
                return false;
        }
    }
}

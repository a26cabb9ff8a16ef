/*
 * Converts text-auto-size keywords to and from TextAutoSize values. format turns the integer code
 * from getValue() into one of four keywords. tryParse normalizes the text, takes its index in the
 * static table and assigns the corresponding constant to result[0].
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextAutoSize;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class TextAutoSizeConverter extends KeywordConverter<TextAutoSize> {
    /**
     * The entry order, "auto" at 0 through "max-size" at 3, matches both the format codes and the
     * tryParse cases. For example, code 2 and index 2 both mean "text-size".
     */
    private static final KeywordTable keywords = new KeywordTable("auto", "font-size", "text-size", "max-size");

    @Override
    public String format(TextAutoSize value) {
        switch (value.getValue()) {
            case 0: return "auto";
            case 1: return "font-size";
            case 2: return "text-size";
            case 3: return "max-size";
            default:
                // Codes other than 0 to 3 throw ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, TextAutoSize[] result) {
        // The caller supplies result as a one-element out-parameter. It is written only when the
        // index is between 0 and 3.
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = TextAutoSize.AUTO;
                return true;
            case 1:
                result[0] = TextAutoSize.FONT_SIZE;
                return true;
            case 2:
                result[0] = TextAutoSize.TEXT_SIZE;
                return true;
            case 3:
                result[0] = TextAutoSize.MAX_SIZE;
                return true;
            default:
                // Unmatched text returns false and leaves result[0] as it was.
                return false;
        }
    }
}

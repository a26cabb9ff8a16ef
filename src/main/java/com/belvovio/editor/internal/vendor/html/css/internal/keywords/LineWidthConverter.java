/*
 * Converts LineWidth values to and from the keywords thin, medium and thick: format picks the word
 * from the value's number, and tryParse normalizes the text, finds its position in the keyword
 * table and stores the match in slot 0 of the caller's array.
 */
package com.belvovio.editor.internal.vendor.html.css.internal.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.css.keywords.EnumConverter;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.vendor.html.css.internal.values.LineWidth;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class LineWidthConverter extends EnumConverter<LineWidth> {
    /**
     * The table is in alphabetical order, so its positions differ from the numbers format uses:
     * medium is position 0 here but number 1 there.
     */
    private static final KeywordTable keywords = new KeywordTable("medium", "thick", "thin");

    LineWidthConverter() {
    }

    @Override
    public String format(LineWidth value) {
        switch (value.getValue()) {
            case 0:
                return "thin";
            case 1:
                return "medium";
            case 2:
                return "thick";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, LineWidth[] result) {
        // case labels are positions in the keyword table
        switch (keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = LineWidth.MEDIUM;
                return true;
            case 1:
                result[0] = LineWidth.THICK;
                return true;
            case 2:
                result[0] = LineWidth.THIN;
                return true;
            default:
                // An unknown word leaves result[0] as it was.
                return false;
        }
    }
}

/*
 * Converts Visibility2 values to and from none and all: format maps 0 to none and 1 to all and
 * throws for other numbers, and tryParse stores the item for the normalized text in slot 0 of the
 * caller's array.
 */
package com.belvovio.editor.internal.vendor.html.css.internal.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.css.keywords.EnumConverter;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.Visibility2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class Visibility2Converter extends EnumConverter<Visibility2> {
    /**
     * The order is the same as format's numbers, so position N parses to itemN.
     */
    private static final KeywordTable keywords = new KeywordTable("none", "all");

    Visibility2Converter() {
    }

    @Override
    public String format(Visibility2 value) {
        switch (value.getValue()) {
            case 0:
                return "none";
            case 1:
                return "all";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, Visibility2[] result) {
        // case labels are positions in the keyword table
        switch (keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = Visibility2.item0;
                return true;
            case 1:
                result[0] = Visibility2.item1;
                return true;
            default:
                // Unmatched text returns false without touching result[0].
                return false;
        }
    }
}

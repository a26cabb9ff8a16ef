/*
 * Converts WrapKind values to and from collapse and separate: format maps 0 to collapse and 1 to
 * separate and throws for other numbers, and tryParse writes the item for the normalized text into
 * slot 0 of the caller's array.
 */
package com.belvovio.editor.internal.vendor.html.css.internal.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.css.keywords.EnumConverter;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.WrapKind;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class WrapKindConverter extends EnumConverter<WrapKind> {
    /**
     * The order is the same as format's, so position 0, collapse, parses to item0 and position 1,
     * separate, to item1.
     */
    private static final KeywordTable keywords = new KeywordTable("collapse", "separate");

    WrapKindConverter() {
    }

    @Override
    public String format(WrapKind value) {
        switch (value.getValue()) {
            case 0:
                return "collapse";
            case 1:
                return "separate";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, WrapKind[] result) {
        // case labels are positions in the keyword table
        switch (keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = WrapKind.item0;
                return true;
            case 1:
                result[0] = WrapKind.item1;
                return true;
            default:
                // Unknown text leaves result[0] as it was.
                return false;
        }
    }
}

/*
 * Converts VerticalKind values to and from top and bottom: format maps number 0 to top and 1 to
 * bottom and throws for other numbers, and tryParse writes the item found for the normalized text
 * into slot 0 of the caller's array.
 */
package com.belvovio.editor.internal.vendor.html.css.internal.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.css.keywords.EnumConverter;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.VerticalKind;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class VerticalKindConverter extends EnumConverter<VerticalKind> {
    /**
     * The table is alphabetical, so bottom is position 0 yet number 1 in format; that is why
     * tryParse's case 0 stores item1 and case 1 stores item0.
     */
    private static final KeywordTable keywords = new KeywordTable("bottom", "top");

    VerticalKindConverter() {
    }

    @Override
    public String format(VerticalKind value) {
        switch (value.getValue()) {
            case 0:
                return "top";
            case 1:
                return "bottom";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, VerticalKind[] result) {
        // case labels are positions in the keyword table
        switch (keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = VerticalKind.item1;
                return true;
            case 1:
                result[0] = VerticalKind.item0;
                return true;
            default:
                return false;
        }
    }
}

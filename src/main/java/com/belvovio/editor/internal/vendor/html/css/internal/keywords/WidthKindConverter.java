/*
 * Converts WidthKind values to and from balance and auto; format maps 0 to balance and 1 to auto
 * and throws for other numbers, while tryParse stores the item for the normalized text in slot 0
 * of the caller's array.
 */
package com.belvovio.editor.internal.vendor.html.css.internal.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.css.keywords.EnumConverter;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.WidthKind;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class WidthKindConverter extends EnumConverter<WidthKind> {
    /**
     * balance comes first, matching format's number 0, so position N parses to itemN; reordering
     * the table means changing both switches.
     */
    private static final KeywordTable keywords = new KeywordTable("balance", "auto");

    WidthKindConverter() {
    }

    @Override
    public String format(WidthKind value) {
        switch (value.getValue()) {
            case 0:
                return "balance";
            case 1:
                return "auto";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, WidthKind[] result) {
        // case labels are positions in the keyword table
        switch (keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = WidthKind.item0;
                return true;
            case 1:
                result[0] = WidthKind.item1;
                return true;
            default:
                // Any other text returns false and writes nothing.
                return false;
        }
    }
}

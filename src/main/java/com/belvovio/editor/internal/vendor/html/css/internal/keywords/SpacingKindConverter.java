/*
 * Converts SpacingKind values to and from border-box, padding-box and content-box. format switches
 * on the value's number and throws for anything outside 0 to 2; tryParse normalizes the text,
 * takes its position in the keyword table and stores itemN for position N in slot 0 of the
 * caller's array.
 */
package com.belvovio.editor.internal.vendor.html.css.internal.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.css.keywords.EnumConverter;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.SpacingKind;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class SpacingKindConverter extends EnumConverter<SpacingKind> {
    /**
     * The table follows format's numbering, so position and item suffix coincide; its order is the
     * reverse of StrokeKindConverter's table.
     */
    private static final KeywordTable keywords = new KeywordTable("border-box", "padding-box", "content-box");

    SpacingKindConverter() {
    }

    @Override
    public String format(SpacingKind value) {
        switch (value.getValue()) {
            case 0:
                return "border-box";
            case 1:
                return "padding-box";
            case 2:
                return "content-box";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, SpacingKind[] result) {
        // case labels are positions in the keyword table
        switch (keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = SpacingKind.item0;
                return true;
            case 1:
                result[0] = SpacingKind.item1;
                return true;
            case 2:
                result[0] = SpacingKind.item2;
                return true;
            default:
                // No match leaves result[0] untouched.
                return false;
        }
    }
}

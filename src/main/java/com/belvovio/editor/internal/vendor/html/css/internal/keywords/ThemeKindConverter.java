/*
 * Converts ThemeKind values to and from nine keywords such as auto, avoid, page and avoid-column.
 * format switches on the value's number, 0 to 8, and throws ArgumentException for anything else;
 * tryParse normalizes the input, finds its position in the keyword table and writes the item with
 * the same suffix into slot 0 of the caller's array, returning false when the word is absent.
 */
package com.belvovio.editor.internal.vendor.html.css.internal.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.css.keywords.EnumConverter;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.ThemeKind;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ThemeKindConverter extends EnumConverter<ThemeKind> {
    /**
     * The order is the same as format's numbering, so position and item suffix coincide;
     * hyphenated words such as avoid-page are whole entries of their own, separate from avoid and
     * page.
     */
    private static final KeywordTable keywords = new KeywordTable("auto", "always", "avoid", "left", "right", "page", "column", "avoid-page", "avoid-column");

    ThemeKindConverter() {
    }

    @Override
    public String format(ThemeKind value) {
        switch (value.getValue()) {
            case 0:
                return "auto";
            case 1:
                return "always";
            case 2:
                return "avoid";
            case 3:
                return "left";
            case 4:
                return "right";
            case 5:
                return "page";
            case 6:
                return "column";
            case 7:
                return "avoid-page";
            case 8:
                return "avoid-column";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, ThemeKind[] result) {
        // case labels are positions in the keyword table
        switch (keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = ThemeKind.item0;
                return true;
            case 1:
                result[0] = ThemeKind.item1;
                return true;
            case 2:
                result[0] = ThemeKind.item2;
                return true;
            case 3:
                result[0] = ThemeKind.item3;
                return true;
            case 4:
                result[0] = ThemeKind.item4;
                return true;
            case 5:
                result[0] = ThemeKind.item5;
                return true;
            case 6:
                result[0] = ThemeKind.item6;
                return true;
            case 7:
                result[0] = ThemeKind.item7;
                return true;
            // For example, avoid-column is the last entry, position 8, which gives item8 and
            // matches format's case 8.
            case 8:
                result[0] = ThemeKind.item8;
                return true;
            default:
                return false;
        }
    }
}

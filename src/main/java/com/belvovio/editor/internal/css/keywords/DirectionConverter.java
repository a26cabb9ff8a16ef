/*
 * Converts the direction keywords "ltr" and "rtl" to and from FontWeight2 values, keyed on value 0
 * and 1 when formatting and on table index 0 and 1 when parsing.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.constants.internal.kinds.FontWeight2;
import com.belvovio.editor.internal.support.internal.KeywordTable;

class DirectionConverter extends EnumConverter<FontWeight2> {
    private static final KeywordTable directionNames = new KeywordTable("ltr", "rtl");

    @Override
    public String format(FontWeight2 value) {
        // Any value other than 0 or 1 throws ArgumentException.
        switch (value.getValue()) {
            case 0:
                return "ltr";
            case 1:
                return "rtl";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, FontWeight2[] result) {

        // Matching is case-insensitive: "RTL" becomes "rtl", which is index 1, and that gives
        // item1. Text that matches neither keyword returns false and leaves result[0] unchanged.
        switch (directionNames.indexOf(StringHelper.toLowerCase(value))) {
            case 0:
                result[0] = FontWeight2.item0;
                return true;
            case 1:
                result[0] = FontWeight2.item1;
                return true;
        }
        return false;
    }
}

/*
 * Converts the keywords normal and small-caps to and from SmallCapsValue constants, by table
 * position when parsing and by numeric value when formatting.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SmallCapsValue;

class SmallCapsConverter extends EnumConverter<SmallCapsValue> {
    /**
     * Position 0 is normal and 1 is small-caps; tryParse relies on this order.
     */
    private static final KeywordTable keywords = new KeywordTable("normal", "small-caps");

    @Override
    public String format(SmallCapsValue value) {
        // Only values 0 and 1 have keywords; any other value throws ArgumentException.
        switch (value.getValue()) {
            case 0:
                return "normal";
            case 1:
                return "small-caps";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, SmallCapsValue[] result) {
        // Text absent from the table after normalization returns false and leaves result[0] unset.
        switch (keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = SmallCapsValue.NORMAL;
                return true;
            case 1:
                result[0] = SmallCapsValue.SMALL_CAPS;
                return true;
            default:
                return false;
        }
    }
}

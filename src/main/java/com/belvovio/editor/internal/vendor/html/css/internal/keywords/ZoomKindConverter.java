/*
 * Converts ZoomKind values to and from stretch, repeat, round and space. format switches on
 * numbers 0 to 3 and throws ArgumentException for any other; tryParse normalizes the text, finds
 * its position in the keyword table and stores the item with that suffix in slot 0 of the caller's
 * array.
 */
package com.belvovio.editor.internal.vendor.html.css.internal.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.css.keywords.EnumConverter;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.ZoomKind;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ZoomKindConverter extends EnumConverter<ZoomKind> {
    /**
     * The table order equals format's numbering, so the two switches list the words in the same
     * sequence; inserting a word in the middle shifts every later position.
     */
    private static final KeywordTable keywords = new KeywordTable("stretch", "repeat", "round", "space");

    ZoomKindConverter() {
    }

    @Override
    public String format(ZoomKind value) {
        switch (value.getValue()) {
            case 0:
                return "stretch";
            case 1:
                return "repeat";
            case 2:
                return "round";
            case 3:
                return "space";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, ZoomKind[] result) {
        // case labels are positions in the keyword table
        switch (keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = ZoomKind.item0;
                return true;
            case 1:
                result[0] = ZoomKind.item1;
                return true;
            case 2:
                result[0] = ZoomKind.item2;
                return true;
            case 3:
                result[0] = ZoomKind.item3;
                return true;
            default:
                // No match returns false and leaves result[0] unchanged.
                return false;
        }
    }
}

/*
 * Converts ViewKind values to and from left, right, both and none: format switches on numbers 0 to
 * 3 and throws otherwise, while tryParse looks up the normalized text in the keyword table and
 * stores the matching item in slot 0 of the caller's array.
 */
package com.belvovio.editor.internal.vendor.html.css.internal.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.css.keywords.EnumConverter;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.ViewKind;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ViewKindConverter extends EnumConverter<ViewKind> {
    /**
     * The table is alphabetical, so its positions do not follow format's numbering; tryParse's
     * cases translate one into the other.
     */
    private static final KeywordTable keywords = new KeywordTable("both", "left", "none", "right");

    ViewKindConverter() {
    }

    @Override
    public String format(ViewKind value) {
        switch (value.getValue()) {
            case 0:
                return "left";
            case 1:
                return "right";
            case 2:
                return "both";
            case 3:
                return "none";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, ViewKind[] result) {
        // case labels are positions in the keyword table
        switch (keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                // For example, both is position 0 but format's case 2, hence item2.
                result[0] = ViewKind.item2;
                return true;
            case 1:
                result[0] = ViewKind.item0;
                return true;
            case 2:
                result[0] = ViewKind.item3;
                return true;
            case 3:
                result[0] = ViewKind.item1;
                return true;
            default:
                return false;
        }
    }
}

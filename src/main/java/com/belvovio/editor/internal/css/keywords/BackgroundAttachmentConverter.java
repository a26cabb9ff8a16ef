/*
 * Maps the two keywords "scroll" and "fixed" to and from TabKind constants. format returns the
 * keyword for integer 0 or 1. tryParse finds the normalized text's position in keywords and writes
 * item0 or item1 into result[0].
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.TabKind;

class BackgroundAttachmentConverter extends EnumConverter<TabKind> {
    private static final KeywordTable keywords = new KeywordTable("scroll", "fixed");

    @Override
    public String format(TabKind value) {
        switch (value.getValue()) {
            case 0:
                return "scroll";
            case 1:
                return "fixed";
            default:
                // Integers other than 0 and 1 throw ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, TabKind[] result) {
        // "fixed" normalizes to position 1 and yields item1 with true. Any other position returns
        // false and leaves result[0] unchanged.
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0:
                result[0] = TabKind.item0;
                return true;
            case 1:
                result[0] = TabKind.item1;
                return true;
            default:
                return false;
        }
    }
}

/*
 * Maps the two keywords "normal" and "break-word" to and from MarginKind constants. format returns
 * the keyword for integer 0 or 1. tryParse normalizes the text, finds its position in keywords and
 * stores item0 or item1 in result[0].
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.MarginKind;

class OverflowWrapConverter extends EnumConverter<MarginKind> {
    private static final KeywordTable keywords = new KeywordTable("normal", "break-word");

    @Override
    public String format(MarginKind value) {
        switch (value.getValue()) {
            case 0:
                return "normal";
            case 1:
                return "break-word";
            default:
                // Any integer other than 0 or 1 throws ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, MarginKind[] result) {
        // "break-word" is position 1 and gives item1 with true. Unknown text returns false and
        // leaves result[0] unchanged.
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0:
                result[0] = MarginKind.item0;
                return true;
            case 1:
                result[0] = MarginKind.item1;
                return true;
            default:
                return false;
        }
    }
}

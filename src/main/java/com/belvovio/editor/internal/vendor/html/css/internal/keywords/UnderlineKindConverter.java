/*
 * Converts UnderlineKind values to and from the keywords open and closed; format throws for any
 * number but 0 or 1, and tryParse stores the matching item in slot 0 of the caller's array.
 */
package com.belvovio.editor.internal.vendor.html.css.internal.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.css.keywords.EnumConverter;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.UnderlineKind;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class UnderlineKindConverter extends EnumConverter<UnderlineKind> {
    /**
     * Position 0 is open and position 1 is closed, the same order format uses.
     */
    private static final KeywordTable keywords = new KeywordTable("open", "closed");

    UnderlineKindConverter() {
    }

    @Override
    public String format(UnderlineKind value) {
        switch (value.getValue()) {
            case 0:
                return "open";
            case 1:
                return "closed";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, UnderlineKind[] result) {
        // case labels are positions in the keyword table
        switch (keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = UnderlineKind.item0;
                return true;
            case 1:
                result[0] = UnderlineKind.item1;
                return true;
            default:
                // Any other text, once normalized, returns false and leaves result[0] alone.
                return false;
        }
    }
}

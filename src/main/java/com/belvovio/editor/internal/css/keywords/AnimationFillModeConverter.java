/*
 * Maps the four keywords "none", "forwards", "backwards" and "both" to and from SizeKind
 * constants. format reads value.getValue() and returns the keyword for 0 to 3. tryParse looks up
 * the normalized text in keywords and stores item0 to item3 in result[0]. Position n in the table,
 * case n in format and itemn in tryParse name the same word: "backwards" is 2 in all three.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.SizeKind;

class AnimationFillModeConverter extends EnumConverter<SizeKind> {
    private static final KeywordTable keywords = new KeywordTable("none", "forwards", "backwards", "both");

    @Override
    public String format(SizeKind value) {
        switch (value.getValue()) {
            case 0:
                return "none";
            case 1:
                return "forwards";
            case 2:
                return "backwards";
            case 3:
                return "both";
            default:
                // An integer outside 0 to 3 throws ArgumentException, so format never returns
                // null.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, SizeKind[] result) {
        // An unknown word returns false and leaves result[0] as the caller set it.
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0:
                result[0] = SizeKind.item0;
                return true;
            case 1:
                result[0] = SizeKind.item1;
                return true;
            case 2:
                result[0] = SizeKind.item2;
                return true;
            case 3:
                result[0] = SizeKind.item3;
                return true;
            default:
                return false;
        }
    }
}

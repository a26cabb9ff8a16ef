/*
 * Maps the five keywords "flex-start", "flex-end", "center", "baseline" and "stretch" to and from
 * PaddingKind constants. format returns the keyword for integers 0 to 4 and throws
 * ArgumentException for any other. tryParse normalizes the text, takes its position in keywords
 * and stores item0 to item4 in result[0]. Position n, case n and itemn always refer to the same
 * word: "baseline" is 3 in all three.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.PaddingKind;

public class FlexAlignmentConverter3 extends EnumConverter<PaddingKind> {
    private static final KeywordTable keywords = new KeywordTable("flex-start", "flex-end", "center", "baseline", "stretch");

    @Override
    public String format(PaddingKind value) {
        switch (value.getValue()) {
            case 0:
                return "flex-start";
            case 1:
                return "flex-end";
            case 2:
                return "center";
            case 3:
                return "baseline";
            case 4:
                return "stretch";
            default:
                // A null value throws NullPointerException at getValue() before reaching this
                // default.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, PaddingKind[] result) {
        // result needs at least one slot when text matches. A false return leaves result[0] as the
        // caller set it.
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0:
                result[0] = PaddingKind.item0;
                return true;
            case 1:
                result[0] = PaddingKind.item1;
                return true;
            case 2:
                result[0] = PaddingKind.item2;
                return true;
            case 3:
                result[0] = PaddingKind.item3;
                return true;
            case 4:
                result[0] = PaddingKind.item4;
                return true;
            default:
                return false;
        }
    }
}

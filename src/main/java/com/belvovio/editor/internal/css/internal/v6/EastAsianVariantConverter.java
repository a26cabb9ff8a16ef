/*
 * Converts the ten East Asian variant keywords to integer codes and back. The keywords table and
 * nameAt list the names in the same order, so tryIndexOf writes the table position unchanged and
 * nameAt reverses it exactly. A code or name outside the set ends in ArgumentException rather than
 * a fallback value.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class EastAsianVariantConverter extends KeywordConverterBase {
    /**
     * Positions run from "normal" at 0 to "ruby" at 9. They must stay aligned with the cases in
     * nameAt, because tryIndexOf copies the position straight into result.
     */
    private static final NameIndex keywords = new NameIndex("normal",
            "jis78", "jis83", "jis90", "jis04", "simplified", "traditional", "full-width", "proportional-width", "ruby");

    @Override
    public String nameAt(int index) {
        // Only 0 to 9 are accepted; anything else, such as 10 or -1, throws.
        switch (index) {
            case 0:
                return "normal";
            case 1:
                return "jis78";
            case 2:
                return "jis83";
            case 3:
                return "jis90";
            case 4:
                return "jis04";
            case 5:
                return "simplified";
            case 6:
                return "traditional";
            case 7:
                return "full-width";
            case 8:
                return "proportional-width";
            case 9:
                return "ruby";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result) {
        // The name is normalized before the lookup. For example, "simplified" sits at position 5,
        // so result[0] becomes 5, and nameAt(5) gives "simplified" back. result must have at least
        // one element, but it is touched only when a name matches.
        switch (keywords.indexOf(StringHelper.normalize(name))) {
            case 0:
                result[0] = 0;
                return true;
            case 1:
                result[0] = 1;
                return true;
            case 2:
                result[0] = 2;
                return true;
            case 3:
                result[0] = 3;
                return true;
            case 4:
                result[0] = 4;
                return true;
            case 5:
                result[0] = 5;
                return true;
            case 6:
                result[0] = 6;
                return true;
            case 7:
                result[0] = 7;
                return true;
            case 8:
                result[0] = 8;
                return true;
            case 9:
                result[0] = 9;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }
}

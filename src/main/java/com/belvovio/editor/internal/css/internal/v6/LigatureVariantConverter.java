/*
 * Converts ligature-variant keywords to integer codes and back. The keywords table and nameAt
 * share one order, from "normal" at 0 to "no-contextual" at 9, so tryIndexOf's result is the table
 * position itself. Each enabling keyword is directly followed by its "no-" counterpart, so every
 * "no-" code is one more than the code of its positive form, for example 2 and 3.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class LigatureVariantConverter extends KeywordConverterBase {
    /**
     * Ten names; their positions are the codes that tryIndexOf writes and that nameAt must return
     * the same word for.
     */
    private static final NameIndex keywords = new NameIndex("normal",
            "none", "common-ligatures", "no-common-ligatures", "discretionary-ligatures", "no-discretionary-ligatures",
            "historical-ligatures", "no-historical-ligatures", "contextual", "no-contextual");

    @Override
    public String nameAt(int index) {
        // Codes outside 0 to 9, including negatives, throw ArgumentException.
        switch (index) {
            case 0:
                return "normal";
            case 1:
                return "none";
            case 2:
                return "common-ligatures";
            case 3:
                return "no-common-ligatures";
            case 4:
                return "discretionary-ligatures";
            case 5:
                return "no-discretionary-ligatures";
            case 6:
                return "historical-ligatures";
            case 7:
                return "no-historical-ligatures";
            case 8:
                return "contextual";
            case 9:
                return "no-contextual";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result) {
        // After normalization, a match copies its position into result[0] and returns true. For
        // example, "historical-ligatures" gives 6. An unmatched name reaches the default branch
        // and throws, leaving result as it was.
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

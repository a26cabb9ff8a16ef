package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Converts the five strength-level keywords to the codes 0 to 4 and back. Codes increase with
 * strength, from "x-weak" at 0 to "x-strong" at 4, with "medium" at 2. The keywords table follows
 * the same order, so tryIndexOf stores the position unchanged.
 */
public class StrengthLevelConverter extends KeywordConverterBase {
    private static final NameIndex keywords = new NameIndex("x-weak",
            "weak", "medium", "strong", "x-strong");

    @Override
    public String nameAt(int index) {
        // Codes outside 0 to 4, including negatives, throw ArgumentException.
        switch (index) {
            case 0:
                return "x-weak";
            case 1:
                return "weak";
            case 2:
                return "medium";
            case 3:
                return "strong";
            case 4:
                return "x-strong";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result) {
        // After normalization, "strong" is found at position 3, so result[0] becomes 3. An
        // unmatched name throws from the default branch, leaving result untouched.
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
            default:
                throw new ArgumentException("token");
        }
    }
}

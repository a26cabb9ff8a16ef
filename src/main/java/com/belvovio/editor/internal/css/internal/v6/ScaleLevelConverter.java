/*
 * Converts the five scale-level keywords, from "x-low" through "x-high", to the codes 0 to 4 and
 * back. Codes rise with the level, "medium" sits at 2, and tryIndexOf writes the table position
 * unchanged, so nameAt reverses it exactly.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ScaleLevelConverter extends KeywordConverterBase {
    private static final NameIndex keywords = new NameIndex("x-low",
            "low", "medium", "high", "x-high");

    @Override
    public String nameAt(int index) {
        // Codes outside 0 to 4 throw ArgumentException.
        switch (index) {
            case 0:
                return "x-low";
            case 1:
                return "low";
            case 2:
                return "medium";
            case 3:
                return "high";
            case 4:
                return "x-high";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result) {
        // The name is normalized before the lookup. For example, "high" is at position 3 and
        // yields result[0] = 3. Names outside the table reach the default branch and throw, with
        // result unwritten.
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

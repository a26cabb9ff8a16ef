package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Converts the five widget-state keywords to the codes 0 to 4 and back. The keywords table and
 * nameAt use one order, from "auto" at 0 to "disabled" at 4, so tryIndexOf stores the table
 * position as the code, and nameAt of that code returns the same word.
 */
public class WidgetStateConverter extends KeywordConverterBase {
    private static final NameIndex keywords = new NameIndex("auto",
            "normal", "active", "inactive", "disabled");

    @Override
    public String nameAt(int index) {
        // Codes outside 0 to 4 throw ArgumentException.
        switch (index) {
            case 0:
                return "auto";
            case 1:
                return "normal";
            case 2:
                return "active";
            case 3:
                return "inactive";
            case 4:
                return "disabled";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result) {
        // The name is normalized first. For example, "inactive" sits at position 3, so result[0]
        // becomes 3 and the method returns true. A name outside the table reaches the default
        // branch and throws, leaving result unchanged.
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
                throw new ArgumentException("value");
        }
    }
}

/*
 * Converts the eight vertical-align keywords to codes and back. nameAt orders the codes as
 * baseline, sub, super, top, text-top, middle, bottom, text-bottom. The keywords table uses a
 * different order, so tryIndexOf translates each table position into the matching nameAt code.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class VerticalAlignConverter extends KeywordConverterBase {
    /**
     * The cases in tryIndexOf are keyed on positions in this list. Changing the order here without
     * remapping them would return codes for the wrong keywords.
     */
    private static final NameIndex keywords = new NameIndex("baseline",
            "middle", "sub", "super", "text-top", "text-bottom", "top", "bottom");

    @Override
    public String nameAt(int index) {
        // Codes outside 0 to 7 throw ArgumentException.
        switch (index) {
            case 0:
                return "baseline";
            case 1:
                return "sub";
            case 2:
                return "super";
            case 3:
                return "top";
            case 4:
                return "text-top";
            case 5:
                return "middle";
            case 6:
                return "bottom";
            case 7:
                return "text-bottom";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result) {
        // For example, "middle" is table position 1, and nameAt(5) gives "middle", so result[0]
        // becomes 5. Likewise "top" at position 6 becomes 3. Positions 0 and 4 (baseline,
        // text-top) keep their value. An unmatched name throws.
        switch (keywords.indexOf(StringHelper.normalize(name))) {
            case 0:
                result[0] = 0;
                return true;
            case 1:
                result[0] = 5;
                return true;
            case 2:
                result[0] = 1;
                return true;
            case 3:
                result[0] = 2;
                return true;
            case 4:
                result[0] = 4;
                return true;
            case 5:
                result[0] = 7;
                return true;
            case 6:
                result[0] = 3;
                return true;
            case 7:
                result[0] = 6;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }
}

/*
 * Converts text-align keywords to codes and back. nameAt makes "left" 0, "right" 1, "center" 2 and
 * "justify" 3, while the keywords table is alphabetical. tryIndexOf therefore remaps every table
 * position to the nameAt code.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TextAlignConverter extends KeywordConverterBase {
    private static final NameIndex keywords = new NameIndex("center",
            "justify", "left", "right");

    @Override
    public String nameAt(int index) {
        // Codes outside 0 to 3 throw ArgumentException.
        switch (index) {
            case 0:
                return "left";
            case 1:
                return "right";
            case 2:
                return "center";
            case 3:
                return "justify";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result) {
        // Table positions map as center 0→2, justify 1→3, left 2→0 and right 3→1, so
        // nameAt(result[0]) always returns the matched word. An unmatched name throws.
        switch (keywords.indexOf(StringHelper.normalize(name))) {
            case 0:
                result[0] = 2;
                return true;
            case 1:
                result[0] = 3;
                return true;
            case 2:
                result[0] = 0;
                return true;
            case 3:
                result[0] = 1;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }
}

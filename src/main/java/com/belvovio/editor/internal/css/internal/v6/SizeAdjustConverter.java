/*
 * Converts the four size-adjust keywords to the codes 0 to 3 and back. The table order matches
 * nameAt, so the code is the keyword's table position, and a round trip through tryIndexOf then
 * nameAt returns the same word.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class SizeAdjustConverter extends KeywordConverterBase {
    private static final NameIndex keywords = new NameIndex("auto",
            "font-size", "text-size", "max-size");

    @Override
    public String nameAt(int index) {
        // Codes outside 0 to 3 throw ArgumentException.
        switch (index) {
            case 0:
                return "auto";
            case 1:
                return "font-size";
            case 2:
                return "text-size";
            case 3:
                return "max-size";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result) {
        // The name is normalized first. For example, "text-size" is at position 2, so result[0]
        // becomes 2 and the method returns true. A name not in the table reaches the default
        // branch and throws before result is written.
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
            default:
                throw new ArgumentException("value");
        }
    }
}

/*
 * Converts text-decoration keywords to codes and back. The codes are 0, 1, 2, 4 and 8 rather than
 * consecutive, so the five table positions are translated to those values.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TextDecorationConverter extends KeywordConverterBase {
    private static final NameIndex keywords = new NameIndex("none",
            "underline", "overline", "line-through", "blink");

    @Override
    public String nameAt(int index) {
        // Only the codes 0, 1, 2, 4 and 8 name a keyword. Codes in between, such as 3 or 5, fall
        // to the default branch and throw ArgumentException.
        switch (index) {
            case 0:
                return "none";
            case 1:
                return "underline";
            case 2:
                return "overline";
            case 4:
                return "line-through";
            case 8:
                return "blink";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result) {
        // Positions 0 to 2 keep their value. Position 3 ("line-through") becomes 4, and position 4
        // ("blink") becomes 8, which are the codes nameAt accepts. Any other lookup result throws
        // before result is written.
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
                result[0] = 4;
                return true;
            case 4:
                result[0] = 8;
                return true;
            default:
                throw new ArgumentException("token");
        }
    }
}

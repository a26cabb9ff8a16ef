/*
 * Converts the six system-font keywords to the codes 0 to 5 and back. nameAt and the keywords
 * table list the names in the same order, from "caption" at 0 to "status-bar" at 5, so tryIndexOf
 * writes the table position as the code.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class SystemFontConverter extends KeywordConverterBase {
    /**
     * Position in this list is the code, so the list must keep the same order as the cases in
     * nameAt.
     */
    private static final NameIndex keywords = new NameIndex("caption",
            "icon", "menu", "message-box", "small-caption", "status-bar");

    @Override
    public String nameAt(int index) {
        // Codes outside 0 to 5 throw ArgumentException.
        switch (index) {
            case 0:
                return "caption";
            case 1:
                return "icon";
            case 2:
                return "menu";
            case 3:
                return "message-box";
            case 4:
                return "small-caption";
            case 5:
                return "status-bar";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result) {
        // The name is normalized before the lookup. For example, "message-box" is at position 3,
        // so result[0] becomes 3. Any other lookup result throws without touching result.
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
            default:
                throw new ArgumentException("token");
        }
    }
}

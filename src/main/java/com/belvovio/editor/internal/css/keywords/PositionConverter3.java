/*
 * Maps five position keywords to and from TextKind constants. The keywords table is alphabetical,
 * while format uses the order left, right, top, bottom, center. tryParse therefore cannot use the
 * table position directly as the itemn number and remaps it: the text's position picks the itemn
 * whose number is that word's case in format. Changing either order means rewriting the mapping in
 * tryParse.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.TextKind;

class PositionConverter3 extends EnumConverter<TextKind> {
    /**
     * Alphabetical positions: "bottom" 0, "center" 1, "left" 2, "right" 3, "top" 4.
     */
    private static final KeywordTable keywords = new KeywordTable("bottom", "center", "left", "right", "top");

    @Override
    public String format(TextKind value) {
        // The case numbers here follow the left, right, top, bottom, center order, not the table
        // order.
        switch (value.getValue()) {
            case 0:
                return "left";
            case 1:
                return "right";
            case 2:
                return "top";
            case 3:
                return "bottom";
            case 4:
                return "center";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, TextKind[] result) {
        // Example: "top" is table position 4 and becomes item2, matching case 2 in format;
        // "bottom" is position 0 and becomes item3. A word not in the table returns false and
        // leaves result[0] unchanged.
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0:
                result[0] = TextKind.item3;
                return true;
            case 1:
                result[0] = TextKind.item4;
                return true;
            case 2:
                result[0] = TextKind.item0;
                return true;
            case 3:
                result[0] = TextKind.item1;
                return true;
            case 4:
                result[0] = TextKind.item2;
                return true;
            default:
                return false;
        }
    }
}

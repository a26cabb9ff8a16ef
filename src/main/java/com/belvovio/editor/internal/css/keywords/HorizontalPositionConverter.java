/*
 * Converts in both directions between the eleven keywords in keywords and TableKind constants.
 * format switches on value.getValue() and returns the keyword for 0 to 10. tryParse normalizes the
 * text, finds its position in the table and stores item0 to item10 in result[0]. Table position n,
 * format case n and itemn in tryParse name the same word, so a new keyword must be inserted at the
 * same place in all three.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.TableKind;

class HorizontalPositionConverter extends EnumConverter<TableKind> {
    /**
     * Positions run 0 to 10: "left" is 2, "center" is 4, "right" is 6, and "rightwards" is 10.
     */
    private static final KeywordTable keywords = new KeywordTable("left-side", "far-left", "left", "center-left", "center", "center-right", "right", "far-right", "right-side", "leftwards", "rightwards");

    @Override
    public String format(TableKind value) {
        // Integers outside 0 to 10 reach the default and throw ArgumentException. A null value
        // throws NullPointerException first.
        switch (value.getValue()) {
            case 0:
                return "left-side";
            case 1:
                return "far-left";
            case 2:
                return "left";
            case 3:
                return "center-left";
            case 4:
                return "center";
            case 5:
                return "center-right";
            case 6:
                return "right";
            case 7:
                return "far-right";
            case 8:
                return "right-side";
            case 9:
                return "leftwards";
            case 10:
                return "rightwards";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, TableKind[] result) {
        // Example: text that normalizes to "center-right" is position 5 and yields item5 with
        // true. result is written only on a match.
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0:
                result[0] = TableKind.item0;
                return true;
            case 1:
                result[0] = TableKind.item1;
                return true;
            case 2:
                result[0] = TableKind.item2;
                return true;
            case 3:
                result[0] = TableKind.item3;
                return true;
            case 4:
                result[0] = TableKind.item4;
                return true;
            case 5:
                result[0] = TableKind.item5;
                return true;
            case 6:
                result[0] = TableKind.item6;
                return true;
            case 7:
                result[0] = TableKind.item7;
                return true;
            case 8:
                result[0] = TableKind.item8;
                return true;
            case 9:
                result[0] = TableKind.item9;
                return true;
            case 10:
                result[0] = TableKind.item10;
                return true;
            // Any other position, including the one for unknown text, returns false without
            // throwing.
            default:
                return false;
        }
    }
}

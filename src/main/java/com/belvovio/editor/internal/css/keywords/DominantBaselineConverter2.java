/*
 * Converts in both directions between the twelve keywords listed in keywords and RowKind
 * constants. format returns the keyword for integers 0 to 11 and throws for anything else.
 * tryParse normalizes the text, takes its position in keywords and stores item0 to item11 in
 * result[0]. The order differs from AlignmentBaselineConverter2: here "use-script" is second and
 * "central" is sixth. Each converter's table, its format cases and its itemn constants must stay
 * aligned with each other, not with the other converter.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.RowKind;

class DominantBaselineConverter2 extends EnumConverter<RowKind> {
    /**
     * The positions here are the ones tryParse switches on: "central" is 6 and becomes item6, and
     * "mathematical" is 11 and becomes item11.
     */
    private static final KeywordTable keywords = new KeywordTable("baseline", "use-script", "before-edge", "text-before-edge", "after-edge", "text-after-edge", "central", "middle", "ideographic", "alphabetic", "hanging", "mathematical");

    @Override
    public String format(RowKind value) {
        // A null value throws NullPointerException at getValue() before the switch runs.
        switch (value.getValue()) {
            case 0:
                return "baseline";
            case 1:
                return "use-script";
            case 2:
                return "before-edge";
            case 3:
                return "text-before-edge";
            case 4:
                return "after-edge";
            case 5:
                return "text-after-edge";
            case 6:
                return "central";
            case 7:
                return "middle";
            case 8:
                return "ideographic";
            case 9:
                return "alphabetic";
            case 10:
                return "hanging";
            case 11:
                return "mathematical";
            default:
                // Integers outside 0 to 11 throw ArgumentException instead of returning a keyword.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, RowKind[] result) {
        // result needs at least one slot when a keyword matches. It is written only on a match, so
        // a false return leaves the caller's value in place.
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0:
                result[0] = RowKind.item0;
                return true;
            case 1:
                result[0] = RowKind.item1;
                return true;
            case 2:
                result[0] = RowKind.item2;
                return true;
            case 3:
                result[0] = RowKind.item3;
                return true;
            case 4:
                result[0] = RowKind.item4;
                return true;
            case 5:
                result[0] = RowKind.item5;
                return true;
            case 6:
                result[0] = RowKind.item6;
                return true;
            case 7:
                result[0] = RowKind.item7;
                return true;
            case 8:
                result[0] = RowKind.item8;
                return true;
            case 9:
                result[0] = RowKind.item9;
                return true;
            case 10:
                result[0] = RowKind.item10;
                return true;
            case 11:
                result[0] = RowKind.item11;
                return true;
            // Any position outside 0 to 11 returns false, so unknown text never throws here.
            default:
                return false;
        }
    }
}

/*
 * Converts in both directions between the twelve keywords listed in keywords and ParagraphKind
 * constants. format switches on the integer from value.getValue() and returns the keyword for 0 to
 * 11. tryParse passes the text through StringHelper.normalize, finds its position in the static
 * keywords table, and stores the matching ParagraphKind constant in result[0]. Table position n,
 * case n in format and itemn in tryParse all refer to the same keyword, so a new keyword has to go
 * in at the same position in all three places.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.ParagraphKind;

class AlignmentBaselineConverter2 extends EnumConverter<ParagraphKind> {
    /**
     * Static and final, so every instance shares it. Its order fixes the indices tryParse switches
     * on: "central" is position 4 and becomes item4.
     */
    private static final KeywordTable keywords = new KeywordTable("auto", "baseline", "before-edge", "text-before-edge", "central", "middle", "after-edge", "text-after-edge", "ideographic", "alphabetic", "hanging", "mathematical");

    @Override
    public String format(ParagraphKind value) {
        // A null value throws NullPointerException at getValue() before the switch runs. The
        // returned strings are spelled exactly as in keywords, so the output of format is a word
        // tryParse can look up.
        switch (value.getValue()) {
            case 0:
                return "auto";
            case 1:
                return "baseline";
            case 2:
                return "before-edge";
            case 3:
                return "text-before-edge";
            case 4:
                return "central";
            case 5:
                return "middle";
            case 6:
                return "after-edge";
            case 7:
                return "text-after-edge";
            case 8:
                return "ideographic";
            case 9:
                return "alphabetic";
            case 10:
                return "hanging";
            case 11:
                return "mathematical";
            default:
                // Any integer outside 0 to 11 lands here and throws instead of returning null or a
                // default keyword.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, ParagraphKind[] result) {
        // result is a one-element out array that is written only on a match. On a false return it
        // keeps whatever the caller put there. Example: text that normalizes to "middle" is found
        // at position 5 and yields item5 with true.
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0:
                result[0] = ParagraphKind.item0;
                return true;
            case 1:
                result[0] = ParagraphKind.item1;
                return true;
            case 2:
                result[0] = ParagraphKind.item2;
                return true;
            case 3:
                result[0] = ParagraphKind.item3;
                return true;
            case 4:
                result[0] = ParagraphKind.item4;
                return true;
            case 5:
                result[0] = ParagraphKind.item5;
                return true;
            case 6:
                result[0] = ParagraphKind.item6;
                return true;
            case 7:
                result[0] = ParagraphKind.item7;
                return true;
            case 8:
                result[0] = ParagraphKind.item8;
                return true;
            case 9:
                result[0] = ParagraphKind.item9;
                return true;
            case 10:
                result[0] = ParagraphKind.item10;
                return true;
            case 11:
                result[0] = ParagraphKind.item11;
                return true;
            // Any other index, including whatever indexOf gives for a word not in the table,
            // reports failure without throwing.
            default:
                return false;
        }
    }
}

/*
 * Converts TextUnderlinePosition constants to and from the keywords "over", "under", "left" and
 * "right". format switches on the constant's numeric value; tryParse normalizes the text, finds
 * its index in the static table and writes the matching constant into value[0]. The two switches
 * agree for 0 and 1 but pair 2 and 3 differently.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TextEmphasisPositionConverter extends com.belvovio.editor.internal.css.keywords.EnumConverter<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextUnderlinePosition> {

    /**
     * tryParse goes by these positions: "left" is index 2 and sets LEFT, and "right" is index 3
     * and sets RIGHT.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "over",
        "under",
        "left",
        "right");

    @Override
    public String format(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextUnderlinePosition value) {
        switch (value.getValue()) {
            case 0: return "over";
            case 1: return "under";
            // Value 2 formats as "right" and value 3 as "left", the reverse of the table's order
            // for those two.
            case 2: return "right";
            case 3: return "left";
        }
        throw new ArgumentException("value");
    }

    @Override
    public boolean tryParse(String text, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextUnderlinePosition[] value) {
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextUnderlinePosition.OVER; return true;
            case 1: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextUnderlinePosition.UNDER; return true;
            case 2: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextUnderlinePosition.LEFT; return true;
            case 3: value[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextUnderlinePosition.RIGHT; return true;
        }
        // Unmatched text returns false without touching value[0].
        return false;
    }
}

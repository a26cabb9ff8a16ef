/*
 * Converts between baseline-alignment keywords and TileLayout values. format switches on the
 * value's numeric code to choose one of twelve keywords. tryParse normalizes the input, finds its
 * position in a static keyword table and stores the constant at that position in a one-element
 * output array. The two methods share only that immutable table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TileLayout;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class AlignmentBaselineConverter extends KeywordConverter<TileLayout> {
    @Override
    public String format(TileLayout value) {
        // Codes 0 to 11 each have a keyword; any other code throws ArgumentException, and a null
        // value fails at getCode before the switch.
        switch (value.getCode()) {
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
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String keyword, TileLayout[] result) {
        // Each case number is the keyword's index in the table; for example "middle" is at index 7
        // and yields MIDDLE. A match writes result[0], so the caller must pass an array of at
        // least one slot. Text not in the table returns false without touching the array.
        switch (keywords.indexOf(StringUtils.normalize(keyword))) {
            case 0:
                result[0] = TileLayout.BASELINE;
                return true;
            case 1:
                result[0] = TileLayout.USE_SCRIPT;
                return true;
            case 2:
                result[0] = TileLayout.BEFORE_EDGE;
                return true;
            case 3:
                result[0] = TileLayout.TEXT_BEFORE_EDGE;
                return true;
            case 4:
                result[0] = TileLayout.AFTER_EDGE;
                return true;
            case 5:
                result[0] = TileLayout.TEXT_AFTER_EDGE;
                return true;
            case 6:
                result[0] = TileLayout.CENTRAL;
                return true;
            case 7:
                result[0] = TileLayout.MIDDLE;
                return true;
            case 8:
                result[0] = TileLayout.IDEOGRAPHIC;
                return true;
            case 9:
                result[0] = TileLayout.ALPHABETIC;
                return true;
            case 10:
                result[0] = TileLayout.HANGING;
                return true;
            case 11:
                result[0] = TileLayout.MATHEMATICAL;
                return true;
            default:
                return false;
        }
    }

    /**
     * The order of these twelve strings defines the indexes tryParse switches on, so adding or
     * moving a keyword needs the matching case changed there.
     */
    private static final KeywordTable keywords = new KeywordTable("baseline", "use-script", "before-edge", "text-before-edge", "after-edge", "text-after-edge", "central", "middle", "ideographic", "alphabetic", "hanging", "mathematical");
}

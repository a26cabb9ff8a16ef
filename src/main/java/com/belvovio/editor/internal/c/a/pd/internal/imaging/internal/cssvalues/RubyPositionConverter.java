/*
 * Maps ruby-position keywords to and from RubyPosition values. format switches on the integer
 * getValue() code and returns one of five keywords. tryParse normalizes the input, finds its index
 * in the static keyword table and stores the matching constant in the caller's one-element result
 * array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.RubyPosition;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class RubyPositionConverter extends KeywordConverter<RubyPosition> {
    /**
     * The table positions, from "auto" at 0 to "right" at 4, are the case labels tryParse switches
     * on, so entries must stay in step with those cases.
     */
    private static final KeywordTable keywords = new KeywordTable("auto", "alphabetic", "below", "left", "right");

    /**
     * A null value fails with NullPointerException at getValue(), before the switch runs.
     */
    @Override
    public String format(RubyPosition value) {
        switch (value.getValue()) {
            case 0:
                return "auto";

            case 1:
                return "alphabetic";

            case 2:
                return "below";

            case 3:
                return "left";

            case 4:
                return "right";

            default:
                // Any code other than 0 to 4 throws ArgumentException rather than returning a
                // fallback keyword.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, RubyPosition[] result) {
        // Example: "below" is found at table index 2, so result[0] becomes BELOW and the method
        // returns true.
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = RubyPosition.AUTO;
                return true;

            case 1:
                result[0] = RubyPosition.ALPHABETIC;
                return true;

            case 2:
                result[0] = RubyPosition.BELOW;
                return true;

            case 3:
                result[0] = RubyPosition.LEFT;
                return true;

            case 4:
                result[0] = RubyPosition.RIGHT;
                return true;

            default:
                // Covers every index outside 0 to 4, including the result for text not in the
                // table. The method returns false without writing to result[0].
                return false;
        }
    }
}

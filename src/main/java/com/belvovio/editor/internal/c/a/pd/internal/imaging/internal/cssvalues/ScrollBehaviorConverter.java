/*
 * Converts between the keywords "scrollbar", "panner", "move" and "marquee" and ArrayItem
 * constants. format uses the constant's numeric value 0 to 3. tryParse normalizes the text and
 * maps its table position to the constant, with the same 0 to 3 order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ArrayItem;

class ScrollBehaviorConverter extends KeywordConverter<ArrayItem> {
    /**
     * Position here equals the tryParse case label, e.g. "move" at 2 yields ArrayItem.MOVE.
     */
    private static final KeywordTable keywords = new KeywordTable("scrollbar", "panner", "move", "marquee");

    @Override
    public String format(ArrayItem value) {
        // Value 1 returns "panner"; any value outside 0 to 3 throws ArgumentException.
        switch (value.getValue()) {
            case 0:
                return "scrollbar";
            case 1:
                return "panner";
            case 2:
                return "move";
            case 3:
                return "marquee";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, ArrayItem[] result) {
        // result must have at least one slot. On no match the method returns false and result is
        // not written.
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = ArrayItem.SCROLLBAR;
                return true;
            case 1:
                result[0] = ArrayItem.PANNER;
                return true;
            case 2:
                result[0] = ArrayItem.MOVE;
                return true;
            case 3:
                result[0] = ArrayItem.MARQUEE;
                return true;
            default:
                return false;
        }
    }
}

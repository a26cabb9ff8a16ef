/*
 * Converts clear keywords to Clear constants through a normalized lookup in a four-entry keyword
 * table, and turns a Clear value's code back into its keyword.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.Clear;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class ClearConverter extends KeywordConverter<Clear> {
    /**
     * The table indices follow the listed order (both=0, left=1, none=2, right=3), and these are
     * the numbers tryParse switches on; they are not the codes format switches on.
     */
    private static final KeywordTable keywords = new KeywordTable("both", "left", "none", "right");

    @Override
    public String format(Clear value) {
        // Code order differs from the table: 0 is "left", 1 "right", 2 "both", 3 "none"; any other
        // code throws ArgumentException.
        switch (value.getCode()) {
            default:
                throw new ArgumentException("value");
            case 0:
                return "left";
            case 1:
                return "right";
            case 2:
                return "both";
            case 3:
                return "none";
        }
    }

    @Override
    public boolean tryParse(String s, Clear[] rStyleValue) {
        // Example: "right" is found at table index 3 and stores Clear.RIGHT; an unmatched index
        // returns false without touching rStyleValue.
        switch (keywords.indexOf(StringUtils.normalize(s))) {
            default:
                return false;
            case 0:
                rStyleValue[0] = Clear.BOTH;
                return true;
            case 1:
                rStyleValue[0] = Clear.LEFT;
                return true;
            case 2:
                rStyleValue[0] = Clear.NONE;
                return true;
            case 3:
                rStyleValue[0] = Clear.RIGHT;
                return true;
        }
    }
}

/*
 * Translates the four keywords before, after, inter-character and inline to LineJoin2 and back.
 * Parsing normalizes the string, finds its index in a static keyword table and maps that index to
 * a constant; formatting switches on getValue() and returns the matching keyword.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.LineJoin2;

/**
 * Converts the position keywords to LineJoin2 and back.
 */
class PositionConverter2 extends EnumConverter<LineJoin2> {
    /**
     * Entry order is the contract with tryParse: "inline" at index 3 becomes LineJoin2.INLINE.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "before", //0
        "after", //1
        "inter-character", //2
        "inline"//3
    );

    @Override
    public String format(LineJoin2 value) {
        // A null value fails at getValue() before any case is reached; values outside 0 to 3 throw
        // ArgumentException.
        switch (value.getValue()) {
            case 0:
                return "before";
            case 1:
                return "after";
            case 2:
                return "inter-character";
            case 3:
                return "inline";
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * The caller passes a one-element array as an out slot, and the boolean says whether it was
     * filled.
     */
    @Override
    public boolean tryParse(String value, LineJoin2[] result) {
        switch (PositionConverter2.keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = LineJoin2.BEFORE;
                return true;
            case 1:
                result[0] = LineJoin2.AFTER;
                return true;
            case 2:
                result[0] = LineJoin2.INTER_CHARACTER;
                return true;
            case 3:
                result[0] = LineJoin2.INLINE;
                return true;
            default:
                return false;
        }
    }

}

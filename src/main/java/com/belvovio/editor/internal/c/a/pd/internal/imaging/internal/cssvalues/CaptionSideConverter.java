/*
 * Converts caption-side keywords to CaptionSide constants and back: tryParse normalizes the text,
 * looks it up in a fixed keyword table and maps the table index to a constant, while format maps
 * the value's getCode() back to a keyword.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.CaptionSide;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class CaptionSideConverter extends KeywordConverter<CaptionSide> {
    /**
     * Index 0 is "bottom" and index 1 is "top"; tryParse's case labels rely on this order, so
     * inserting or reordering keywords would shift every mapping.
     */
    private static final KeywordTable keywords = new KeywordTable("bottom", "top");

    @Override
    public String format(CaptionSide value) {
        // getCode() is a numbering separate from the keyword table: code 0 yields "top" and code 1
        // yields "bottom"; any other code throws ArgumentException.
        switch (value.getCode()) {
            default:
                throw new ArgumentException("value");
            case 0:
                return "top";
            case 1:
                return "bottom";
        }
    }

    @Override
    public boolean tryParse(String s, CaptionSide[] rStyleValue) {
        // An index with no case, such as a failed lookup, returns false and leaves rStyleValue[0]
        // unchanged; a match writes element 0, so the caller must pass an array with at least one
        // slot.
        switch (keywords.indexOf(StringUtils.normalize(s))) {
            default:
                return false;
            case 0:
                rStyleValue[0] = CaptionSide.BOTTOM;
                return true;
            case 1:
                rStyleValue[0] = CaptionSide.TOP;
                return true;
        }
    }
}

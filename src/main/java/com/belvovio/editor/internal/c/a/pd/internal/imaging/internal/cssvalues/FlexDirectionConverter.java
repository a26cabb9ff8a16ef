/*
 * Maps the four flex-direction keywords to FlexDirection constants and back: tryParse normalizes
 * the input and uses its keyword-table index to pick a constant, and format turns the value's code
 * into text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.FlexDirection;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class FlexDirectionConverter extends KeywordConverter<FlexDirection> {
    /**
     * Indices run row=0, row-reverse=1, column=2, column-reverse=3; both switches below use this
     * same numbering, so adding a keyword needs a matching case in each.
     */
    private static final KeywordTable keywords = new KeywordTable("row", "row-reverse", "column", "column-reverse");

    @Override
    public String format(FlexDirection value) {
        // Codes 0 to 3 map to the keywords in table order; any other code throws
        // ArgumentException.
        switch (value.getCode()) {
            default:
                throw new ArgumentException("value");
            case 0:
                return "row";
            case 1:
                return "row-reverse";
            case 2:
                return "column";
            case 3:
                return "column-reverse";
        }
    }

    @Override
    public boolean tryParse(String s, FlexDirection[] rStyleValue) {
        // Example: "column-reverse" is found at index 3 and stores FlexDirection.COLUMN_REVERSE in
        // rStyleValue[0]; an index outside 0..3 returns false and leaves the array untouched.
        switch (keywords.indexOf(StringUtils.normalize(s))) {
            default:
                return false;
            case 0:
                rStyleValue[0] = FlexDirection.ROW;
                return true;
            case 1:
                rStyleValue[0] = FlexDirection.ROW_REVERSE;
                return true;
            case 2:
                rStyleValue[0] = FlexDirection.COLUMN;
                return true;
            case 3:
                rStyleValue[0] = FlexDirection.COLUMN_REVERSE;
                return true;
        }
    }
}

/*
 * Converts the keywords fill, hidden, meet and slice to FillMode constants and back, parsing by a
 * normalized keyword-table lookup and formatting by the value's code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FillMode;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class PreserveAspectConverter extends KeywordConverter<FillMode> {
    /**
     * Indices are fill=0, hidden=1, meet=2, slice=3; the tryParse cases follow this order, which
     * matches the code order used by format.
     */
    private static final KeywordTable keywords = new KeywordTable("fill", "hidden", "meet", "slice");

    @Override
    public String format(FillMode value) {
        // Codes 0 to 3 map to the keywords in table order; any other code throws
        // ArgumentException, so a FillMode outside these four cannot be formatted.
        switch (value.getCode()) {
            default:
                throw new ArgumentException("value");
            case 0:
                return "fill";
            case 1:
                return "hidden";
            case 2:
                return "meet";
            case 3:
                return "slice";
        }
    }

    @Override
    public boolean tryParse(String s, FillMode[] rStyleValue) {
        // Example: "meet" is found at index 2 and stores FillMode.MEET; a miss returns false and
        // writes nothing, so rStyleValue[0] keeps whatever the caller put there.
        switch (keywords.indexOf(StringUtils.normalize(s))) {
            default:
                return false;
            case 0:
                rStyleValue[0] = FillMode.FILL;
                return true;
            case 1:
                rStyleValue[0] = FillMode.HIDDEN;
                return true;
            case 2:
                rStyleValue[0] = FillMode.MEET;
                return true;
            case 3:
                rStyleValue[0] = FillMode.SLICE;
                return true;
        }
    }
}

/*
 * Converts the flex-wrap keywords nowrap, wrap and wrap-reverse to FlexWrap constants and back, by
 * a normalized keyword-table lookup when parsing and by the value's code when formatting.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.FlexWrap;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class FlexWrapConverter extends KeywordConverter<FlexWrap> {
    /**
     * Index 0 is "nowrap", 1 is "wrap" and 2 is "wrap-reverse"; the tryParse cases depend on this
     * order.
     */
    private static final KeywordTable keywords = new KeywordTable("nowrap", "wrap", "wrap-reverse");

    @Override
    public String format(FlexWrap value) {
        // Codes 0, 1 and 2 give the keywords in table order; any other code throws
        // ArgumentException instead of returning a default.
        switch (value.getCode()) {
            default:
                throw new ArgumentException("value");
            case 0:
                return "nowrap";
            case 1:
                return "wrap";
            case 2:
                return "wrap-reverse";
        }
    }

    @Override
    public boolean tryParse(String s, FlexWrap[] rStyleValue) {
        // Example: "wrap-reverse" yields index 2 and stores FlexWrap.WRAP_REVERSE; any other index
        // returns false and leaves rStyleValue[0] as it was.
        switch (keywords.indexOf(StringUtils.normalize(s))) {
            default:
                return false;
            case 0:
                rStyleValue[0] = FlexWrap.NOWRAP;
                return true;
            case 1:
                rStyleValue[0] = FlexWrap.WRAP;
                return true;
            case 2:
                rStyleValue[0] = FlexWrap.WRAP_REVERSE;
                return true;
        }
    }
}

/*
 * Converts CapStyle2 values to and from the keywords "content-box", "padding-box" and
 * "border-box". format maps the code from getValue to a keyword. tryParse normalizes the text,
 * finds its index in the static keyword table, and stores the matching CapStyle2 constant in
 * result[0] before returning true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.CapStyle2;

class BackgroundOriginConverter extends KeywordConverter<CapStyle2> {
    // the index of a keyword in this table is the case label used by tryParse
    private static final KeywordTable keywords;

    static {
        // This order is the reverse of the clip converter's table, with "content-box" at index 0,
        // so tryParse case 0 here means CONTENT_BOX. The format codes follow the same order.
        keywords = new KeywordTable("content-box", "padding-box", "border-box");
    }

    @Override
    public String format(CapStyle2 value) {
        switch (value.getValue()) {
            case 0:
                return "content-box";
            case 1:
                return "padding-box";
            case 2:
                return "border-box";
            default:
                // Any code other than 0 to 2, including one from a constant without a case here,
                // throws ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, CapStyle2[] result) {
        // Normalization happens before lookup, so the table only needs the normalized spellings. A
        // match writes result[0] and needs an array of length at least one.
        switch (BackgroundOriginConverter.keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.CapStyle2.CONTENT_BOX;
                return true;
            case 1:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.CapStyle2.PADDING_BOX;
                return true;
            case 2:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.CapStyle2.BORDER_BOX;
                return true;
            default:
                return false;
        }
    }
}

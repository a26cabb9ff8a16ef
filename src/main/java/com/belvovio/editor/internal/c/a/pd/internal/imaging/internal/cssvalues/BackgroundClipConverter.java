/*
 * Converts JoinStyle values to and from the three keywords "border-box", "padding-box" and
 * "content-box". format switches on the numeric code from getValue. tryParse normalizes the text
 * and maps its index in the static keyword table to a JoinStyle constant, reporting success
 * through the boolean and the value through result[0].
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.JoinStyle;

class BackgroundClipConverter extends KeywordConverter<JoinStyle> {
    // the index of a keyword in this table is the case label used by tryParse
    private static final KeywordTable keywords;

    static {
        // Table order and format codes coincide here, with border-box at 0 in both. Adding a
        // keyword means extending the table, format and tryParse together.
        keywords = new KeywordTable("border-box", "padding-box", "content-box");
    }

    @Override
    public String format(JoinStyle value) {
        switch (value.getValue()) {
            case 0:
                return "border-box";
            case 1:
                return "padding-box";
            case 2:
                return "content-box";
            default:
                // Codes other than 0, 1 and 2 throw instead of returning a default keyword.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, JoinStyle[] result) {
        switch (BackgroundClipConverter.keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.JoinStyle.BORDER_BOX;
                return true;
            case 1:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.JoinStyle.PADDING_BOX;
                return true;
            case 2:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.JoinStyle.CONTENT_BOX;
                return true;
            default:
                // No match returns false and leaves result[0] unchanged, so callers must check the
                // return value before reading it.
                return false;
        }
    }
}

/*
 * Converts OpenClose values to and from "open" and "closed". format turns code 0 or 1 from
 * getValue into its keyword. tryParse normalizes the text, finds its index in the static table,
 * stores OPEN or CLOSED in result[0], and returns true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.OpenClose;

class OpenCloseConverter extends KeywordConverter<OpenClose> {
    // the index of a keyword in this table is the case label used by tryParse
    private static final KeywordTable keywords;

    static {
        keywords = new KeywordTable("open", "closed");
    }

    @Override
    public String format(OpenClose value) {
        switch (value.getValue()) {
            case 0:
                return "open";
            case 1:
                return "closed";
            default:
                // Any other code throws ArgumentException; a null value fails at getValue first.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, OpenClose[] result) {
        // result needs at least one element for a match. Unmatched text reaches default and
        // returns false, leaving result[0] untouched.
        switch (OpenCloseConverter.keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.OpenClose.OPEN;
                return true;
            case 1:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.OpenClose.CLOSED;
                return true;
            default:
                return false;
        }
    }
}

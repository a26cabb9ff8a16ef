/*
 * Converts Visibility3 values to and from "visible" and "hidden". format maps code 0 or 1 from
 * getValue to its keyword. tryParse normalizes the text, looks up its index in the static table,
 * and stores VISIBLE or HIDDEN in result[0] on a match.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Visibility3;

class VisibilityConverter3 extends KeywordConverter<Visibility3> {
    // the index of a keyword in this table is the case label used by tryParse
    private static final KeywordTable keywords;

    static {
        // Index 0 ("visible") and index 1 ("hidden") line up with both the format codes and the
        // tryParse cases.
        keywords = new KeywordTable("visible", "hidden");
    }

    @Override
    public String format(Visibility3 value) {
        switch (value.getValue()) {
            case 0:
                return "visible";
            case 1:
                return "hidden";
            default:
                // Other codes throw ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, Visibility3[] result) {
        switch (VisibilityConverter3.keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Visibility3.VISIBLE;
                return true;
            case 1:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Visibility3.HIDDEN;
                return true;
            default:
                // No match returns false, so callers should read result[0] only after a true
                // return.
                return false;
        }
    }
}

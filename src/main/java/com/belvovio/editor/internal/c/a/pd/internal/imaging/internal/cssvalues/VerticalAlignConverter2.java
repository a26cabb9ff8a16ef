/*
 * Converts AlphaMode values to and from "baseline", "sub" and "super". format maps codes 0 to 2
 * from getValue to those keywords. tryParse normalizes the text, finds its index in the static
 * table, and writes BASELINE, SUB or SUPER to result[0].
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.AlphaMode;

class VerticalAlignConverter2 extends KeywordConverter<AlphaMode> {
    // the index of a keyword in this table is the case label used by tryParse
    private static final KeywordTable keywords;

    static {
        // Table order matches format order; for example, "sub" is index 1 and code 1. Each index
        // is tied to a tryParse case, so reordering requires changing both.
        keywords = new KeywordTable("baseline", "sub", "super");
    }

    @Override
    public String format(AlphaMode value) {
        switch (value.getValue()) {
            case 0:
                return "baseline";
            case 1:
                return "sub";
            case 2:
                return "super";
            default:
                // Codes outside 0 to 2 throw ArgumentException instead of producing a keyword.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, AlphaMode[] result) {
        switch (VerticalAlignConverter2.keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.AlphaMode.BASELINE;
                return true;
            case 1:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.AlphaMode.SUB;
                return true;
            case 2:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.AlphaMode.SUPER;
                return true;
            default:
                // Unmatched text returns false, and result[0] keeps its old value.
                return false;
        }
    }
}

/*
 * Converts BorderCollapse2 values to and from "collapse" and "separate". format turns the code
 * from getValue into its keyword. tryParse normalizes the text, finds its index in the static
 * table, and writes COLLAPSE or SEPARATE to result[0].
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.BorderCollapse2;

class BorderCollapseConverter extends KeywordConverter<BorderCollapse2> {
    // the index of a keyword in this table is the case label used by tryParse
    private static final KeywordTable keywords;

    static {
        // Index 0 is "collapse" and index 1 is "separate", matching both the tryParse cases and
        // the format codes.
        keywords = new KeywordTable("collapse", "separate");
    }

    @Override
    public String format(BorderCollapse2 value) {
        switch (value.getValue()) {
            case 0:
                return "collapse";
            case 1:
                return "separate";
            default:
                // A code other than 0 or 1 throws. A null value fails earlier, at getValue, with
                // NullPointerException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, BorderCollapse2[] result) {
        switch (BorderCollapseConverter.keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.BorderCollapse2.COLLAPSE;
                return true;
            case 1:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.BorderCollapse2.SEPARATE;
                return true;
            default:
                // Unmatched text returns false and leaves result[0] unchanged.
                return false;
        }
    }
}

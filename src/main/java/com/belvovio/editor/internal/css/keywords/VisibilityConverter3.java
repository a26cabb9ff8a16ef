/*
 * Converts Visibility3 values to and from the keywords visible and hidden. format switches on the
 * numeric value, and tryParse passes the text through StringHelper.normalize and switches on its
 * position in the keyword table.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Visibility3;

/**
 * Maps two keywords onto Visibility3. format and tryParse both use 0 for "visible" and 1 for
 * "hidden".
 */
class VisibilityConverter3 extends EnumConverter<Visibility3> {
    /**
     * tryParse's case labels are positions in this table, so reordering the names remaps parsed
     * text.
     */
    private static final KeywordTable keywords = new KeywordTable("visible", "hidden");

    @Override
    public String format(Visibility3 value) {
        switch (value.getValue()) {
            case 0:
                return "visible";
            case 1:
                return "hidden";
            default:
                // Codes other than 0 and 1 throw here, and a null value fails earlier at getValue.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, Visibility3[] result) {
        // On a miss, false is returned and result[0] is not written. On a match, result needs at
        // least one slot.
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0:
                result[0] = Visibility3.VISIBLE;
                return true;
            case 1:
                result[0] = Visibility3.HIDDEN;
                return true;
            default:
                return false;
        }
    }
}

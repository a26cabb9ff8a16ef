/*
 * Converts between the keywords fill, hidden, meet and slice and the FillMode constants, following
 * the same scheme as the other keyword converters: tryParse finds the normalized text's position
 * in the keyword table, and format switches on the constant's numeric value.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FillMode;

class FitModeConverter extends EnumConverter<FillMode> {
    /**
     * Positions 0 to 3 here are the case numbers in tryParse, so "meet" at position 2 yields
     * FillMode.MEET.
     */
    private static final KeywordTable keywords = new KeywordTable(
            "fill",
            "hidden",
            "meet",
            "slice");

    @Override
    public String format(FillMode value) {
        switch (value.getValue()) {
            case 0:
                return "fill";
            case 1:
                return "hidden";
            case 2:
                return "meet";
            case 3:
                return "slice";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, FillMode[] result) {
        // Unknown text returns false without writing result[0], which makes EnumConverter.parse
        // throw.
        switch (keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = FillMode.FILL;
                return true;
            case 1:
                result[0] = FillMode.HIDDEN;
                return true;
            case 2:
                result[0] = FillMode.MEET;
                return true;
            case 3:
                result[0] = FillMode.SLICE;
                return true;
            default:
                return false;
        }
    }
}

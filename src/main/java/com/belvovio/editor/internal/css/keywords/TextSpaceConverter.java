/*
 * Converts auto, start, end and none to LineCap2 and back. tryParse resolves normalized text
 * through a keyword table by index, and format returns the keyword that matches the constant's
 * integer value.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.LineCap2;

/**
 * Converts text-space keywords to LineCap2 and back.
 */
class TextSpaceConverter extends EnumConverter<LineCap2> {
    /**
     * Each entry's index is the case label that selects a LineCap2 in tryParse, so "end" at 2
     * gives LineCap2.END.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "auto", //0
        "start", //1
        "end", //2
        "none"//3
    );

    @Override
    public String format(LineCap2 value) {
        // A round trip holds only while getValue() numbers the constants in the same order as the
        // table.
        switch (value.getValue()) {
            case 0:
                return "auto";
            case 1:
                return "start";
            case 2:
                return "end";
            case 3:
                return "none";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, LineCap2[] result) {
        switch (TextSpaceConverter.keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = LineCap2.AUTO;
                return true;
            case 1:
                result[0] = LineCap2.START;
                return true;
            case 2:
                result[0] = LineCap2.END;
                return true;
            case 3:
                result[0] = LineCap2.NONE;
                return true;
            default:
                // Unmatched input reports false, and result[0] keeps whatever the caller put
                // there.
                return false;
        }
    }

}

/*
 * Converts StrokeKind values to and from "thin", "medium" and "thick". format maps codes 0, 1 and
 * 2 to thin, medium and thick. tryParse normalizes the text and maps its index in an
 * alphabetically ordered table to a StrokeKind constant written to result[0].
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.StrokeKind;

class BorderWidthConverter extends KeywordConverter<StrokeKind> {
    // the index of a keyword in this table is the case label used by tryParse
    private static final KeywordTable keywords;

    static {
        // This table is alphabetical, so "thin" is index 2 here but code 0 in format; tryParse
        // case 2 is therefore THIN. The cases must move if the table changes.
        keywords = new KeywordTable("medium", "thick", "thin");
    }

    @Override
    public String format(StrokeKind value) {
        switch (value.getValue()) {
            case 0:
                return "thin";
            case 1:
                return "medium";
            case 2:
                return "thick";
            default:
                // Codes outside 0 to 2 throw ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, StrokeKind[] result) {
        switch (BorderWidthConverter.keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.StrokeKind.MEDIUM;
                return true;
            case 1:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.StrokeKind.THICK;
                return true;
            case 2:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.StrokeKind.THIN;
                return true;
            default:
                // Unknown text returns false without writing result[0].
                return false;
        }
    }
}

/*
 * Converts GammaKind values to and from the four repeat keywords stretch, repeat, round and space.
 * format switches on the numeric code from getValue. tryParse normalizes the text, looks it up in
 * the static keyword table, and maps the index to a GammaKind constant stored in result[0]. Both
 * directions use the same order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.GammaKind;

class BorderImageRepeatConverter extends KeywordConverter<GammaKind> {
    // the index of a keyword in this table is the case label used by tryParse
    private static final KeywordTable keywords;

    static {
        // Table order equals format order here; for example, "round" is index 2 and format code 2.
        // Each index is tied to a constant in tryParse, so any reordering must move those cases as
        // well.
        keywords = new KeywordTable("stretch", "repeat", "round", "space");
    }

    @Override
    public String format(GammaKind value) {
        switch (value.getValue()) {
            case 0:
                return "stretch";
            case 1:
                return "repeat";
            case 2:
                return "round";
            case 3:
                return "space";
            default:
                // Codes outside 0 to 3 throw ArgumentException rather than yielding a keyword.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, GammaKind[] result) {
        // A match writes element 0 of result, so callers must pass an array with at least one
        // slot. Any other index falls to the false branch.
        switch (BorderImageRepeatConverter.keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.GammaKind.STRETCH;
                return true;
            case 1:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.GammaKind.REPEAT;
                return true;
            case 2:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.GammaKind.ROUND;
                return true;
            case 3:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.GammaKind.SPACE;
                return true;
            default:
                return false;
        }
    }
}

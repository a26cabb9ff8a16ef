/*
 * Converts ColorModel2 values to and from the five position keywords. format maps the code from
 * getValue in the order left, right, top, bottom, center. tryParse looks the normalized text up in
 * a table kept in alphabetical order and maps that index to a constant. The two directions
 * therefore use different numberings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ColorModel2;

class BackgroundPositionConverter2 extends KeywordConverter<ColorModel2> {
    // the index of a keyword in this table is the case label used by tryParse
    private static final KeywordTable keywords;

    static {
        // This table is alphabetical, unlike the format codes: "left" is index 2 here but code 0
        // in format, so tryParse case 2 yields LEFT. Inserting a keyword shifts every later index,
        // and every later tryParse case must move with it.
        keywords = new KeywordTable("bottom", "center", "left", "right", "top");
    }

    @Override
    public String format(ColorModel2 value) {
        // Cases follow the numeric codes, not the table indices. For example, code 3 gives
        // "bottom" even though "bottom" sits at table index 0.
        switch (value.getValue()) {
            case 0:
                return "left";
            case 1:
                return "right";
            case 2:
                return "top";
            case 3:
                return "bottom";
            case 4:
                return "center";
            default:
                // Codes outside 0 to 4 throw ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, ColorModel2[] result) {
        switch (BackgroundPositionConverter2.keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ColorModel2.BOTTOM;
                return true;
            case 1:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ColorModel2.CENTER;
                return true;
            case 2:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ColorModel2.LEFT;
                return true;
            case 3:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ColorModel2.RIGHT;
                return true;
            case 4:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ColorModel2.TOP;
                return true;
            default:
                // An unknown keyword returns false without touching result[0].
                return false;
        }
    }
}

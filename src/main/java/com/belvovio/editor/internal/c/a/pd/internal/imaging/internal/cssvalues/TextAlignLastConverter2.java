/*
 * Converts last-line alignment keywords such as "auto", "start" and "justify" to Justification
 * constants and back. format switches on the constant's numeric value, where start is 1 and
 * justify is 6. tryParse switches on the keyword's position in a mostly alphabetical table, where
 * center is 1 and the start entry is last. Editing either mapping means checking both numberings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Justification;

class TextAlignLastConverter2 extends KeywordConverter<Justification> {
    /**
     * Positions 0 to 6 here are the tryParse case labels; for example, "end" at 2 yields
     * Justification.END.
     */
    private static final KeywordTable keywords = new KeywordTable("auto", "center", "end",
                                                                  "justify", "left", "right",
                                                                  "Start");

    @Override
    public String format(Justification value) {
        // Value order is auto, start, end, left, right, center, justify for 0 to 6. Anything else
        // throws ArgumentException.
        switch (value.getValue()) {
            case 0:
                return "auto";
            case 1:
                return "start";
            case 2:
                return "end";
            case 3:
                return "left";
            case 4:
                return "right";
            case 5:
                return "center";
            case 6:
                return "justify";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, Justification[] result) {
        // Parsing "center" finds position 1 and stores Justification.CENTER. Unmatched text
        // returns false with result unchanged.
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = Justification.AUTO;
                return true;
            case 1:
                result[0] = Justification.CENTER;
                return true;
            case 2:
                result[0] = Justification.END;
                return true;
            case 3:
                result[0] = Justification.JUSTIFY;
                return true;
            case 4:
                result[0] = Justification.LEFT;
                return true;
            case 5:
                result[0] = Justification.RIGHT;
                return true;
            case 6:
                result[0] = Justification.START;
                return true;
            default:
                return false;
        }
    }
}

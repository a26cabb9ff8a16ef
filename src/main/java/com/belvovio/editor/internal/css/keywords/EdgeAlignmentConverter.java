/*
 * Maps the five keywords "top", "center", "bottom", "left" and "right" to and from
 * BackgroundPosition constants, with vertical and horizontal words in one table. format reads
 * value.getValue() and returns the keyword for 0 to 4. tryParse normalizes the text, finds its
 * position in keywords and writes TOP, CENTER, BOTTOM, LEFT or RIGHT into result[0]. Table order,
 * format cases and the constants chosen in tryParse follow the same sequence.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.BackgroundPosition;

public class EdgeAlignmentConverter extends EnumConverter<BackgroundPosition> {
    /**
     * Positions: "top" 0, "center" 1, "bottom" 2, "left" 3, "right" 4.
     */
    private static final KeywordTable keywords = new KeywordTable("top", "center", "bottom", "left", "right");

    @Override
    public String format(BackgroundPosition value) {
        switch (value.getValue()) {
            case 0:
                return "top";
            case 1:
                return "center";
            case 2:
                return "bottom";
            case 3:
                return "left";
            case 4:
                return "right";
            default:
                // Any integer outside 0 to 4 throws ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, BackgroundPosition[] result) {
        // Example: "left" is position 3 and yields BackgroundPosition.LEFT with true. Unknown text
        // returns false and leaves result[0] unchanged.
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0:
                result[0] = BackgroundPosition.TOP;
                return true;
            case 1:
                result[0] = BackgroundPosition.CENTER;
                return true;
            case 2:
                result[0] = BackgroundPosition.BOTTOM;
                return true;
            case 3:
                result[0] = BackgroundPosition.LEFT;
                return true;
            case 4:
                result[0] = BackgroundPosition.RIGHT;
                return true;
            default:
                return false;
        }
    }
}

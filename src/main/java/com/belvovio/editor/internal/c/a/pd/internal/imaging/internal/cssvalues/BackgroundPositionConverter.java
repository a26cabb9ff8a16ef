/*
 * Converts between background position keywords and BackgroundPosition values. format maps a
 * value's code to its word. tryParse normalizes the text, finds its index in a static keyword
 * table and returns the constant for that index through a one-element array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.BackgroundPosition;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class BackgroundPositionConverter extends KeywordConverter<BackgroundPosition> {
    public BackgroundPositionConverter() {
    }

    @Override
    public String format(BackgroundPosition value) {
        // Codes 0 to 4 are accepted; anything else throws ArgumentException.
        switch (value.getCode()) {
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
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String keyword, BackgroundPosition[] result) {
        // For example, "left" is at index 3 and sets result[0] to LEFT, returning true. Text not
        // in the table falls to default, returning false with result[0] unchanged.
        switch (keywords.indexOf(StringUtils.normalize(keyword))) {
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

    /**
     * The string order must match the case numbers in tryParse.
     */
    private static final KeywordTable keywords = new KeywordTable("top", "center", "bottom", "left", "right");
}

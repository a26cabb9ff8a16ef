package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.KeywordFiveSet;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class TextAlignConverter extends KeywordConverter<KeywordFiveSet> {
    private static final KeywordTable keywords = new KeywordTable(
            "left",
            "center",
            "right",
            "leftwards",
            "rightwards"
    );

    /**
     * Cases are listed out of order but map codes 0 to 4 to left, center, right, leftwards and
     * rightwards, the same order as the table. Other codes throw ArgumentException.
     */
    @Override
    public String format(final KeywordFiveSet value) {
        switch (value.getCode()) {
            case 0:
                return "left";

            case 2:
                return "right";

            case 3:
                return "leftwards";

            case 4:
                return "rightwards";

            case 1:
                return "center";

            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * Parses after lowercasing, so "Center" matches. An unknown word returns false and leaves
     * values[0] alone; the array needs one slot.
     */
    @Override
    public boolean tryParse(final String word, final KeywordFiveSet[] values) {
        switch (keywords.indexOf(StringUtils.toLowerCase(word))) {
            case 0:
                values[0] = KeywordFiveSet.LEFT;
                return true;

            case 1:
                values[0] = KeywordFiveSet.CENTER;
                return true;

            case 2:
                values[0] = KeywordFiveSet.RIGHT;
                return true;

            case 3:
                values[0] = KeywordFiveSet.LEFTWARDS;
                return true;

            case 4:
                values[0] = KeywordFiveSet.RIGHTWARDS;
                return true;

            default:
                return false;
        }
    }
}

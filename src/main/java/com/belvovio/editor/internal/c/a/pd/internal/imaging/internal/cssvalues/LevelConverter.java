/*
 * Maps the five graded keywords x-low through x-high to and from Level2. format switches on the
 * value's index, and tryParse finds the lowercased text in a table listed in the same order, so
 * each keyword's position equals the index it formats from.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Level2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class LevelConverter extends KeywordConverter<Level2> {

    /**
     * Ordered from lowest to highest. Reordering would desynchronise the parse cases from format's
     * indices.
     */
    private static final KeywordTable keywords = new KeywordTable(
            "x-low",
            "low",
            "medium",
            "high",
            "x-high"
    );

    @Override
    public String format(Level2 value) {
        switch (value.getIndex()) {
            case 0:
                return "x-low";
            case 1:
                return "low";
            case 2:
                return "medium";
            case 3:
                return "high";
            case 4:
                return "x-high";
            default:
                // Indices outside 0 to 4 raise ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, Level2[] result) {
        // Lowercasing makes HIGH and high both resolve to position 3, which gives Level2.HIGH.
        // Only result[0] is written, and on a miss it keeps its previous content.
        switch (keywords.indexOf(StringUtils.toLower(text))) {
            case 0:
                result[0] = Level2.X_LOW;
                return true;
            case 1:
                result[0] = Level2.LOW;
                return true;
            case 2:
                result[0] = Level2.MEDIUM;
                return true;
            case 3:
                result[0] = Level2.HIGH;
                return true;
            case 4:
                result[0] = Level2.X_HIGH;
                return true;
            default:
                return false;
        }
    }
}

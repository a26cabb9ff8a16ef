/*
 * Converts page-break keywords to and from PageBreak values. format switches on the value's index,
 * while tryParse looks up the lowercased text in an alphabetical table, so the two directions
 * number auto and always differently and each needs its own case list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PageBreak;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class PageBreakConverter2 extends KeywordConverter<PageBreak> {

    /**
     * The list is alphabetical, so position 0 is always and position 1 is auto, while format
     * renders index 0 as auto and index 1 as always.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "always",
        "auto",
        "avoid",
        "left",
        "right"
    );

    @Override
    public String format(PageBreak value) {
        // Indices 2 to 4, for avoid, left and right, match their table positions. Only the first
        // two are swapped.
        switch (value.getIndex()) {
            case 0:
                return "auto";
            case 1:
                return "always";
            case 2:
                return "avoid";
            case 3:
                return "left";
            case 4:
                return "right";
            default:
                // Indices outside 0 to 4 raise ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, PageBreak[] result) {
        // Example: Always lowercases to always at position 0 and yields PageBreak.ALWAYS. A miss
        // returns false without writing result[0].
        switch (keywords.indexOf(StringUtils.toLower(text))) {
            case 0:
                result[0] = PageBreak.ALWAYS;
                return true;
            case 1:
                result[0] = PageBreak.AUTO;
                return true;
            case 2:
                result[0] = PageBreak.AVOID;
                return true;
            case 3:
                result[0] = PageBreak.LEFT;
                return true;
            case 4:
                result[0] = PageBreak.RIGHT;
                return true;
            default:
                return false;
        }
    }
}

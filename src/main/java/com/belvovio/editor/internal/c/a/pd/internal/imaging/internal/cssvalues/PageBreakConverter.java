/*
 * Converts page-break keywords to PageBreak constants and back. tryParse normalizes the text,
 * looks up its index among nine keywords and maps that index to a constant. format maps the
 * value's getCode() to text, and codes 0 to 8 follow the same order as the table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.PageBreak;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class PageBreakConverter extends KeywordConverter<PageBreak> {
    /**
     * Positions run auto=0, always=1, avoid=2, left=3, right=4, page=5, column=6, avoid-page=7,
     * avoid-column=8; both switches are written against this numbering, so any change here needs
     * matching changes below.
     */
    private static final KeywordTable keywords =
            new KeywordTable("auto", "always", "avoid", "left", "right", "page", "column", "avoid-page", "avoid-column");

    @Override
    public String format(PageBreak value) {
        // Example: code 7 returns "avoid-page", the string at table index 7; a code outside 0..8
        // throws ArgumentException.
        switch (value.getCode()) {
            default:
                throw new ArgumentException("value");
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
            case 5:
                return "page";
            case 6:
                return "column";
            case 7:
                return "avoid-page";
            case 8:
                return "avoid-column";
        }
    }

    @Override
    public boolean tryParse(String s, PageBreak[] rStyleValue) {
        // Example: "avoid-column" is found at index 8 and stores PageBreak.AVOID_COLUMN. An index
        // without a case, such as a failed lookup, returns false and leaves rStyleValue untouched;
        // a match needs an array of at least one element.
        switch (keywords.indexOf(StringUtils.normalize(s))) {
            default:
                return false;
            case 0:
                rStyleValue[0] = PageBreak.AUTO;
                return true;
            case 1:
                rStyleValue[0] = PageBreak.ALWAYS;
                return true;
            case 2:
                rStyleValue[0] = PageBreak.AVOID;
                return true;
            case 3:
                rStyleValue[0] = PageBreak.LEFT;
                return true;
            case 4:
                rStyleValue[0] = PageBreak.RIGHT;
                return true;
            case 5:
                rStyleValue[0] = PageBreak.PAGE;
                return true;
            case 6:
                rStyleValue[0] = PageBreak.COLUMN;
                return true;
            case 7:
                rStyleValue[0] = PageBreak.AVOID_PAGE;
                return true;
            case 8:
                rStyleValue[0] = PageBreak.AVOID_COLUMN;
                return true;
        }
    }
}

/*
 * Converts the auto, landscape and portrait keywords to and from PageOrientation. format switches
 * on the value's index and tryParse on the lowercased keyword's table position, and both use the
 * same order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PageOrientation;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class PageOrientationConverter extends KeywordConverter<PageOrientation> {

    private static final KeywordTable keywords = new KeywordTable(
        "auto",
        "landscape",
        "portrait"
    );

    @Override
    public String format(PageOrientation value) {
        // Index order is the same as the keyword table, so each index formats to the keyword
        // stored at that position.
        switch (value.getIndex()) {
            case 0:
                return "auto";
            case 1:
                return "landscape";
            case 2:
                return "portrait";
            default:
                // Indices other than 0, 1 and 2 raise ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, PageOrientation[] result) {
        // Example: Landscape lowercases to landscape at position 1, giving LANDSCAPE. An unknown
        // keyword returns false and result[0] is left untouched.
        switch (keywords.indexOf(StringUtils.toLower(text))) {
            case 0:
                result[0] = PageOrientation.AUTO;
                return true;
            case 1:
                result[0] = PageOrientation.LANDSCAPE;
                return true;
            case 2:
                result[0] = PageOrientation.PORTRAIT;
                return true;
            default:
                return false;
        }
    }
}

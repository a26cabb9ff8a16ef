/*
 * Maps Quality values to four height keywords and back. format switches on the integer from
 * getValue() and throws ArgumentException when none of 0 to 3 matches. tryParse normalizes the
 * text, finds its position in the static keyword table and selects the constant at that same
 * position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Quality;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class LineGridConverter extends KeywordConverter<Quality> {
    /**
     * tryParse's case labels are these indexes, so "max-height" resolves through case 2.
     */
    private static final KeywordTable keywords = new KeywordTable("inline-line-height", "block-line-height",
                                                                  "max-height", "grid-height");
    
    @Override
    public String format(Quality value) {
        switch (value.getValue()) {
            case 0:
                return "inline-line-height";
            case 1:
                return "block-line-height";
            case 2:
                return "max-height";
            case 3:
                return "grid-height";
        }
        // Any integer without a case, such as 4, fails here.
        throw new ArgumentException("value");
    }
    
    /**
     * A match writes only result[0], and unknown text returns false with result unchanged.
     */
    @Override
    public boolean tryParse(String text, Quality[] result) {
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = Quality.INLINE_LINE_HEIGHT;
                return true;
            case 1:
                result[0] = Quality.BLOCK_LINE_HEIGHT;
                return true;
            case 2:
                result[0] = Quality.MAX_HEIGHT;
                return true;
            case 3:
                result[0] = Quality.GRID_HEIGHT;
                return true;
        }
        return false;
    }
}

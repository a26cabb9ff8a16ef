/*
 * Maps flex alignment keywords such as "flex-start" and "space-between" to PaletteType constants
 * and back. format picks the keyword from the constant's numeric value 0 to 5. tryParse normalizes
 * the text, looks up its position in the shared static table and stores the matching constant in
 * result[0].
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PaletteType;

public class FlexAlignConverter extends KeywordConverter<PaletteType> {
    /**
     * Table positions 0 to 5 are the case numbers in tryParse, so the order here fixes which
     * constant each keyword yields.
     */
    private static final KeywordTable keywords = new KeywordTable("flex-start", "flex-end", "center", "space-between",
                                                                  "space-around", "stretch");

    @Override
    public String format(PaletteType value) {
        // Only values 0 through 5 have a keyword; for example, 3 returns "space-between" and 6
        // throws ArgumentException.
        switch (value.getValue()) {
            case 0:
                return "flex-start";
            case 1:
                return "flex-end";
            case 2:
                return "center";
            case 3:
                return "space-between";
            case 4:
                return "space-around";
            case 5:
                return "stretch";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, PaletteType[] result) {
        // On a match only result[0] is written and true is returned. Text whose position falls
        // outside 0 to 5 returns false with result unchanged.
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = PaletteType.FLEX_START;
                return true;
            case 1:
                result[0] = PaletteType.FLEX_END;
                return true;
            case 2:
                result[0] = PaletteType.CENTER;
                return true;
            case 3:
                result[0] = PaletteType.SPACE_BETWEEN;
                return true;
            case 4:
                result[0] = PaletteType.SPACE_AROUND;
                return true;
            case 5:
                result[0] = PaletteType.STRETCH;
                return true;
            default:
                return false;
        }
    }
}

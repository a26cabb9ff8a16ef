/*
 * Maps the font-stretch keywords to FontStretch constants and back, as the EnumConverter for that
 * type. tryParse normalizes the text, looks up its position in the keyword table and picks the
 * constant by that position, while format switches on the constant's numeric value and returns the
 * keyword text. The table's order and the case numbers in tryParse must stay in step.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontStretch;

class FontStretchConverter extends EnumConverter<FontStretch> {
    /**
     * Order matters here: a keyword's position is the case number tryParse switches on, so
     * "condensed" at position 3 yields FontStretch.CONDENSED, and reordering the table would shift
     * which constant each keyword gives.
     */
    private static final KeywordTable keywords = new KeywordTable("normal", "ultra-condensed", "extra-condensed", "condensed", "semi-condensed", "semi-expanded", "expanded", "extra-expanded", "ultra-expanded");

    @Override
    public String format(FontStretch value) {
        // A numeric value outside 0 to 8 has no keyword and throws ArgumentException rather than
        // returning null.
        switch (value.getValue()) {
            case 0:
                return "normal";
            case 1:
                return "ultra-condensed";
            case 2:
                return "extra-condensed";
            case 3:
                return "condensed";
            case 4:
                return "semi-condensed";
            case 5:
                return "semi-expanded";
            case 6:
                return "expanded";
            case 7:
                return "extra-expanded";
            case 8:
                return "ultra-expanded";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, FontStretch[] result) {
        // Input goes through StringHelper.normalize before the lookup; text not found in the table
        // falls to the default case, which leaves result[0] untouched and returns false.
        switch (keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = FontStretch.NORMAL;
                return true;
            case 1:
                result[0] = FontStretch.ULTRA_CONDENSED;
                return true;
            case 2:
                result[0] = FontStretch.EXTRA_CONDENSED;
                return true;
            case 3:
                result[0] = FontStretch.CONDENSED;
                return true;
            case 4:
                result[0] = FontStretch.SEMI_CONDENSED;
                return true;
            case 5:
                result[0] = FontStretch.SEMI_EXPANDED;
                return true;
            case 6:
                result[0] = FontStretch.EXPANDED;
                return true;
            case 7:
                result[0] = FontStretch.EXTRA_EXPANDED;
                return true;
            case 8:
                result[0] = FontStretch.ULTRA_EXPANDED;
                return true;
            default:
                return false;
        }
    }
}

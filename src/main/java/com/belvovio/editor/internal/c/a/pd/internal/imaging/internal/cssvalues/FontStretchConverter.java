/*
 * Converts the nine font-stretch keywords to FontStretch constants and back. tryParse normalizes
 * the text, finds its index in the keyword table and picks the matching constant. format turns the
 * value's getCode() into a keyword, and for codes 0 to 8 the keyword order is the same as the
 * table's.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.FontStretch;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class FontStretchConverter extends KeywordConverter<FontStretch> {
    /**
     * Indices run from normal=0 through ultra-condensed=1 up to ultra-expanded=8; the tryParse
     * cases are tied to these positions, so inserting a keyword mid-list would shift every later
     * mapping.
     */
    private static final KeywordTable keywords = new KeywordTable("normal", "ultra-condensed", "extra-condensed",
            "condensed", "semi-condensed", "semi-expanded", "expanded", "extra-expanded", "ultra-expanded");

    @Override
    public String format(FontStretch value) {
        // Example: code 5 returns "semi-expanded", the same string that sits at table index 5;
        // codes outside 0..8 throw ArgumentException.
        switch (value.getCode()) {
            default:
                throw new ArgumentException("value");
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
        }
    }

    @Override
    public boolean tryParse(String s, FontStretch[] rStyleValue) {
        // Example: "condensed" is found at index 3 and stores FontStretch.CONDENSED in
        // rStyleValue[0]. Any index without a case, including a miss, returns false and leaves the
        // array unchanged, so callers must check the result before reading element 0.
        switch (keywords.indexOf(StringUtils.normalize(s))) {
            default:
                return false;
            case 0:
                rStyleValue[0] = FontStretch.NORMAL;
                return true;
            case 1:
                rStyleValue[0] = FontStretch.ULTRA_CONDENSED;
                return true;
            case 2:
                rStyleValue[0] = FontStretch.EXTRA_CONDENSED;
                return true;
            case 3:
                rStyleValue[0] = FontStretch.CONDENSED;
                return true;
            case 4:
                rStyleValue[0] = FontStretch.SEMI_CONDENSED;
                return true;
            case 5:
                rStyleValue[0] = FontStretch.SEMI_EXPANDED;
                return true;
            case 6:
                rStyleValue[0] = FontStretch.EXPANDED;
                return true;
            case 7:
                rStyleValue[0] = FontStretch.EXTRA_EXPANDED;
                return true;
            case 8:
                rStyleValue[0] = FontStretch.ULTRA_EXPANDED;
                return true;
        }
    }
}

/*
 * Translates FontVariantCapsValue constants to and from their seven CSS keyword spellings. format
 * reads the constant's numeric value and returns a fixed string. tryParse runs the text through
 * StringHelper.normalize, finds its position in the static keyword table and picks the constant
 * for that position. The table order matches format's numbering, so "petite-caps" is index 3 when
 * parsing, and value 3 formats back to "petite-caps".
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontVariantCapsValue;

/**
 * Instances hold no state of their own, and all of them share the one static table.
 */
class FontVariantCapsConverter extends EnumConverter<FontVariantCapsValue> {
    /**
     * Seven keywords. A keyword's position here is the index tryParse switches on and equals the
     * value format switches on.
     */
    private static final KeywordTable keywords = new KeywordTable("normal", "small-caps", "all-small-caps", "petite-caps", "all-petite-caps", "titling-caps", "unicase");

    /**
     * Each case returns the spelling stored at that table position, typed out again here rather
     * than fetched from the table.
     */
    @Override
    public String format(FontVariantCapsValue value) {
        // Values beyond 6 are rejected with ArgumentException.
        switch (value.getValue()) {
            case 0:
                return "normal";
            case 1:
                return "small-caps";
            case 2:
                return "all-small-caps";
            case 3:
                return "petite-caps";
            case 4:
                return "all-petite-caps";
            case 5:
                return "titling-caps";
            case 6:
                return "unicase";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, FontVariantCapsValue[] result) {
        // The keyword is normalized first. A non-keyword gives false, and result[0] keeps its
        // prior content.
        switch (keywords.indexOf(StringHelper.normalize(value))) {
            // Only indexes 0 to 6 have cases, so whatever indexOf returns for text outside the
            // table falls to the default branch below.
            case 0:
                result[0] = FontVariantCapsValue.NORMAL;
                return true;
            case 1:
                result[0] = FontVariantCapsValue.SMALL_CAPS;
                return true;
            case 2:
                result[0] = FontVariantCapsValue.ALL_SMALL_CAPS;
                return true;
            case 3:
                result[0] = FontVariantCapsValue.PETITE_CAPS;
                return true;
            case 4:
                result[0] = FontVariantCapsValue.ALL_PETITE_CAPS;
                return true;
            case 5:
                result[0] = FontVariantCapsValue.TITLING_CAPS;
                return true;
            case 6:
                result[0] = FontVariantCapsValue.UNICASE;
                return true;
            default:
                return false;
        }
    }
}

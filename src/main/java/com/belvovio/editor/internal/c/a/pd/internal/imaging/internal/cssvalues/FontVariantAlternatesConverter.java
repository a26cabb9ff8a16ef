package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontVariantAlternatesValue;

/**
 * Converts font-variant-alternates keywords to and from FontVariantAlternatesValue. Value codes
 * and table positions share one order, so both switches and the table must change together.
 */
class FontVariantAlternatesConverter extends KeywordConverter<FontVariantAlternatesValue>
{
    private static final KeywordTable keywords = new KeywordTable(
        "normal", "stylistic", "historical-forms", "styleset", "character-variant", "swash", "ornaments", "annotation");

	@Override
	public String format(FontVariantAlternatesValue value)
    {
        // Code n returns the keyword at table position n, e.g. code 4 gives "character-variant".
        switch (value.getCode())
        {
            case 0:
                return "normal";
            case 1:
                return "stylistic";
            case 2:
                return "historical-forms";
            case 3:
                return "styleset";
            case 4:
                return "character-variant";
            case 5:
                return "swash";
            case 6:
                return "ornaments";
            case 7:
                return "annotation";
            // Codes past 7 have no keyword and throw.
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, FontVariantAlternatesValue[] result)
    {
        // A keyword not in the table falls to default, returns false and leaves result[0]
        // untouched.
        int keyword = keywords.indexOf(StringUtils.normalize(value));
        switch (keyword)
        {
            case 0:
                result[0] = FontVariantAlternatesValue.NORMAL;
                return true;
            case 1:
                result[0] = FontVariantAlternatesValue.STYLISTIC;
                return true;
            case 2:
                result[0] = FontVariantAlternatesValue.HISTORICAL_FORMS;
                return true;
            case 3:
                result[0] = FontVariantAlternatesValue.STYLESET;
                return true;
            case 4:
                result[0] = FontVariantAlternatesValue.CHARACTER_VARIANT;
                return true;
            case 5:
                result[0] = FontVariantAlternatesValue.SWASH;
                return true;
            case 6:
                result[0] = FontVariantAlternatesValue.ORNAMENTS;
                return true;
            case 7:
                result[0] = FontVariantAlternatesValue.ANNOTATION;
                return true;
            default:
                return false;
        }

    }
}

package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontVariantCapsValue;

/**
 * Converts font-variant-caps keywords to and from FontVariantCapsValue. Cases mirror the table
 * order, so inserting a keyword mid-table shifts every later case in tryParse.
 */
class FontVariantCapsConverter extends KeywordConverter<FontVariantCapsValue>
{
    private static final KeywordTable keywords = new KeywordTable(
        "normal", "small-caps", "all-small-caps", "petite-caps", "all-petite-caps", "titling-caps", "unicase");

    @Override
    public String format(FontVariantCapsValue value)
    {
        // Code n matches table position n, e.g. code 3 returns "petite-caps".
        switch (value.getCode())
        {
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
            // Codes beyond 6 throw instead of returning text.
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, FontVariantCapsValue[] result)
    {
        // Result needs length at least 1. Only result[0] is written, and only on a match.
        int keyword = keywords.indexOf(StringUtils.normalize(value));
        switch (keyword)
        {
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

/*
 * Converts between keyword text and FontVariantLigaturesValue constants. tryParse normalizes the
 * input, finds its position in the static keyword table and assigns the constant for that
 * position. format goes the other way from the value's code to a string literal, without
 * consulting the table. Only the static table is shared, and no method here writes to it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontVariantLigaturesValue;

/**
 * Converts font-variant-ligatures keywords to and from FontVariantLigaturesValue. From position 2
 * to 9, each feature keyword sits at an even position with its "no-" form right after it at the
 * odd one. Format and tryParse depend on that same order.
 */
class FontVariantLigaturesConverter extends KeywordConverter<FontVariantLigaturesValue>
{
    /**
     * A keyword's "no-" partner is the next position after an even one from 2 to 8, e.g.
     * contextual at 8 and no-contextual at 9; adding one keyword without its partner would shift
     * every later pair.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "normal", "none", "common-ligatures", "no-common-ligatures", "discretionary-ligatures", "no-discretionary-ligatures", "historical-ligatures", "no-historical-ligatures", "contextual", "no-contextual");

    /**
     * The literals here duplicate the table entries, so a keyword change must be made in both
     * places. A null value throws NullPointerException from getCode.
     */
    @Override
    public String format(FontVariantLigaturesValue value)
    {
        // Code n returns the keyword at table position n, e.g. code 5 gives
        // "no-discretionary-ligatures".
        switch (value.getCode())
        {
            case 0:
                return "normal";
            case 1:
                return "none";
            case 2:
                return "common-ligatures";
            case 3:
                return "no-common-ligatures";
            case 4:
                return "discretionary-ligatures";
            case 5:
                return "no-discretionary-ligatures";
            case 6:
                return "historical-ligatures";
            case 7:
                return "no-historical-ligatures";
            case 8:
                return "contextual";
            case 9:
                return "no-contextual";
            // Codes outside 0..9 throw.
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * Only result[0] is written, and only on a match, so a null or empty array fails only for
     * known keywords.
     */
    @Override
    public boolean tryParse(String value, FontVariantLigaturesValue[] result)
    {
        // A keyword not in the table returns false without writing result[0].
        int keyword = keywords.indexOf(StringUtils.normalize(value));
        switch (keyword)
        {
            case 0:
                result[0] = FontVariantLigaturesValue.NORMAL;
                return true;
            case 1:
                result[0] = FontVariantLigaturesValue.NONE;
                return true;
            case 2:
                result[0] = FontVariantLigaturesValue.COMMON_LIGATURES;
                return true;
            case 3:
                result[0] = FontVariantLigaturesValue.NO_COMMON_LIGATURES;
                return true;
            case 4:
                result[0] = FontVariantLigaturesValue.DISCRETIONARY_LIGATURES;
                return true;
            case 5:
                result[0] = FontVariantLigaturesValue.NO_DISCRETIONARY_LIGATURES;
                return true;
            case 6:
                result[0] = FontVariantLigaturesValue.HISTORICAL_LIGATURES;
                return true;
            case 7:
                result[0] = FontVariantLigaturesValue.NO_HISTORICAL_LIGATURES;
                return true;
            case 8:
                result[0] = FontVariantLigaturesValue.CONTEXTUAL;
                return true;
            case 9:
                result[0] = FontVariantLigaturesValue.NO_CONTEXTUAL;
                return true;
            // Any index past 9, or any other not listed above, ends up here.
            default:
                return false;
        }
    }
}

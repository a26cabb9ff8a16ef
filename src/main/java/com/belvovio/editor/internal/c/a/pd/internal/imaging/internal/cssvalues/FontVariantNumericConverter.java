/*
 * Converts between keyword text and FontVariantNumericValue constants. tryParse normalizes the
 * input, finds its position in the static keyword table and chooses the constant for that
 * position. format reads the value's code and returns a string literal, without touching the
 * table. The static table is the only shared state, and nothing here modifies it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontVariantNumericValue;

/**
 * Converts font-variant-numeric keywords to and from FontVariantNumericValue. Its nine keywords
 * take codes 0..8 in table order, and both switches must follow any change to the table.
 */
class FontVariantNumericConverter extends KeywordConverter<FontVariantNumericValue>
{
    /**
     * Each call handles one keyword and produces one value, so the related pairs here, such as
     * lining-nums at 1 and oldstyle-nums at 2, are never combined by this converter.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "normal", "lining-nums", "oldstyle-nums", "proportional-nums", "tabular-nums", "diagonal-fractions", "stacked-fractions", "ordinal", "slashed-zero");

    /**
     * The literals below copy the table entries. A null value throws NullPointerException from
     * getCode.
     */
    @Override
    public String format(FontVariantNumericValue value)
    {
        // Code n returns the keyword at table position n, e.g. code 5 gives "diagonal-fractions".
        switch (value.getCode())
        {
            case 0:
                return "normal";
            case 1:
                return "lining-nums";
            case 2:
                return "oldstyle-nums";
            case 3:
                return "proportional-nums";
            case 4:
                return "tabular-nums";
            case 5:
                return "diagonal-fractions";
            case 6:
                return "stacked-fractions";
            case 7:
                return "ordinal";
            case 8:
                return "slashed-zero";
            // Codes past 8 have no keyword and throw.
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * result[0] is written only on a match, so a null or empty array throws only for a known
     * keyword.
     */
    @Override
    public boolean tryParse(String value, FontVariantNumericValue[] result)
    {
        // A keyword not in the table returns false and leaves result[0] untouched.
        int keyword = keywords.indexOf(StringUtils.normalize(value));
        switch (keyword)
        {
            case 0:
                result[0] = FontVariantNumericValue.NORMAL;
                return true;
            case 1:
                result[0] = FontVariantNumericValue.LINING_NUMS;
                return true;
            case 2:
                result[0] = FontVariantNumericValue.OLDSTYLE_NUMS;
                return true;
            case 3:
                result[0] = FontVariantNumericValue.PROPORTIONAL_NUMS;
                return true;
            case 4:
                result[0] = FontVariantNumericValue.TABULAR_NUMS;
                return true;
            case 5:
                result[0] = FontVariantNumericValue.DIAGONAL_FRACTIONS;
                return true;
            case 6:
                result[0] = FontVariantNumericValue.STACKED_FRACTIONS;
                return true;
            case 7:
                result[0] = FontVariantNumericValue.ORDINAL;
                return true;
            // "slashed-zero" at position 8 is the last entry; any larger index reaches default.
            case 8:
                result[0] = FontVariantNumericValue.SLASHED_ZERO;
                return true;
            default:
                return false;
        }
    }
}

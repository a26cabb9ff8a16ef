/*
 * Maps the three keywords normal, sub and super to FontVariantPositionValue constants and back.
 * tryParse looks up the normalized text in the static table, and format switches on the value's
 * code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontVariantPositionValue;

/**
 * Converts font-variant-position keywords to and from FontVariantPositionValue. Codes 0..2 follow
 * the table order.
 */
class FontVariantPositionConverter extends KeywordConverter<FontVariantPositionValue>
{
    private static final KeywordTable keywords = new KeywordTable(
        "normal", "sub", "super");

    /**
     * A null value throws NullPointerException from getCode.
     */
    @Override
    public String format(FontVariantPositionValue value)
    {
        switch (value.getCode())
        {
            case 0:
                return "normal";
            case 1:
                return "sub";
            case 2:
                return "super";
            // A code of 3 or more, or a negative one, throws.
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * Only result[0] is written, and only on a match, so an empty array throws just for "normal",
     * "sub" or "super".
     */
    @Override
    public boolean tryParse(String value, FontVariantPositionValue[] result)
    {
        // Unmatched input returns false without writing result[0].
        int keyword = keywords.indexOf(StringUtils.normalize(value));
        switch (keyword)
        {
            case 0:
                result[0] = FontVariantPositionValue.NORMAL;
                return true;
            case 1:
                result[0] = FontVariantPositionValue.SUB;
                return true;
            case 2:
                result[0] = FontVariantPositionValue.SUPER;
                return true;
            default:
                return false;
        }
    }
}

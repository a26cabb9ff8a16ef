/*
 * Converts between font-size keyword text and FontSizeKeyword values. format turns a value's code
 * into its keyword. tryParse normalizes the text, finds its position in the keyword table, stores
 * the matching constant in result[0] and returns whether a match was found. The table lists sizes
 * from smallest to largest, the same order as the codes, so code n and table position n name the
 * same keyword.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontSizeKeyword;

public class FontSizeKeywordConverter extends KeywordConverter<FontSizeKeyword>
{
    /**
     * Order matters: each word's index must equal both its case label in tryParse and its code in
     * format, so adding a size in the middle shifts both mappings.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "xx-small", "x-small", "small", "medium", "large", "x-large", "xx-large", "xxx-large");

    @Override
    public String format(FontSizeKeyword value)
    {
        switch (value.getCode())
        {
            case 0:
                return "xx-small";
            case 1:
                return "x-small";
            case 2:
                return "small";
            case 3:
                return "medium";
            case 4:
                return "large";
            case 5:
                return "x-large";
            case 6:
                return "xx-large";
            case 7:
                return "xxx-large";
            default:
                // Negative codes or codes above 7 raise an exception.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, FontSizeKeyword[] result)
    {
        // For example, "large" gives index 4, which the switch maps to LARGE.
        int keyword = keywords.indexOf(StringUtils.normalize(value));
        switch (keyword)
        {
            case 0:
                result[0] = FontSizeKeyword.XX_SMALL;
                return true;
            case 1:
                result[0] = FontSizeKeyword.X_SMALL;
                return true;
            case 2:
                result[0] = FontSizeKeyword.SMALL;
                return true;
            case 3:
                result[0] = FontSizeKeyword.MEDIUM;
                return true;
            case 4:
                result[0] = FontSizeKeyword.LARGE;
                return true;
            case 5:
                result[0] = FontSizeKeyword.X_LARGE;
                return true;
            case 6:
                result[0] = FontSizeKeyword.XX_LARGE;
                return true;
            case 7:
                result[0] = FontSizeKeyword.XXX_LARGE;
                return true;
            // When nothing matches, result[0] is not written, so callers should check the returned
            // flag before reading it.
            default:
                return false;
        }
    }
}

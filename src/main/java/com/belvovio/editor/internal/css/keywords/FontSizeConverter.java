package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontSizeKeyword;

/**
 * Absolute font-size keywords, ordered from smallest to largest. Unlike the neighbouring
 * converters, this class is public.
 */
public class FontSizeConverter extends EnumConverter<FontSizeKeyword>
{
    // Methods
    @Override
	public String format(FontSizeKeyword value)
    {
        // Indices 0..7 run from "xx-small" to "xxx-large"; any other index throws
        // ArgumentException.
        switch (value.getValue())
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
                throw new ArgumentException("value");
        }
    }

    /**
     * This list follows the same order as toString, and each position is the matching case number
     * in tryParse. Adding a size means updating all three lists.
     */
    private static final KeywordTable keywords = new KeywordTable(
            "xx-small",
            "x-small",
            "small",
            "medium",
            "large",
            "x-large",
            "xx-large",
            "xxx-large"
    );

    @Override
	public boolean tryParse(String text, FontSizeKeyword[] result)
	{
		// Matching ignores case, so "X-Large" gives X_LARGE. A miss returns false without touching
		// result[0].
		switch (keywords.indexOf(StringHelper.toLower(text)))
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
            default:
                return false;
        }
    }
}

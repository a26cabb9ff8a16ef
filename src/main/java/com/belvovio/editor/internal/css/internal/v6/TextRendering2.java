/*
 * Converts the keywords auto, compress, use-glyphs and no-compress to the constants 0 to 3, and
 * back again. tryIndexOf passes the token through StringHelper.normalize and looks it up in the
 * keywords index. It then writes the constant into element 0 of the caller's array and returns
 * true. nameAt returns the hyphenated name for a constant. Both throw ArgumentException for
 * anything else.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TextRendering2 extends KeywordConverterBase
{
    public static final int AUTO = 0;

    public static final int COMPRESS = 1;

    public static final int USE_GLYPHS = 2;

    public static final int NO_COMPRESS = 3;

    /**
     * The names follow constant order, so case 3, "no-compress", yields NO_COMPRESS = 3.
     */
    private static final NameIndex keywords = new NameIndex(
        "auto",
        "compress",
        "use-glyphs",
        "no-compress");

    public TextRendering2()
    {
    }

    @Override
    public boolean tryIndexOf(String token, int[] keyword)
    {
        switch (keywords.indexOf(StringHelper.normalize(token)))
        {
            case 0:
                keyword[0] = AUTO;
                return true;
            case 1:
                keyword[0] = COMPRESS;
                return true;
            case 2:
                keyword[0] = USE_GLYPHS;
                return true;
            case 3:
                keyword[0] = NO_COMPRESS;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public String nameAt(int keyword)
    {
        // Ints outside 0 to 3 reach default and throw.
        switch (keyword)
        {
            case AUTO:
                return "auto";
            case COMPRESS:
                return "compress";
            case USE_GLYPHS:
                return "use-glyphs";
            case NO_COMPRESS:
                return "no-compress";
            default:
                throw new ArgumentException("value");
        }
    }
}

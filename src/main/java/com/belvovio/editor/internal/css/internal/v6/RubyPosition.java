/*
 * Converts the ruby position keywords before, after, inter-character and inline to the constants 0
 * to 3, and back again. tryIndexOf passes the token through StringHelper.normalize and looks it up
 * in the keywords index. It then writes the constant to element 0 of the caller's array and
 * returns true. nameAt returns the name of a constant. Input outside the four throws
 * ArgumentException.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class RubyPosition extends KeywordConverterBase
{
    public static final int BEFORE = 0;

    public static final int AFTER = 1;

    public static final int INTER_CHARACTER = 2;

    public static final int INLINE = 3;

    /**
     * The list order matches the constant values, so case 2, "inter-character", yields
     * INTER_CHARACTER = 2.
     */
    private static final NameIndex keywords = new NameIndex(
        "before",
        "after",
        "inter-character",
        "inline");

    public RubyPosition()
    {
    }

    @Override
    public boolean tryIndexOf(String token, int[] keyword)
    {
        switch (keywords.indexOf(StringHelper.normalize(token)))
        {
            case 0:
                keyword[0] = BEFORE;
                return true;
            case 1:
                keyword[0] = AFTER;
                return true;
            case 2:
                keyword[0] = INTER_CHARACTER;
                return true;
            case 3:
                keyword[0] = INLINE;
                return true;
            default:
                throw new ArgumentException("token");
        }
    }

    @Override
    public String nameAt(int keyword)
    {
        // Any int outside 0 to 3 reaches default.
        switch (keyword)
        {
            case BEFORE:
                return "before";
            case AFTER:
                return "after";
            case INTER_CHARACTER:
                return "inter-character";
            case INLINE:
                return "inline";
            default:
                throw new ArgumentException("value");
        }
    }
}

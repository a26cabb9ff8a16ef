/*
 * Maps the keywords none and all to NONE (0) and ALL (1), and back again. tryIndexOf writes the
 * constant into element 0 of the caller's array and returns true. nameAt returns the name for a
 * constant. A token matching neither name, or any other int, throws ArgumentException.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TextEmphasis extends KeywordConverterBase
{
    public static final int NONE = 0;

    public static final int ALL = 1;

    /**
     * List order equals constant order, so case n yields constant n.
     */
    private static final NameIndex keywords = new NameIndex(
        "none",
        "all");

    public TextEmphasis()
    {
    }

    @Override
    public boolean tryIndexOf(String token, int[] keyword)
    {
        switch (keywords.indexOf(StringHelper.normalize(token)))
        {
            case 0:
                keyword[0] = NONE;
                return true;
            case 1:
                keyword[0] = ALL;
                return true;
            default:
                throw new ArgumentException("token");
        }
    }

    @Override
    public String nameAt(int keyword)
    {
        switch (keyword)
        {
            case NONE:
                return "none";
            case ALL:
                return "all";
            default:
                throw new ArgumentException("value");
        }
    }
}

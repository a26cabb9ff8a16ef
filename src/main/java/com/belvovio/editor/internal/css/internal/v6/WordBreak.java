/*
 * Converts the word-break keywords normal, break-all and keep-all to the constants 0 to 2, and
 * back again. tryIndexOf passes the token through StringHelper.normalize and looks it up in the
 * keywords index. It then writes the constant to element 0 of the caller's array and returns true.
 * nameAt returns the name. Both throw ArgumentException for input outside the three.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class WordBreak extends KeywordConverterBase
{
    public static final int NORMAL = 0;

    public static final int BREAK_ALL = 1;

    public static final int KEEP_ALL = 2;

    /**
     * List order equals constant order, so case 2, "keep-all", yields KEEP_ALL = 2.
     */
    private static final NameIndex keywords = new NameIndex(
        "normal",
        "break-all",
        "keep-all");

    public WordBreak()
    {
    }

    @Override
    public boolean tryIndexOf(String token, int[] keyword)
    {
        switch (keywords.indexOf(StringHelper.normalize(token)))
        {
            case 0:
                keyword[0] = NORMAL;
                return true;
            case 1:
                keyword[0] = BREAK_ALL;
                return true;
            case 2:
                keyword[0] = KEEP_ALL;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public String nameAt(int keyword)
    {
        switch (keyword)
        {
            case NORMAL:
                return "normal";
            case BREAK_ALL:
                return "break-all";
            case KEEP_ALL:
                return "keep-all";
            default:
                throw new ArgumentException("value");
        }
    }
}

/*
 * Converts the line-break keywords auto, loose, normal and strict to the constants 0 to 3, and
 * back again. tryIndexOf passes the token through StringHelper.normalize and finds it in the
 * keywords index. It then writes the constant to element 0 of the caller's array and returns true.
 * nameAt maps a constant to its name. Unmatched tokens and ints throw ArgumentException.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class LineBreak extends KeywordConverterBase
{
    public static final int AUTO = 0;

    public static final int LOOSE = 1;

    public static final int NORMAL = 2;

    public static final int STRICT = 3;

    /**
     * Names are in constant order, so lookup case n yields constant n. Adding a keyword needs a
     * name here, a case in each switch and a constant.
     */
    private static final NameIndex keywords = new NameIndex(
        "auto",
        "loose",
        "normal",
        "strict");

    public LineBreak()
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
                keyword[0] = LOOSE;
                return true;
            case 2:
                keyword[0] = NORMAL;
                return true;
            case 3:
                keyword[0] = STRICT;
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
            case AUTO:
                return "auto";
            case LOOSE:
                return "loose";
            case NORMAL:
                return "normal";
            case STRICT:
                return "strict";
            default:
                throw new ArgumentException("value");
        }
    }
}

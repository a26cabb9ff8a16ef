/*
 * Converts the keywords auto, start, end and none to the constants 0 to 3, and back again.
 * tryIndexOf passes the token through StringHelper.normalize and finds it in the keywords index.
 * It then writes the constant into element 0 of the supplied array and returns true. nameAt maps a
 * constant to its name. Input outside the four throws ArgumentException.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ContentAlignment extends KeywordConverterBase
{
    public static final int AUTO = 0;

    public static final int START = 1;

    public static final int END = 2;

    public static final int None = 3;

    /**
     * The list order matches the constant values, so lookup case n yields constant n; None is the
     * constant for the name "none".
     */
    private static final NameIndex keywords = new NameIndex(
        "auto",
        "start",
        "end",
        "none");

    public ContentAlignment()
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
                keyword[0] = START;
                return true;
            case 2:
                keyword[0] = END;
                return true;
            case 3:
                keyword[0] = None;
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
            case AUTO:
                return "auto";
            case START:
                return "start";
            case END:
                return "end";
            case None:
                return "none";
            default:
                throw new ArgumentException("value");
        }
    }
}

/*
 * Maps the keywords visible and hidden to VISIBLE (0) and HIDDEN (1), and back again. tryIndexOf
 * writes the constant into element 0 of the caller's array and returns true. nameAt returns the
 * name of a constant. A token matching neither name, or any other int, throws ArgumentException.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Visibility2 extends KeywordConverterBase
{
    public static final int VISIBLE = 0;

    public static final int HIDDEN = 1;

    /**
     * List order equals constant order, so case n yields constant n.
     */
    private static final NameIndex keywords = new NameIndex(
        "visible",
        "hidden");

    public Visibility2()
    {
    }

    @Override
    public boolean tryIndexOf(String token, int[] keyword)
    {
        switch (keywords.indexOf(StringHelper.normalize(token)))
        {
            case 0:
                keyword[0] = VISIBLE;
                return true;
            case 1:
                keyword[0] = HIDDEN;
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
            case VISIBLE:
                return "visible";
            case HIDDEN:
                return "hidden";
            default:
                throw new ArgumentException("value");
        }
    }
}

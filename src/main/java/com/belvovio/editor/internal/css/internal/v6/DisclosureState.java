/*
 * Maps the keywords open and closed to OPEN (0) and CLOSED (1), and back again. tryIndexOf writes
 * the constant into element 0 of the caller's array and returns true, so that array must be
 * non-null with at least one element. nameAt gives the name for a constant. Unknown tokens or ints
 * throw ArgumentException.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class DisclosureState extends KeywordConverterBase
{
    public static final int OPEN = 0;

    public static final int CLOSED = 1;

    private static final NameIndex keywords = new NameIndex(
        "open",
        "closed");

    public DisclosureState()
    {
    }

    @Override
    public boolean tryIndexOf(String token, int[] keyword)
    {
        switch (keywords.indexOf(StringHelper.normalize(token)))
        {
            case 0:
                keyword[0] = OPEN;
                return true;
            case 1:
                keyword[0] = CLOSED;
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
            case OPEN:
                return "open";
            case CLOSED:
                return "closed";
            default:
                throw new ArgumentException("value");
        }
    }
}

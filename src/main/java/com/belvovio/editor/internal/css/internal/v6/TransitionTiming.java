/*
 * Converts the timing keywords linear, ease, ease-in, ease-out, ease-in-out and cubic-bezier to
 * the constants 0 to 5, and back again. tryIndexOf passes the token through StringHelper.normalize
 * and looks it up in the keywords index. It then writes the constant into element 0 of the
 * caller's array and returns true. nameAt maps a constant back to its name. Input outside the six
 * throws ArgumentException.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TransitionTiming extends KeywordConverterBase
{
    public static final int LINEAR = 0;

    public static final int EASE = 1;

    public static final int EASE_IN = 2;

    public static final int EASE_OUT = 3;

    public static final int EASE_IN_OUT = 4;

    public static final int CUBIC_BEZIER = 5;

    /**
     * Names follow constant order, so case 4, "ease-in-out", yields EASE_IN_OUT = 4.
     */
    private static final NameIndex keywords = new NameIndex(
        "linear",
        "ease",
        "ease-in",
        "ease-out",
        "ease-in-out",
        "cubic-bezier");

    public TransitionTiming()
    {
    }

    @Override
    public boolean tryIndexOf(String token, int[] keyword)
    {
        // keyword must be non-null with at least one element, since a match writes keyword[0]; no
        // other element is touched.
        switch (keywords.indexOf(StringHelper.normalize(token)))
        {
            case 0:
                keyword[0] = LINEAR;
                return true;
            case 1:
                keyword[0] = EASE;
                return true;
            case 2:
                keyword[0] = EASE_IN;
                return true;
            case 3:
                keyword[0] = EASE_OUT;
                return true;
            case 4:
                keyword[0] = EASE_IN_OUT;
                return true;
            case 5:
                keyword[0] = CUBIC_BEZIER;
                return true;
            default:
                throw new ArgumentException("token");
        }
    }

    @Override
    public String nameAt(int keyword)
    {
        // Any int outside 0 to 5 reaches default and throws.
        switch (keyword)
        {
            case LINEAR:
                return "linear";
            case EASE:
                return "ease";
            case EASE_IN:
                return "ease-in";
            case EASE_OUT:
                return "ease-out";
            case EASE_IN_OUT:
                return "ease-in-out";
            case CUBIC_BEZIER:
                return "cubic-bezier";
            default:
                throw new ArgumentException("value");
        }
    }
}

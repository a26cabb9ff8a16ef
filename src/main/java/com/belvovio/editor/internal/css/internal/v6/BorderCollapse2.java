/*
 * Maps the keywords collapse and separate to the constants 0 and 1, and back again. tryIndexOf
 * stores the constant in element 0 of the caller's array and returns true. It throws
 * ArgumentException when the normalized token matches neither name. nameAt is its inverse and
 * throws for any other int.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BorderCollapse2 extends KeywordConverterBase
{
    public static final int COLLAPSE = 0;

    public static final int SEPARATE = 1;

    private static final NameIndex keywords = new NameIndex(
        "collapse",
        "separate");

    public BorderCollapse2()
    {
    }

    @Override
    public boolean tryIndexOf(String token, int[] keyword)
    {
        switch (keywords.indexOf(StringHelper.normalize(token)))
        {
            case 0:
                keyword[0] = COLLAPSE;
                return true;
            case 1:
                keyword[0] = SEPARATE;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public String nameAt(int keyword)
    {
        // Any int other than COLLAPSE (0) or SEPARATE (1), such as 2 or -1, reaches default and
        // throws.
        switch (keyword)
        {
            case COLLAPSE:
                return "collapse";
            case SEPARATE:
                return "separate";
            default:
                throw new ArgumentException("value");
        }
    }
}

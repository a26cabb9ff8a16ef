/*
 * Converts the vertical-align keywords baseline, sub and super to the constants 0 to 2, and back
 * again. tryIndexOf looks up the normalized token and writes the constant to element 0 of the
 * caller's array, returning true. nameAt returns the name of a constant. Unmatched input throws
 * ArgumentException.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class VerticalAlign2 extends KeywordConverterBase
{
    public static final int BASELINE = 0;

    public static final int SUB = 1;

    public static final int SUPER = 2;

    /**
     * List order equals constant order, so case 1, "sub", yields SUB = 1.
     */
    private static final NameIndex keywords = new NameIndex(
        "baseline",
        "sub",
        "super");

    public VerticalAlign2()
    {
    }

    @Override
    public boolean tryIndexOf(String token, int[] keyword)
    {
        switch (keywords.indexOf(StringHelper.normalize(token)))
        {
            case 0:
                keyword[0] = BASELINE;
                return true;
            case 1:
                keyword[0] = SUB;
                return true;
            case 2:
                keyword[0] = SUPER;
                return true;
            default:
                throw new ArgumentException("token");
        }
    }

    @Override
    public String nameAt(int keyword)
    {
        // Ints outside 0 to 2 throw.
        switch (keyword)
        {
            case BASELINE:
                return "baseline";
            case SUB:
                return "sub";
            case SUPER:
                return "super";
            default:
                throw new ArgumentException("value");
        }
    }
}

/*
 * Maps the keywords auto and fixed to the constants AUTO (1) and FIXED (0), and back again.
 * tryIndexOf writes into element 0 of the caller's array and nameAt returns the name; both throw
 * ArgumentException otherwise.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TableLayout extends KeywordConverterBase
{
    public static final int FIXED = 0;

    public static final int AUTO = 1;

    /**
     * The alphabetical list puts "auto" first, so case 0 yields AUTO = 1 and case 1 yields FIXED =
     * 0.
     */
    private static final NameIndex keywords = new NameIndex(
        "auto",
        "fixed");

    public TableLayout()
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
                keyword[0] = FIXED;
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
            case FIXED:
                return "fixed";
            case AUTO:
                return "auto";
            default:
                throw new ArgumentException("value");
        }
    }
}

/*
 * Converts the relative font size keywords smaller and larger to int constants and back.
 * tryIndexOf writes into element 0 of the caller's array and nameAt returns the name; both throw
 * ArgumentException for anything else.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FontSize2 extends KeywordConverterBase
{
    public static final int SMALLER = 1;

    public static final int LARGER = 0;

    /**
     * The list order runs opposite to the constant values: case 0, "smaller", yields SMALLER = 1,
     * and case 1, "larger", yields LARGER = 0.
     */
    private static final NameIndex keywords = new NameIndex(
        "smaller",
        "larger");

    public FontSize2()
    {
    }

    @Override
    public boolean tryIndexOf(String token, int[] keyword)
    {
        switch (keywords.indexOf(StringHelper.normalize(token)))
        {
            case 0:
                keyword[0] = SMALLER;
                return true;
            case 1:
                keyword[0] = LARGER;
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
            case SMALLER:
                return "smaller";
            case LARGER:
                return "larger";
            default:
                throw new ArgumentException("value");
        }
    }
}

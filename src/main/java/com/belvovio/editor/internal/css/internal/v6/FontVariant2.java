/*
 * Maps the keywords normal and small-caps to NORMAL (0) and SMALL_CAPS (1), and back again.
 * tryIndexOf stores the constant in element 0 of the caller's array and returns true. nameAt
 * returns the hyphenated name for a constant. A token matching neither name, or any other int,
 * throws ArgumentException.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FontVariant2 extends KeywordConverterBase
{
    public static final int NORMAL = 0;

    public static final int SMALL_CAPS = 1;

    /**
     * The list order equals the constant order, so case 0 and case 1 map straight to 0 and 1.
     */
    private static final NameIndex keywords = new NameIndex(
        "normal",
        "small-caps");

    public FontVariant2()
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
                keyword[0] = SMALL_CAPS;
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
            case NORMAL:
                return "normal";
            case SMALL_CAPS:
                return "small-caps";
            default:
                throw new ArgumentException("value");
        }
    }
}

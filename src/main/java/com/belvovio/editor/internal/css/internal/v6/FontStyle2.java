/*
 * Converts the font style keywords normal, italic and oblique to the constants 0 to 2, and back
 * again. tryIndexOf looks up the normalized token and writes the constant to element 0 of the
 * supplied array. nameAt returns the name of a constant. Both throw ArgumentException for input
 * outside the three.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FontStyle2 extends KeywordConverterBase
{
    public static final int NORMAL = 0;

    public static final int ITALIC = 1;

    public static final int OBLIQUE = 2;

    /**
     * Alphabetical order differs from constant order: case 0, "italic", yields ITALIC = 1, and
     * case 1, "normal", yields NORMAL = 0.
     */
    private static final NameIndex keywords = new NameIndex(
        "italic",
        "normal",
        "oblique");

    public FontStyle2()
    {
    }

    @Override
    public boolean tryIndexOf(String token, int[] keyword)
    {
        switch (keywords.indexOf(StringHelper.normalize(token)))
        {
            case 0:
                keyword[0] = ITALIC;
                return true;
            case 1:
                keyword[0] = NORMAL;
                return true;
            case 2:
                keyword[0] = OBLIQUE;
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
            case NORMAL:
                return "normal";
            case ITALIC:
                return "italic";
            case OBLIQUE:
                return "oblique";
            default:
                throw new ArgumentException("value");
        }
    }
}

/*
 * Maps the keywords flat and preserve-3d to FLAT (0) and PRESERVE_3D (1), and back again.
 * tryIndexOf stores the constant in element 0 of the caller's array and returns true. nameAt
 * returns the name. A token matching neither name, or any int other than 0 or 1, throws
 * ArgumentException.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TransformStyle extends KeywordConverterBase
{
    public static final int FLAT = 0;

    public static final int PRESERVE_3D = 1;

    /**
     * List order equals constant order, so case n yields constant n.
     */
    private static final NameIndex keywords = new NameIndex(
        "flat",
        "preserve-3d");

    public TransformStyle()
    {
    }

    @Override
    public boolean tryIndexOf(String token, int[] keyword)
    {
        switch (keywords.indexOf(StringHelper.normalize(token)))
        {
            case 0:
                keyword[0] = FLAT;
                return true;
            case 1:
                keyword[0] = PRESERVE_3D;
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
            case FLAT:
                return "flat";
            case PRESERVE_3D:
                return "preserve-3d";
            default:
                throw new ArgumentException("value");
        }
    }
}

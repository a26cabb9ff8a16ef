/*
 * Converts the cursor keywords "crop", "cross" and "none" to the codes 0 to 2 and back; the lookup
 * list order equals the code order, so tryIndexOf passes each position through unchanged.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CursorKeyword extends KeywordConverterBase
{
    private static final NameIndex keywords = new NameIndex("crop", "cross", "none");

    @Override
    public String nameAt(int index)
    {
        switch (index)
        {
            case 2:
                return "none";
            case 1:
                return "cross";
            case 0:
                return "crop";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
        // A match fills result[0], so the caller must pass an array of at least one element; no
        // match throws ArgumentException, and false is never returned.
        switch (keywords.indexOf(StringHelper.normalize(name)))
        {
            case 2:
                result[0]= 2;
                return true;
            case 1:
                result[0]= 1;
                return true;
            case 0:
                result[0]= 0;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }
}

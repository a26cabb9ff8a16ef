/*
 * Converts "digits" and "continuous" to codes 0 and 1 and back, translating between the lookup
 * list order and the code order.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class NumericSpacing extends KeywordConverterBase
{
    /**
     * "continuous" sits at position 0 here but has code 1 in nameAt, so tryIndexOf swaps the two
     * positions.
     */
    private static final NameIndex keywords = new NameIndex("continuous", "digits");

    @Override
    public String nameAt(int index)
    {
        switch (index)
        {
            case 0:
                return "digits";
            case 1:
                return "continuous";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
        // The name list is alphabetical; map its position to the keyword value.
        switch (keywords.indexOf(StringHelper.normalize(name)))
        {
            // Position 0, "continuous", gives code 1, and nameAt(1) returns "continuous"; position
            // 1, "digits", gives 0.
            case 0:
                result[0]= 1;
                return true;
            case 1:
                result[0]= 0;
                return true;
            default:
                throw new ArgumentException("token");
        }
    }
}

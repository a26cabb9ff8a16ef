/*
 * Converts the position keywords static, relative, absolute and fixed to codes 0 to 3 and back,
 * translating between the lookup list order and the code order.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PositionScheme extends KeywordConverterBase
{
    /**
     * The order here differs from the codes in nameAt, so each position needs its own translating
     * case in tryIndexOf.
     */
    private static final NameIndex keywords = new NameIndex("absolute", "fixed", "relative", "static");

    @Override
    public String nameAt(int index)
    {
        switch(index)
        {
            case 0:
                return "static";
            case 1:
                return "relative";
            case 2:
                return "absolute";
            case 3:
                return "fixed";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
        // The name list is alphabetical; map its position to the keyword value.
        switch(keywords.indexOf(StringHelper.normalize(name)))
        {
            // Position 0, "absolute", becomes code 2, and nameAt(2) returns "absolute"; "static"
            // at position 3 becomes 0.
            case 0:
                result[0]= 2;

                return true;
            case 1:
                result[0]= 3;

                return true;
            case 2:
                result[0]= 1;

                return true;
            case 3:
                result[0]= 0;

                return true;
            default:
                // Names outside the list throw instead of returning false.
                throw new ArgumentException("value");
        }
    }
}

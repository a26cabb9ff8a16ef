/*
 * Converts border style keywords to integer codes and back. nameAt turns a code from 0 to 9 into
 * its keyword, and tryIndexOf turns a keyword into the same code. The lookup list and the codes
 * use different orders, so tryIndexOf translates each list position into the code that nameAt
 * expects.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BorderStyle2 extends KeywordConverterBase
{
    /**
     * Positions in this list are not the codes, so adding a keyword means changing this list, the
     * nameAt switch and the translation in tryIndexOf together.
     */
    private static final NameIndex keywords = new NameIndex("dashed", "dotted", "double", "groove", "hidden", "inset", 
                                                                "none", "outset", "ridge", "solid");

    @Override
    public String nameAt(int index)
    {
        // Codes run from 0 for "none" to 9 for "outset"; any other value, negative included,
        // throws ArgumentException.
        switch(index)
        {
            case 0:
                return "none";
            case 1:
                return "hidden";
            case 2:
                return "dotted";
            case 3:
                return "dashed";
            case 4:
                return "solid";
            case 5:
                return "double";
            case 6:
                return "groove";
            case 7:
                return "ridge";
            case 8:
                return "inset";
            case 9:
                return "outset";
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
            // Position 0, "dashed", becomes code 3, and nameAt(3) returns "dashed" again; every
            // case keeps this round trip.
            case 0:
                result[0]= 3;

                return true;
            case 1:
                result[0]= 2;

                return true;
            case 2:
                result[0]= 5;

                return true;
            case 3:
                result[0]= 6;

                return true;
            case 4:
                result[0]= 1;

                return true;
            case 5:
                result[0]= 8;

                return true;
            case 6:
                result[0]= 0;

                return true;
            case 7:
                result[0]= 9;

                return true;
            case 8:
                result[0]= 7;

                return true;
            case 9:
                result[0]= 4;

                return true;
            // An unmatched name ends here with ArgumentException, so no path returns false and
            // result[0] is left unwritten.
            default:
                throw new ArgumentException("value");
        }
    }
}

/*
 * Converts the twelve dominant-baseline keywords to codes 0 to 11 and back. nameAt gives the
 * keyword for a code. tryIndexOf normalizes a name with StringHelper.normalize, finds its position
 * in the lookup list and writes that position to result[0]. The list order matches the code order,
 * so positions pass through unchanged.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class DominantBaseline extends KeywordConverterBase
{
    /**
     * Order here must match the nameAt switch, since tryIndexOf copies positions straight through
     * as codes.
     */
    private static final NameIndex keywords = new NameIndex("baseline",
        "use-script", "before-edge", "text-before-edge", "after-edge", "text-after-edge", "central",
        "middle", "ideographic", "alphabetic", "hanging", "mathematical");

    @Override
    public String nameAt(int index)
    {
        // Any code outside 0 to 11, negative included, falls to default and throws
        // ArgumentException.
        switch(index)
        {
            case 0:
                return "baseline";
            case 1:
                return "use-script";
            case 2:
                return "before-edge";
            case 3:
                return "text-before-edge";
            case 4:
                return "after-edge";
            case 5:
                return "text-after-edge";
            case 6:
                return "central";
            case 7:
                return "middle";
            case 8:
                return "ideographic";
            case 9:
                return "alphabetic";
            case 10:
                return "hanging";
            case 11:
                return "mathematical";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
        // Example: "middle" sits at position 7, so result[0] becomes 7, and nameAt(7) returns
        // "middle".
        switch(keywords.indexOf(StringHelper.normalize(name)))
        {
            case 0:
                result[0]= 0;
                return true;

            case 1:
                result[0]= 1;
                return true;

            case 2:
                result[0]= 2;
                return true;

            case 3:
                result[0]= 3;
                return true;

            case 4:
                result[0]= 4;
                return true;

            case 5:
                result[0]= 5;
                return true;
            case 6:
                result[0]= 6;
                return true;

            case 7:
                result[0]= 7;
                return true;
            case 8:
                result[0]= 8;
                return true;

            case 9:
                result[0]= 9;
                return true;

            case 10:
                result[0]= 10;

                return true;

            case 11:
                result[0]= 11;
                return true;

            // A name not in the list throws here with the message "token", while nameAt uses
            // "value"; every path that ends normally returns true.
            default:
                throw new ArgumentException("token");
        }
    }
}

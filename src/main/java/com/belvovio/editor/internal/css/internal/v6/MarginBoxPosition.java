/*
 * Converts the sixteen page margin box names to codes 0 to 15 and back; each name is stored with a
 * leading "@". nameAt returns the name for a code. tryIndexOf normalizes the given name, finds its
 * position in the lookup list and writes that position to result[0]. The list order and the nameAt
 * order are the same, so a position is the code without any translation.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class MarginBoxPosition extends KeywordConverterBase
{
    /**
     * Grouped as top side first (five boxes, codes 0 to 4), then bottom (5 to 9), left (10 to 12)
     * and right (13 to 15); this order must stay equal to the nameAt switch.
     */
    private static final NameIndex keywords = new NameIndex("@top-left-corner",
        "@top-left", "@top-center", "@top-right", "@top-right-corner",
        "@bottom-left-corner", "@bottom-left", "@bottom-center", "@bottom-right", "@bottom-right-corner",
        "@left-top", "@left-middle", "@left-bottom",
        "@right-top", "@right-middle", "@right-bottom");


    /**
     * Gets keyword by index.
     *
     * @param index Keyword index.
     * @return Keyword.
     */
    @Override
    public String nameAt(int index)
    {
        // Negative codes and codes above 15 throw ArgumentException.
        switch (index)
        {
            case 0:
                return "@top-left-corner";
            case 1:
                return "@top-left";
            case 2:
                return "@top-center";
            case 3:
                return "@top-right";
            case 4:
                return "@top-right-corner";
            case 5:
                return "@bottom-left-corner";
            case 6:
                return "@bottom-left";
            case 7:
                return "@bottom-center";
            case 8:
                return "@bottom-right";
            case 9:
                return "@bottom-right-corner";
            case 10:
                // Side boxes start at 10, after the five top boxes and the five bottom boxes.
                return "@left-top";
            case 11:
                return "@left-middle";
            case 12:
                return "@left-bottom";
            case 13:
                return "@right-top";
            case 14:
                return "@right-middle";
            case 15:
                return "@right-bottom";
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * Tries to get keyword name index.
     *
     * @param name Keyword name.
     * @param result Keyword index.
     * @return Operation result.
     */
    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
        switch (keywords.indexOf(StringHelper.normalize(name)))
        {
            // Example: "@top-center" is at position 2, so result[0] becomes 2, and nameAt(2)
            // returns "@top-center".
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
            case 12:
                result[0]= 12;
                return true;
            case 13:
                result[0]= 13;
                return true;
            case 14:
                result[0]= 14;
                return true;
            case 15:
                result[0]= 15;
                return true;
            // An unknown name throws ArgumentException rather than returning false, and result[0]
            // is then left unchanged.
            default:
                throw new ArgumentException("value");
        }
    }
}

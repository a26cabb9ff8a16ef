/*
 * Converts the keywords above, behind, front and back to codes 0 to 3 and back. tryIndexOf
 * normalizes the name, finds its position in the lookup list and stores that position as the code.
 * This works because the list and nameAt share one order.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Z-axis keyword converter.
 */
public class ZOrderKeyword extends KeywordConverterBase
{
    /**
     * Positions here are the codes; the order must stay equal to the nameAt cases.
     */
    private static final NameIndex keywords = new NameIndex("above",
                                                            "behind",
                                                            "front",
                                                            "back");

    /**
     * Gets keyword by index.
     *
     * @param index Keyword index.
     * @return Keyword.
     */
    @Override
    public String nameAt(int index)
    {
        // Codes outside 0 to 3 throw ArgumentException.
        switch (index)
        {
            case 0: return "above";
            case 1: return "behind";
            case 2: return "front";
            case 3: return "back";
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * Tries to get keyword name index.
     *
     * @param name   Keyword name.
     * @param result Keyword index.
     * @return Operation result.
     */
    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
        // Example: "front" is at position 2, so result[0] becomes 2, and nameAt(2) returns
        // "front".
        switch (keywords.indexOf(StringHelper.normalize(name)))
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
            // An unmatched name throws with the message "token", so false is never returned and
            // result[0] stays unwritten.
            default:
                throw new ArgumentException("token");
        }
    }
}

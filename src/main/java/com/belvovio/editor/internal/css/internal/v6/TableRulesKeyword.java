/*
 * Converts the table rules keywords "none", "rows" and "columns" to codes 0 to 2 and back, using
 * list positions directly as codes.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TableRulesKeyword extends KeywordConverterBase
{
    /**
     * Same order as the nameAt cases; reordering one without the other breaks the round trip.
     */
    private static final NameIndex keywords = new NameIndex("none", "rows", "columns");

    @Override
    public String nameAt(int index)
    {
        switch (index)
        {
            case 0:
                return "none";
            case 1:
                return "rows";
            case 2:
                return "columns";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
        // For "columns", position 2 is written to result[0], and nameAt(2) gives "columns" back.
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
            // Names outside the list throw ArgumentException with the message "token" rather than
            // returning false.
            default:
                throw new ArgumentException("token");
        }
    }
}

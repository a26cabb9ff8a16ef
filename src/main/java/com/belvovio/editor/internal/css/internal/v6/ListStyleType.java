/*
 * Converts the fifteen list-style-type keywords to codes 0 to 14 and back. nameAt maps a code to
 * its keyword. tryIndexOf normalizes the name, finds its position in the lookup list and stores
 * that position as the code in result[0]. Because the list and the nameAt switch share one order,
 * the two methods undo each other.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ListStyleType extends KeywordConverterBase
{
    /**
     * Keeps the same order as nameAt; a new keyword must be appended here and given the next case
     * number in both switches.
     */
    private static final NameIndex keywords = new NameIndex("disc", "circle", "square", "decimal",
        "decimal-leading-zero", "lower-roman", "upper-roman", "lower-greek", "lower-latin", "upper-latin",
        "armenian", "georgian", "lower-alpha", "upper-alpha", "none");

    @Override
    public String nameAt(int index)
    {
        // Codes outside 0 to 14 throw ArgumentException.
        switch(index)
        {
            case 0:
                return "disc";
            case 1:
                return "circle";
            case 2:
                return "square";
            case 3:
                return "decimal";
            case 4:
                return "decimal-leading-zero";
            case 5:
                return "lower-roman";
            case 6:
                return "upper-roman";
            case 7:
                return "lower-greek";
            case 8:
                return "lower-latin";
            case 9:
                return "upper-latin";
            case 10:
                return "armenian";
            case 11:
                return "georgian";
            case 12:
                return "lower-alpha";
            case 13:
                return "upper-alpha";
            case 14:
                return "none";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
        // Example: "lower-latin" is at position 8, result[0] is set to 8, and nameAt(8) returns
        // "lower-latin".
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
            case 12:
                result[0]= 12;
                return true;
            case 13:
                result[0]= 13;
                return true;
            // The last code, 14, is "none".
            case 14:
                result[0]= 14;
                return true;
            // No match throws ArgumentException with the message "token", and result[0] is left
            // unwritten in that case.
            default:
                throw new ArgumentException("token");
        }
    }
}

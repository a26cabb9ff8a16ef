/*
 * Converts "once" and "always" to codes 0 and 1 and back, using list positions directly as codes.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Repetition extends KeywordConverterBase
{
    private static final NameIndex keywords = new NameIndex("once", "always");

    @Override
    public String nameAt(int index)
    {
        switch (index)
        {
            case 0: return "once";
            case 1: return "always";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
        // For "always", position 1 is stored in result[0], and nameAt(1) gives "always" back.
        switch (keywords.indexOf(StringHelper.normalize(name)))
        {
            case 0:
                result[0]= 0;
                return true;
            case 1:
                result[0]= 1;
                return true;
            default:
                // Names outside the list throw ArgumentException with the message "token".
                throw new ArgumentException("token");
        }
    }
}

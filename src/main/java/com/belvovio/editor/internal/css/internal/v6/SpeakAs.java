/*
 * Converts "none", "normal" and "spell-out" to codes 0 to 2 and back, using positions in the
 * lookup list directly as codes.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class SpeakAs extends KeywordConverterBase
{
    /**
     * Same order as nameAt, which the pass-through cases in tryIndexOf rely on.
     */
    private static final NameIndex keywords = new NameIndex("none", "normal", "spell-out");

    @Override
    public String nameAt(int index)
    {
        switch (index)
        {
            case 0:
                return "none";
            case 1:
                return "normal";
            case 2:
                return "spell-out";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
        // For "spell-out", position 2 goes to result[0], and nameAt(2) returns "spell-out".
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
            // Unmatched names throw ArgumentException with the message "token" and leave result[0]
            // unchanged.
            default:
                throw new ArgumentException("token");
        }
    }
}

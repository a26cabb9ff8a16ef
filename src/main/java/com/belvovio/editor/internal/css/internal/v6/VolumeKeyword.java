/*
 * Converts six volume keywords, from "silent" to "x-loud", to codes 0 to 5 and back. nameAt maps a
 * code to its keyword. tryIndexOf normalizes the name, looks up its position in the list and
 * writes that position to result[0] as the code. The list order matches nameAt, so no translation
 * is needed.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Volume keyword converter.
 */
public class VolumeKeyword extends KeywordConverterBase
{
    /**
     * Position in this list is the code; inserting a level in the middle would shift every later
     * code.
     */
    private static final NameIndex keywords = new NameIndex("silent",
                                                            "x-soft",
                                                            "soft",
                                                            "medium",
                                                            "loud",
                                                            "x-loud");

    /**
     * Gets keyword by index.
     *
     * @param index Keyword index.
     * @return Keyword.
     */
    @Override
    public String nameAt(int index)
    {
        // Codes below 0 or above 5 throw ArgumentException.
        switch (index)
        {
            case 0: return "silent";
            case 1: return "x-soft";
            case 2: return "soft";
            case 3: return "medium";
            case 4: return "loud";
            case 5: return "x-loud";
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
        // Example: "medium" at position 3 sets result[0] to 3, and nameAt(3) returns "medium".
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
            case 4:
                result[0]= 4;
                return true;
            case 5:
                result[0]= 5;
                return true;
            // A name not in the list throws, so true is the only result ever returned.
            default:
                throw new ArgumentException("value");
        }
    }
}

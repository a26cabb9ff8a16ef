/*
 * Converts the scrolling keywords scrollbar, panner, move and marquee to codes 0 to 3 and back.
 * tryIndexOf normalizes the name, finds its position in the lookup list and uses that position as
 * the code. This works because the list and nameAt share one order.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Scrolling keyword converter.
 */
public class ScrollingKeyword extends KeywordConverterBase
{
    /**
     * Positions must keep matching the nameAt cases, because tryIndexOf returns them unchanged.
     */
    private static final NameIndex keywords = new NameIndex("scrollbar",
                                                            "panner",
                                                            "move",
                                                            "marquee");

    /**
     * Gets keyword by index.
     *
     * @param index Keyword index.
     * @return Keyword.
     */
    @Override
    public String nameAt(int index)
    {
        // Codes other than 0 to 3 throw ArgumentException.
        switch (index)
        {
            case 0: return "scrollbar";
            case 1: return "panner";
            case 2: return "move";
            case 3: return "marquee";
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
        // Example: "move" is at position 2, so result[0] becomes 2, and nameAt(2) returns "move".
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
            // No match throws ArgumentException, so callers never see false, and result[0] keeps
            // its old value.
            default:
                throw new ArgumentException("value");
        }
    }
}

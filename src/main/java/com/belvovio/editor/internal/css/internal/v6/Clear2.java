/*
 * Converts the clear keywords left, right, both and none to the constants 0 to 3, and back again.
 * tryIndexOf looks a normalized token up in the keywords index and writes the constant to element
 * 0 of the caller's array. nameAt returns the name of a constant. Unmatched input throws
 * ArgumentException in both methods.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Clear2 extends KeywordConverterBase
{
    public static final int LEFT = 0;

    public static final int RIGHT = 1;

    public static final int BOTH = 2;

    public static final int NONE = 3;

    /**
     * Names are listed alphabetically, not in constant order, so the switch in tryIndexOf has to
     * translate: the third name "none" is case 2 and yields NONE = 3.
     */
    private static final NameIndex keywords = new NameIndex(
        "both",
        "left",
        "none",
        "right");

    public Clear2()
    {
    }

    @Override
    public boolean tryIndexOf(String token, int[] keyword)
    {
        switch (keywords.indexOf(StringHelper.normalize(token)))
        {
            case 0:
                keyword[0] = BOTH;
                return true;
            case 1:
                keyword[0] = LEFT;
                return true;
            case 2:
                keyword[0] = NONE;
                return true;
            case 3:
                keyword[0] = RIGHT;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public String nameAt(int keyword)
    {
        switch (keyword)
        {
            case LEFT:
                return "left";
            case RIGHT:
                return "right";
            case BOTH:
                return "both";
            case NONE:
                return "none";
            default:
                throw new ArgumentException("value");
        }
    }
}

/*
 * Converts the five keywords auto, alphabetic, below, left and right to the int constants declared
 * here, and back again. tryIndexOf passes a token through StringHelper.normalize, looks the result
 * up in the shared keywords index and writes the matching constant into the caller's array. nameAt
 * turns a constant back into its name. Both methods throw ArgumentException for anything outside
 * the five.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BaselineAlignment extends KeywordConverterBase
{
    public static final int AUTO = 0;

    public static final int ALPHABETIC = 1;

    public static final int BELOW = 2;

    public static final int LEFT = 3;

    public static final int RIGHT = 4;

    /**
     * The names are listed in the same order as the constant values 0 to 4, so each lookup case
     * below yields the constant with the same number.
     */
    private static final NameIndex keywords = new NameIndex(
        "auto",
        "alphabetic",
        "below",
        "left",
        "right");

    public BaselineAlignment()
    {
    }

    @Override
    public boolean tryIndexOf(String token, int[] keyword)
    {
        switch (keywords.indexOf(StringHelper.normalize(token)))
        {
            case 0:
                keyword[0] = AUTO;
                return true;
            case 1:
                keyword[0] = ALPHABETIC;
                return true;
            case 2:
                keyword[0] = BELOW;
                return true;
            case 3:
                keyword[0] = LEFT;
                return true;
            case 4:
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
            case AUTO:
                return "auto";
            case ALPHABETIC:
                return "alphabetic";
            case BELOW:
                return "below";
            case LEFT:
                return "left";
            case RIGHT:
                return "right";
            default:
                throw new ArgumentException("value");
        }
    }
}

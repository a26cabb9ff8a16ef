/*
 * Converts the page-break keywords auto, always, avoid, left and right to the constants 0 to 4,
 * and back again. tryIndexOf looks the normalized token up in keywords and writes the constant
 * into element 0 of the caller's array. nameAt returns the name for a constant. Both throw
 * ArgumentException for anything else.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PageBreak extends KeywordConverterBase
{
    public static final int AUTO = 0;

    public static final int ALWAYS = 1;

    public static final int AVOID = 2;

    public static final int LEFT = 3;

    public static final int RIGHT = 4;

    /**
     * Alphabetical order puts "always" before "auto", so case 0 yields ALWAYS = 1 and case 1
     * yields AUTO = 0; the other three keep matching numbers.
     */
    private static final NameIndex keywords = new NameIndex(
        "always",
        "auto",
        "avoid",
        "left",
        "right");

    public PageBreak()
    {
    }

    @Override
    public boolean tryIndexOf(String token, int[] keyword)
    {
        // A match writes only index 0 of keyword.
        switch (keywords.indexOf(StringHelper.normalize(token)))
        {
            case 0:
                keyword[0] = ALWAYS;
                return true;
            case 1:
                keyword[0] = AUTO;
                return true;
            case 2:
                keyword[0] = AVOID;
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
            case ALWAYS:
                return "always";
            case AVOID:
                return "avoid";
            case LEFT:
                return "left";
            case RIGHT:
                return "right";
            default:
                throw new ArgumentException("value");
        }
    }
}

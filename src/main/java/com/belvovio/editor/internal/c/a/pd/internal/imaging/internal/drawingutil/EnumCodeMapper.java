/*
 * Maps small integer codes between numbering schemes and tests byte codes; every result is fixed
 * by the switch and comparison tables.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawingutil;

public final class EnumCodeMapper
{
    public static int flipBinary(int value)
    {
        return value == 0 ? 1 : 0;
    }


    public static int swapOneTwo(int value)
    {
        switch (value)
        {
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                // Any value other than 1 or 2, including 0 and negatives, maps to 0.
                return 0;
        }
    }


    public static int mapToIndex(int value)
    {
        switch (value)
        {
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                return 2;
        }
    }


    public static boolean hasBitZero(byte value)
    {
        // Only 1 and 3 are accepted, so a value such as 5 gives false even though its bit zero is
        // set.
        return value == 1 || value == 3;
    }


    public static boolean hasBitOne(byte value)
    {
        return value == 2 || value == 3;
    }

    private EnumCodeMapper()
    {
    }
}

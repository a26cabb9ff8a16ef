/*
 * Each helper works out with shifts and masks one value for passes numbered 0 to 6, matching the
 * PNG Adam7 layout. Column steps are 8, 8, 4, 4, 2, 2, 1 and row steps are 8, 8, 8, 4, 4, 2, 2.
 */
package com.belvovio.editor.internal.shaded.graphics.imaging.internal.interlace;

/**
 * Geometry helpers for the passes of interlaced image data.
 */
public final class InterlacePasses
{
    public static int columnShift(int pass)
    {
        return pass > 1 ? 7 - pass >> 1 : 3;
    }

    public static int alignColumn(int size, int pass)
    {
        // Counts the columns that fall in the pass as (size + step - 1 - start) >> shift; width 10
        // in pass 1 gives (10 + 3) >> 3 = 1, only column 4.
        return size + ((1 << columnShift(pass)) - 1 - columnBitOffset(pass)) >> columnShift(pass);
    }

    public static int rowShift(int pass)
    {
        return pass > 2 ? 8 - pass >> 1 : 3;
    }

    public static int alignRow(int size, int pass)
    {
        return size + ((1 << rowShift(pass)) - 1 - rowBitOffset(pass)) >> rowShift(pass);
    }

    public static int columnBitOffset(int pass)
    {
        // Parsed as ((1 & pass) << (3 - ((pass + 1) >> 1))) & 7, giving column starts 0, 4, 0, 2,
        // 0, 1, 0.
        return (1 & pass) << 3 - (pass + 1 >> 1) & 7;
    }

    public static int rowBitOffset(int pass)
    {
        // Pass 0 gives 8, which the mask turns to 0, so row starts are 0, 0, 4, 0, 2, 0, 1.
        return (1 & ~pass) << 3 - (pass >> 1) & 7;
    }

    public static int passStep(int pass)
    {
        return 1 << (7 - pass >> 1);
    }

    public static int passBlockSize(int pass)
    {
        // Equals the row step for each pass: 8, 8, 8, 4, 4, 2, 2.
        return pass > 2 ? 8 >> (pass - 1 >> 1) : 8;
    }

    private InterlacePasses()
    {
    }
}

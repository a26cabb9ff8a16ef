package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interlace;

/**
 * The geometry of the seven Adam7 passes of an interlaced PNG (pass 0..6). Pass p samples the
 * columns getPhaseBit(p), + 2^getLevelShift(p), ... and the rows getPhaseBitInverse(p),
 * + 2^getLevelShiftEven(p), ...
 */
public final class Adam7Interlace
{
    /** First column of each pass. */
    private static final int[] COLUMN_START = {0, 4, 0, 2, 0, 1, 0};
    /** log2 of the column step of each pass (steps 8, 8, 4, 4, 2, 2, 1). */
    private static final int[] COLUMN_SHIFT = {3, 3, 2, 2, 1, 1, 0};
    /** First row of each pass. */
    private static final int[] ROW_START = {0, 0, 4, 0, 2, 0, 1};
    /** log2 of the row step of each pass (steps 8, 8, 8, 4, 4, 2, 2). */
    private static final int[] ROW_SHIFT = {3, 3, 3, 2, 2, 1, 1};

    private Adam7Interlace()
    {
    }

    /**
     * The number of columns of the pass for an image width; 0 when the pass has none.
     */
    public static int alignLevel(int width, int pass)
    {
        return count(width, COLUMN_START[pass], COLUMN_SHIFT[pass]);
    }

    /**
     * The number of rows of the pass for an image height; 0 when the pass has none.
     */
    public static int alignLevelEven(int height, int pass)
    {
        return count(height, ROW_START[pass], ROW_SHIFT[pass]);
    }

    /** log2 of the column step of the pass. */
    public static int getLevelShift(int pass)
    {
        return COLUMN_SHIFT[pass];
    }

    /** log2 of the row step of the pass. */
    public static int getLevelShiftEven(int pass)
    {
        return ROW_SHIFT[pass];
    }

    /** The first column of the pass. */
    public static int getPhaseBit(int pass)
    {
        return COLUMN_START[pass];
    }

    /** The first row of the pass. */
    public static int getPhaseBitInverse(int pass)
    {
        return ROW_START[pass];
    }

    private static int count(int size, int start, int shift)
    {
        if (size <= start)
        {
            return 0;
        }
        return (size - start + (1 << shift) - 1) >> shift;
    }
}

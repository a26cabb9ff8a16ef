/*
 * Computes per-pass shifts, phase offsets, strides and block sizes from a pass number alone, using
 * integer bit arithmetic; alignLevel pairs getLevelShift with getPhaseBit, and the Even variants
 * pair the same way.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interlace;

/**
 * Bit arithmetic helpers for the passes of an interlaced image.
 */
public final class InterlaceMath
{
    public static int getLevelShift(int pass)
    {
        return (pass > 1) ? ((7 - pass) >> 1) : 3;
    }

    public static int alignLevel(int size, int pass)
    {
        // Rounds size up after taking off the phase: for size 10, pass 1 has shift 3 and phase 4,
        // so (10 + 8 - 1 - 4) >> 3 = 1; pass 2 has shift 2 and phase 0, so 13 >> 2 = 3.
        return (size + (1 << getLevelShift(pass)) - 1 - getPhaseBit(pass)) >> getLevelShift(pass);
    }

    public static int getLevelShiftEven(int pass)
    {
        return (pass > 2) ? ((8 - pass) >> 1) : 3;
    }

    public static int alignLevelEven(int size, int pass)
    {
        return (size + (1 << getLevelShiftEven(pass)) - 1 - getPhaseBitInverse(pass)) >> getLevelShiftEven(pass);
    }

    public static int getPhaseBit(int pass)
    {
        return (1 & pass) << 3 - (pass + 1 >> 1) & 7;
    }

    public static int getPhaseBitInverse(int pass)
    {
        return (1 & ~pass) << 3 - (pass >> 1) & 7;
    }

    public static int getStride(int pass)
    {
        return 1 << (7 - pass >> 1);
    }

    public static int getBlockSize(int pass)
    {
        return (pass > 2) ? 8 >> (pass - 1 >> 1) : 8;
    }

    private InterlaceMath()
    {
    }
}

/*
 * Static bit helpers that reverse byte order for 32- and 16-bit values, set and test masks, and
 * count set bits in an int or a long with a parallel add.
 */
package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ClsCompliant;

public class BitOperations
{
    /**
     * 0x12345678 becomes 0x78563412. The sign-extended high bits of the long are dropped by the
     * byte masks in reverseBytesLong.
     */
    public static int reverseBytes(int value)
    {
        return (int)reverseBytesLong((long)value & 0xFFFFFFFF);
    }

    @ClsCompliant(false)
    public static long reverseBytesLong(long value)
    {
        return (((value & 0xffL) << 24) |
                ((value & 0xff00L) << 8) |
                ((value & 0xff0000L) >> 8) |
                ((value & 0xff000000L) >> 24)) & 0xffffffffL;
    }

    public static short reverseBytesShort(short value)
    {
        return (short)reverseBytes16(value & 0xffff);
    }

    @ClsCompliant(false)
    public static int reverseBytes16(int value)
    {
        // & binds tighter than |, so the 0xffff mask applies only to the right term. The left term
        // is at most 0xff00 anyway, and 0x1234 gives 0x3412.
        return ((value & 0xff) << 8) | ((value & 0xff00) >> 8) & 0xffff;
    }

    public static int setBits(int obj, int mask, boolean condition)
    {
        return condition ? obj | mask : obj & ~mask;
    }

    public static boolean hasBits(int obj, int mask)
    {
        return (obj & mask) != 0;
    }

    public static int xorInt(int obj1, int obj2)
    {
        return obj1 ^ obj2;
    }

    public static int bitCount(int value)
    {
        // Sums bits in pairs, then in nibbles, then in bytes, and then folds the byte sums
        // together. 0xFF gives 8, and the final mask keeps 6 bits because a count never exceeds
        // 32.
        value = value - ((value >> 1) & 0x55555555);
        value = (value & 0x33333333) + ((value >> 2) & 0x33333333);
        value = (value + (value >> 4)) & 0x0f0f0f0f;
        value = value + (value >> 8);
        value = value + (value >> 16);
        return value & 0x0000003f;
    }

    public static int bitCountLong(long value)
    {
        final long MASK55 = 0x5555555555555555l;
        final long MASK33 = 0x3333333333333333l;
        final long MASK0F = 0x0f0f0f0f0f0f0f0fl;

        value = value - ((value >> 1) & MASK55);
        value = (value & MASK33) + ((value >> 2) & MASK33);
        value = (value + (value >> 4)) & MASK0F;
        value = value + (value >> 8);
        value = value + (value >> 16);
        value = value + (value >> 32);
        // Seven bits are enough to hold a count of up to 64.
        return (int)value & 0x0000007f;
    }
}

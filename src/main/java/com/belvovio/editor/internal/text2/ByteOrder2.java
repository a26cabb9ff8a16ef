/*
 * Reverses byte order for 16- and 32-bit values using masks and shifts.
 */
package com.belvovio.editor.internal.text2;

public class ByteOrder2
{
    public static int swapInt32(int val)
    {
        long unsignValue = (long)val & 0xFFFFFFFFL;
        // The cast back to int keeps the swapped 32 bits, so a value whose new top byte is 0x80 or
        // more comes out negative.
        return (int)swapInt64(unsignValue);
    }

    public static long swapInt64(long val)
    {
        // Reverses the four bytes of the low 32 bits and ignores the upper 32 bits; for example,
        // 0x11223344 becomes 0x44332211.
        return ((((val & 0xFFFFFFFFL) & 0xFFL) & 0xFFFFFFFFL) << 24) | ((((val & 0xFFFFFFFFL) & 0xFF00L) & 0xFFFFFFFFL) << 8) | ((((val & 0xFFFFFFFFL) & 0xFF0000L) & 0xFFFFFFFFL) >> 8) |
                ((((val & 0xFF000000L) >> 24) & 0xFFFFFFFFL));
    }

    public static short swapInt16(short val)
    {
        int unsignVal = val & 0xFFFF;
        int swappedVal = swapLow16(unsignVal) & 0xFFFF;
        return (short) swappedVal;
    }

    public static int swapLow16(int value)
    {

        // Swaps the two low bytes and drops any bits above 16; for example, 0x1234 becomes 0x3412.
        return ((value & 0xFF) << 8) | ((value & 0xFF00) >> 8);

    }
}

/*
 * Static helpers for byte order and bit masks: byte reversal for 16- and 32-bit values, setting,
 * clearing and testing flag bits, and population count for int and long. They hold no state, and
 * each works on its arguments alone.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ClsCompliant;

public class BitOperations {

    /**
     * Widens to long, reverses the low four bytes and keeps 32 bits, so 0x11223344 becomes
     * 0x44332211.
     */
    public static int reverseBytes(int value) {
        return (int)(reverseBytes((long)value)&0xFFFFFFFFL);
    }

    /**
     * Only the low 32 bits are used, and each term is masked so the result always fits in 32 bits;
     * the upper half of the input is dropped.
     */
    @ClsCompliant(value = false)
    public static long reverseBytes(long value) {
        return  (((value &0xFFFFFFFFL) & 0xFFL) << 24) &  0xFFFFFFFFL
                | (((value &0xFFFFFFFFL) & 0xFF00L) << 8 ) &  0xFFFFFFFFL
                | (((value &0xFFFFFFFFL) & 0xFF0000L) >> 8)
                | (((value &0xFFFFFFFFL) & 0xFF000000L) >> 24);
    }

    public static short reverseBytes(short value) {
        return (short)(swapBytes16(value) & 0xFFFF);
    }

    @ClsCompliant(value = false)
    public static int swapBytes16(int value) {
        return (value & 0xFFFF & 0xFF) << 8 | (value & 0xFFFF & 0xFF00) >> 8;
    }


    @SuppressWarnings("UnusedAssignment")
    public static int setBits(int value, int bits, boolean set) {
        if (set)
            value |= bits;
        else
            value &= ~(bits);
        return value;
    }

    /**
     * True if any bit of bits is set in value, not only when all of them are.
     */
    public static boolean hasBits(int value, int bits) {
        return (value & bits) != 0;
    }

    public static int xor(int x, int y)
    {
        return x ^ y;
    }

    // Counts set bits by summing adjacent bit groups
    public static int bitCount(int value)
    {
        int m1 = 0x55555555;
        int m2 = 0x33333333;
        int m4 = 0x0f0f0f0f;
        int m8 = 0x00ff00ff;
        int m16 = 0x0000ffff;
        // Each step adds neighbouring counts into wider fields: 0xF0 becomes 0xA0, holding 2 in
        // each upper 2-bit pair, then 0x40, then 4 in the low byte.
        value = (value & m1) + (value >> 1 & m1);
        value = (value & m2) + (value >> 2 & m2);
        value = (value & m4) + (value >> 4 & m4);
        value = (value & m8) + (value >> 8 & m8);
        value = (value & m16) + (value >> 16 & m16);
        return value;
    }

    // Counts set bits by summing adjacent bit groups
    public static int bitCount(long value)
    {
        long m1 = 0x5555555555555555L;
        long m2 = 0x3333333333333333L;
        long m4 = 0x0F0F0F0F0F0F0F0FL;
        long m8 = 0x00FF00FF00FF00FFL;
        long m16 = 0x0000FFFF0000FFFFL;
        long m32 = 0x00000000FFFFFFFFL;
        value = (value & m1) + (value >> 1 & m1);
        value = (value & m2) + (value >> 2 & m2);
        value = (value & m4) + (value >> 4 & m4);
        value = (value & m8) + (value >> 8 & m8);
        value = (value & m16) + (value >> 16 & m16);
        value = (value & m32) + (value >> 32 & m32);
        // The count is at most 64, so narrowing to int loses nothing.
        return (int)value;
    }
}

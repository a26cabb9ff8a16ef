/*
 * Reverses the byte order of 16- and 32-bit integers, so swapInt32(0x12345678) gives 0x78563412.
 * swapInt64 reverses only the low four bytes and returns them with the upper 32 bits cleared.
 */
package com.belvovio.editor.internal.util;

/**
 * Performs endianness transformations.
 */
public class ByteSwap {
    public static int swapInt32(final int value) {
        return (int) swapInt64(value & 0xffffffffL);
    }

    public static long swapInt64(final long value) {
        return (((value & 0xffL) << 24) | ((value & 0xff00L) << 8) | ((value & 0xff0000L) >> 8) | ((value & 0xff000000L) >> 24)) &
                0xffffffffL;
    }

    public static short swapInt16(final short value) {
        return (short) swapUInt16(value & 0xffff);
    }

    public static int swapUInt16(final int value) {
        return ((value & 0xff) << 8) | ((value & 0xff00) >> 8);
    }
}

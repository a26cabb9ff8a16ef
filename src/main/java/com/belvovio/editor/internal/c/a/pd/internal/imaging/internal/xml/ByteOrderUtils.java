package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ClsCompliant;

/**
 * Provides helper methods to perform common byte order-specific operations.
 */
public final class ByteOrderUtils {
    /**
     * Takes a 4-byte unsigned integer and swaps the endianness. Small Endian becomes Big Endian and vice versa.
     *
     * @param value The value to swap.
     * @return The value passed, represented in a different endianness.
     */
    public static int swapBytesInt(int value) {
        // The mask stops sign extension into the long; the swapped 32 bits are cast back, so
        // 0x000000FF becomes 0xFF000000, which is -16777216.
        return (int) swapBytesLong(value & 0xffffffffl);
    }

    /**
     * Takes the low four bytes of the value and swaps their order. Small Endian becomes Big Endian and vice versa.
     *
     * @param value The value to swap.
     * @return The value passed, represented in a different endianness.
     */
    @ClsCompliant(false)
    public static long swapBytesLong(long value) {
        // Only the low four bytes are kept and anything above bit 31 is discarded. Example:
        // 0x11223344 becomes 0x44332211.
        long byte1 = value & 0xff;
        long byte2 = value & 0xff00;
        long byte3 = value & 0xff0000;
        long byte4 = value & 0xff000000L;
        byte1 = byte1 << 24;
        byte2 = byte2 << 8;
        // The masked fields are non-negative longs, so these signed right shifts bring in no sign
        // bits.
        byte3 = byte3 >> 8;
        byte4 = byte4 >> 24;
        return byte1 | byte2 | byte3 | byte4;
    }

    /**
     * Takes a 2-byte signed integer and swaps the endianness. Small Endian becomes Big Endian and vice versa.
     *
     * @param value The value to swap.
     * @return The value passed, represented in a different endianness.
     */
    public static short swapBytesShort(short value) {
        // Masks to 16 unsigned bits, swaps and casts back: 0x1234 becomes 0x3412, and 0x00FF
        // becomes (short) 0xFF00, that is -256.
        return (short) swapBytes16(value & 0xffff);
    }

    /**
     * Takes two bytes and swaps them. The highest byte is placed last, the lowest one first.
     * <p>
     * Will result in a loss of data for numbers larger than two bytes.
     *
     * @param value The value in an unsigned two-byte integer to swap.
     * @return Returns the bytes in the opposite order.
     */
    @ClsCompliant(false)
    public static int swapBytes16(int value) {
        // Bits above the low two bytes are lost: 0x12345 gives 0x4523.
        int byte1 = value & 0xff;
        int byte2 = value & 0xff00;
        byte1 = byte1 << 8;
        byte2 = byte2 >> 8;
        return byte1 | byte2;
    }

    /**
     * Applies the specified mask to the original value.
     *
     * @param orig  Original value.
     * @param mask  The mask.
     * @param apply if set to <c>true</c> apply the mask; otherwise remove it.
     * @return Old value with new mask applied.
     */
    public static int applyMask(int orig, int mask, boolean apply) {
        // Example: orig 0b1010 with mask 0b0110 gives 0b1110 when applying and 0b1000 when
        // removing.
        return apply ? (orig | mask) : (orig & ~mask);
    }

    /**
     * Checks whether the specified values have any set bit in common.
     *
     * @param a The value 1.
     * @param b The value 2.
     * @return {@code true} if the AND-combined values are not zero.
     */
    public static boolean intersects(int a, int b) {
        return (a & b) != 0;
    }

    /**
     * Combines the specified values using a logical XOR operation.
     *
     * @param a The value 1.
     * @param b The value 2.
     * @return XOR-combined values.
     */
    public static int xorBits(int a, int b) {
        return a ^ b;
    }

    /**
     * Counts the bits in a 32-bit integer.
     *
     * @param n  The value to operate on.
     * @return Number of set bits.
     */
    public static int bitCount32(int n) {
		int v = n;
		// Each step adds neighbouring bit fields and doubles the field width: 2-bit counts, then
		// 4, 8, 16 and 32. The masks clear the bits the signed shift drags in, so negative input
		// counts correctly; -1 gives 32.
		v = (v & 0x55555555) + ((v >> 1) & 0x55555555);
		v = (v & 0x33333333) + ((v >> 2) & 0x33333333);
		v = (v & 0x0f0f0f0f) + ((v >> 4) & 0x0f0f0f0f);
		v = (v & 0x00ff00ff) + ((v >> 8) & 0x00ff00ff);
		v = (v & 0x0000ffff) + ((v >> 16) & 0x0000ffff);

		return v;
    }

    /**
     * Counts the bits in a 64-bit long.
     *
     * @param num  The value to operate on.
     * @return Number of set bits.
     */
    public static int bitCount64(long num) {
		long v = num;

		// Same folding as bitCount32 with one more step for the upper half. The count is at most
		// 64, so the cast to int loses nothing.
		v = (v & 0x5555555555555555L) + ((v >> 1) & 0x5555555555555555L);
		v = (v & 0x3333333333333333L) + ((v >> 2) & 0x3333333333333333L);
		v = (v & 0x0f0f0f0f0f0f0f0fL) + ((v >> 4) & 0x0f0f0f0f0f0f0f0fL);
		v = (v & 0x00ff00ff00ff00ffL) + ((v >> 8) & 0x00ff00ff00ff00ffL);
		v = (v & 0x0000ffff0000ffffL) + ((v >> 16) & 0x0000ffff0000ffffL);
		v = (v & 0x00000000ffffffffL) + ((v >> 32) & 0x00000000ffffffffL);

		return (int) v;
    }

    /**
     * Prevents a default instance of the {@link ByteOrderUtils} class from being
     * created.
     */
    private ByteOrderUtils() {
    }
}

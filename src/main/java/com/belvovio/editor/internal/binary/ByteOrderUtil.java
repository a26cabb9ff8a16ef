package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.c.a.i.internal.core.FlagAttribute;

public final class ByteOrderUtil
{
	/**
	 * Reverses the byte order in a 32-bit signed integer
	 * 
	 * @param inputLong
	 *            A 32-bit signed integer
	 * @return An integer which byte order was flipped
	 */
	public static int swapInt32(int inputLong)
	{
		// Example: 0x12345678 becomes 0x78563412. The mask stops the sign from extending into the
		// high 32 bits of the long, and the final cast keeps only 32 bits.
		return (int) swapInt64(inputLong & 0xFFFFFFFFL);
	}

	public static short swapInt16(short s)
	{
		// Masking to 0xFFFF keeps a negative short's sign from reaching bits above 15; example:
		// 0x1234 becomes 0x3412, and (short)0xFF00 becomes 0x00FF.
		return (short) swapUInt16(((int) s) & 0xFFFF);
	}

	/**
	 * Reverses the byte order in an unsigned 16-bit integer
	 * 
	 * @param input
	 *            An unsigned 16-bit integer
	 * @return An unsigned integer which byte order was flipped
	 */
	@FlagAttribute(enabled = false)
	public static int swapUInt16(int input)
	{
		int output = input;
		// Precedence is shift, then &, then |. Only the low 16 bits of input affect the result,
		// which always stays in 0..0xFFFF.
		output = output >> 8 & 0x00FF | output << 8 & 0xFF00;

		return output;
	}

	/**
	 * Reverses the order of the four low-order bytes; higher bytes are dropped
	 */
	@FlagAttribute(enabled = false)
	public static long swapInt64(long inputLong)
	{
		long output = inputLong;

		output = (output & 0xFFL) << 24 | (output & 0xFF00L) << 8 | (output & 0xFF0000L) >> 8 | (output & 0xFF000000L) >> 24;

		return output;
	}

	/**
	 * Set some bits or clear it depending on mask value
	 * 
	 * @param source
	 *            Source integer
	 * @param bitsToChange
	 *            A mask marked some bits
	 * @param set
	 *            did we need to set this bits to 1 or set to 0
	 * @return value with given bits set or cleared
	 */
	public static int setBits(int source, int bitsToChange, boolean set)
	{
		// Example: setBits(0b1010, 0b0011, true) gives 0b1011; with false it gives 0b1000.
		return set ? source | bitsToChange : source & ~bitsToChange;
	}

	/**
	 * Test if any of the given bits equals 1 in given integer
	 * @param source Source integer
	 * @param bitsToTest A mask marked some bits
	 * @return True if at least one of the given bits equals 1, false otherwise
	 */
	public static boolean testBits(int source, int bitsToTest)
	{
		return (source & bitsToTest) != 0;
	}

	/**
	 * Change bits in source depending on bitMask
	 * @param source Source integer
	 * @param bitMask A mask marked some bits
	 * @return source after bits changed
	 */
	public static int xorBits(int source, int bitMask)
	{
		return source ^ bitMask;
	}

	public static int bitCount32(int input)
	{
		// Counts the set bits by summing neighbouring groups, e.g. 0xFF gives 8. Every step masks
		// after shifting, so the sign bits brought in by >> on a negative input are discarded.
		int x = input;

		x = (x & 0x55555555) + (x >> 1 & 0x55555555); // add pairs of bits
		x = (x & 0x33333333) + (x >> 2 & 0x33333333); // quads
		x = (x & 0x0f0f0f0f) + (x >> 4 & 0x0f0f0f0f); // groups of 8
		x = (x & 0x00ff00ff) + (x >> 8 & 0x00ff00ff); // 16-bit sums
		x = (x & 0x0000ffff) + (x >> 16 & 0x0000ffff); // 32-bit sum

		return x;
	}

	public static int bitCount64(long input)
	{
		long x = input;

		x = (x & 0x5555555555555555L) + (x >> 1 & 0x5555555555555555L); // add pairs of bits
		x = (x & 0x3333333333333333L) + (x >> 2 & 0x3333333333333333L); // quads
		x = (x & 0x0F0F0F0F0F0F0F0FL) + (x >> 4 & 0x0F0F0F0F0F0F0F0FL); // groups of 8
		x = (x & 0x00FF00FF00FF00FFL) + (x >> 8 & 0x00FF00FF00FF00FFL); // 16-bit sums
		x = (x & 0x0000FFFF0000FFFFL) + (x >> 16 & 0x0000FFFF0000FFFFL); // 32-bit sum
		x = (x & 0x00000000FFFFFFFFL) + (x >> 32 & 0x00000000FFFFFFFFL); // 64-bit sum

		// Convert to 32-bit int
		return (int) x;
	}

	private ByteOrderUtil()
	{
	}
}

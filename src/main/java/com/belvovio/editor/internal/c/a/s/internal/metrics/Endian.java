/*
 * Reverses the byte order of 32-bit and 16-bit values using masks and shifts.
 */
package com.belvovio.editor.internal.c.a.s.internal.metrics;

public class Endian
{
	public static int swapInt32(int value)
	{
		// Masking with 0xFFFFFFFFL stops a negative int from sign-extending, and only the low four
		// bytes are reversed, so 0x12345678 becomes 0x78563412.
		return (int) swapInt64(value & 0xFFFFFFFFL);
	}

	public static long swapInt64(long value)
	{
		return (0xFFFFFFFFL & (
				((value & 0xFFFFFFFFL & 0xFF & 0xFFFFFFFFL) << 24)
						| ((value & 0xFFFFFFFFL & 0xFF00 & 0xFFFFFFFFL) << 8)
						| ((value & 0xFFFFFFFFL & 0xFF0000 & 0xFFFFFFFFL) >> 8)
						| ((value & 0xFF000000 & 0xFFFFFFFFL) >> 24)
				& 0xFFFFFFFFL
		));
	}

	public static short swapInt16(short value)
	{
		return (short) swapUInt16(value & 0xFFFF);
	}

	public static int swapUInt16(int value)
	{
		// Swaps the two low bytes and drops any higher bits, so 0x1234 becomes 0x3412.
		return 0xFFFF & (((value & 0xFFFF & 0xFF) << 8) | ((value & 0xFFFF & 0xFF00) >> 8));
	}
}

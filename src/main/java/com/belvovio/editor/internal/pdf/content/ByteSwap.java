/*
 * Reverses byte order: the long overload swaps the four low bytes, and the int and short overloads
 * swap two bytes.
 */
package com.belvovio.editor.internal.pdf.content;

public class ByteSwap
{
	public static long reverseBytes(long i)
	{
		// Only the low 32 bits take part. Example: 0x11223344 becomes 0x44332211, and higher bits
		// are dropped, so the result is never negative.
		return (((long)i & (long)0xffffffffl & (long)0x000000ffl) << 24) |
			(((long)i & (long)0xffffffffl & (long)0x0000ff00l) << 8) |
			(((long)i & (long)0xffffffffl & (long)0x00ff0000l) >> 8) |
			(((long)i & (long)0xffffffffl & (long)0xff000000l) >> 24);
	}

	public static short reverseBytes(short i)
	{
		// The short is sign-extended to int, but the int overload keeps only the low 16 bits.
		// Example: 0x1234 becomes 0x3412.
		return (short)((long)reverseBytes((int)i) & 0xffffl);
	}

	public static int reverseBytes(int i)
	{
		// Only the two low bytes are swapped and all higher bytes are discarded.
		return (((int)i & (int)0xffff & (int)0x000000ff) << 8) |
			(((int)i & (int)0xffff & (int)0x0000ff00) >> 8);
	}
}

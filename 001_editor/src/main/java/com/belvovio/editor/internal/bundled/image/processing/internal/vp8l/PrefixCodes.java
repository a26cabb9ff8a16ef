/*
 * Static helpers for the lossless encoder: they map a value to a prefix code, an extra-bit count
 * and an extra-bit value, using PrefixTables below 512 and computing from the bit pattern above;
 * they also subtract pixels per channel and shift right rounding up.
 */
package com.belvovio.editor.internal.bundled.image.processing.internal.vp8l;

import com.belvovio.editor.internal.c.a.i.internal.utils.ArrayUtils;
import com.belvovio.editor.internal.bundled.image.processing.internal.webp.PrefixTables;

public final class PrefixCodes
{

	private static final int PREFIX_LIMIT = 512;

	static BytePair prefixPair(int code)
	{
		byte[] entry = PrefixTables.codesAndExtraBits[code];
		return new BytePair(entry[0], entry[1]);
	}

	static void encodePrefix3(int code, int[] pCode1, int[] pCode2, int[] pCode3)
	{
		// Values below PREFIX_LIMIT come from the precomputed tables; larger ones are computed by
		// encodeDistance3.
		if (code < PREFIX_LIMIT)
		{
			BytePair prefix = prefixPair(code);
			pCode1[0] = prefix.first & 0xff;
			pCode2[0] = prefix.second & 0xff;
			pCode3[0] = PrefixTables.extraBitsValues[code] & 0xff;
		}
		else
		{
			encodeDistance3(code, pCode1, pCode2, pCode3);
		}
	}

	static void encodePrefix2(int code, int[] pCode1, int[] pCode2)
	{
		if (code < PREFIX_LIMIT)
		{
			BytePair prefix = prefixPair(code);
			pCode1[0] = prefix.first & 0xff;
			pCode2[0] = prefix.second & 0xff;
		}
		else
		{
			encodeDistance2(code, pCode1, pCode2);
		}
	}

	static void encodeDistance2(int dist, int[] pCode, int[] pExtraBits)
	{
		dist--;
		final int highest_bit = ArrayUtils.log2Floor(dist);
		final int second_highest_bit = (dist >> (highest_bit - 1)) & 1;
		pExtraBits[0] = highest_bit - 1;
		pCode[0] = 2 * highest_bit + second_highest_bit;
	}

	static void encodeDistance3(int dist, int[] pCode, int[] pExtraBits, int[] pExtraBitsValue)
	{
		dist--;
		final int highest_bit = ArrayUtils.log2Floor(dist);
		final int second_highest_bit = (dist >> (highest_bit - 1)) & 1;
		pExtraBits[0] = highest_bit - 1;
		// Extra bits are the bits below the two highest: 1000 becomes 999; taking log2Floor as 9
		// and the second bit as 1 gives code 19, 8 extra bits, value 231.
		pExtraBitsValue[0] = dist & ((1 << pExtraBits[0]) - 1);
		pCode[0] = 2 * highest_bit + second_highest_bit;
	}

	static int addPixels(int pixelA, int pixelB)
	{
		// Subtracts B from A per 8-bit channel modulo 256; the added 0xFF bytes absorb borrows
		// between lanes, e.g. 0xFF102030 minus 0xFF0A0A0A gives 0x00061626.
		return (int) (0x00FF00FFL + (pixelA & 0xFF00FF00L) - (pixelB & 0xFF00FF00L) & 0xFF00FF00L
				| (0xFF00FF00L + (pixelA & 0x00FF00FF) & 0xFFFFFFFFL) - (pixelB & 0x00FF00FF) & 0x00FF00FFL);
	}

	static int ceilShift(int num, int bits)
	{
		// Divides by 2^bits rounding up: 100 with bits 3 gives 107 >> 3 = 13.
		return (num + (1 << bits) - 1) >> bits;
	}

	private PrefixCodes()
	{
	}

}

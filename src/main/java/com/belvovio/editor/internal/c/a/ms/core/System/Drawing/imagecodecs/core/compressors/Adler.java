/*
 * Computes the Adler-32 checksum of a byte range, continuing from a previous checksum so data can
 * be fed in pieces. Start a new run with InitializeValue. A null buffer returns 1, whatever adler
 * was passed in.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors;

final class Adler {
	private static final long Base = 65521;
	
	private static final int Nmax = 5552;  // nmax is the largest n such that 255n(n+1)/2 + (n+1)(base-1) <= 2^32-1
	public static final long InitializeValue = 1L;    // The Adler hash value starts at 1, not at zero.

	public static long adler32(long adler, byte[] buf, int index, int len)
	{
		if (buf == null)
		{
		    return InitializeValue;
		}

		// The low 16 bits of adler hold the byte sum s1 and the high 16 bits hold the sum of sums
		// s2. For example, adler 1 and the single byte 97 give s1 98 and s2 98, so the result is
		// 0x00620062.
		long s1 = adler & 0xffff;
		long s2 = (adler & 0xffffffffL) >> 16 & 0xffff;

		while (len > 0)
		{
			// Work in chunks of at most Nmax bytes, so both sums are reduced modulo Base before
			// they can pass 32 bits.
			int k = len < Nmax ? len : Nmax;
			len -= k;
			while (k >= 16)
			{
				s1 += buf[index++] & 0xff; s2 += s1;
				s1 += buf[index++] & 0xff; s2 += s1;
				s1 += buf[index++] & 0xff; s2 += s1;
				s1 += buf[index++] & 0xff; s2 += s1;
				s1 += buf[index++] & 0xff; s2 += s1;
				s1 += buf[index++] & 0xff; s2 += s1;
				s1 += buf[index++] & 0xff; s2 += s1;
				s1 += buf[index++] & 0xff; s2 += s1;
				s1 += buf[index++] & 0xff; s2 += s1;
				s1 += buf[index++] & 0xff; s2 += s1;
				s1 += buf[index++] & 0xff; s2 += s1;
				s1 += buf[index++] & 0xff; s2 += s1;
				s1 += buf[index++] & 0xff; s2 += s1;
				s1 += buf[index++] & 0xff; s2 += s1;
				s1 += buf[index++] & 0xff; s2 += s1;
				s1 += buf[index++] & 0xff; s2 += s1;
				k -= 16;
			}
			if (k != 0)
			{
				do
				{
					s1 += buf[index++] & 0xff; s2 += s1;
				}
				while (--k != 0);
			}
			s1 %= Base;
			s2 %= Base;
		}
		return (long)((s2 << 16) & 0xffffffffL) | s1 & 0xffffffffL;
	}
}

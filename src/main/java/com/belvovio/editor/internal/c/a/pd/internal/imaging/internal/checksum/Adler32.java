/*
 * Computes an Adler-32 checksum incrementally. update splits the running value into two 16-bit
 * sums, folds the given bytes into them and packs them back. Feeding consecutive slices through
 * repeated calls gives the same value as one call over the whole range; the first call should pass
 * initialValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.checksum;

/**
 * An implementation of the Adler-32 checksum algorithm.
 */
final class Adler32
{
	public static final long initialValue = 1L;
	/**
	 * Largest prime below 65536; both sums are reduced modulo this value.
	 */
	private static final long modulus = 65521L;
	/**
	 * Longest run of bytes for which the sums cannot pass 32 bits before reduction, so the modulo
	 * runs once per chunk rather than once per byte.
	 */
	private static final int maxChunkSize = 5552;
	
    /**
     * Adler32 hashing is applied to a byte array.
     *
     * @param adler The current checksum value.
     * @param data The data.
     * @param start The start index.
     * @param length The length.
     * @return The hashing value.
     */
	public static long update(long adler, byte [] data, int start, int length)
	{
	    // Null data returns the starting value and discards whatever adler was passed in.
	    if (data == null)
	    {
	        return initialValue;
	    }
	    // s1 is the low half of the packed value and s2 the high half. For example, starting from
	    // 1 gives s1=1 and s2=0; the byte 97 then gives s1=98 and s2=98, packed as 0x00620062.
	    long s1 = adler & 0xffff;
	    long s2 = (adler >> 16) & 0xffff;
	    while (length > 0)
	    {
	        int k = length < maxChunkSize ? length : maxChunkSize;
	        length -= k;
	        // Unrolled sixteen times; each step adds the byte to s1 and then the new s1 to s2.
	        while (k >= 16)
	        {
	            // 1
	            s1 += (data[start++] & 0xff);
	            s2 += s1;
	            // 2
	            s1 += (data[start++] & 0xff);
	            s2 += s1;
	            // 3
	            s1 += (data[start++] & 0xff);
	            s2 += s1;
	            // 4
	            s1 += (data[start++] & 0xff);
	            s2 += s1;
	            // 5
	            s1 += (data[start++] & 0xff);
	            s2 += s1;
	            // 6
	            s1 += (data[start++] & 0xff);
	            s2 += s1;
	            // 7
	            s1 += (data[start++] & 0xff);
	            s2 += s1;
	            // 8
	            s1 += (data[start++] & 0xff);
	            s2 += s1;
	            // 9
	            s1 += (data[start++] & 0xff);
	            s2 += s1;
	            // 10
	            s1 += (data[start++] & 0xff);
	            s2 += s1;
	            // 11
	            s1 += (data[start++] & 0xff);
	            s2 += s1;
	            // 12
	            s1 += (data[start++] & 0xff);
	            s2 += s1;
	            // 13
	            s1 += (data[start++] & 0xff);
	            s2 += s1;
	            // 14
	            s1 += (data[start++] & 0xff);
	            s2 += s1;
	            // 15
	            s1 += (data[start++] & 0xff);
	            s2 += s1;
	            // 16
	            s1 += (data[start++] & 0xff);
	            s2 += s1;
	            k -= 16;
	        }
	        // Handles the 0 to 15 bytes left in the chunk after the unrolled loop.
	        if (k != 0)
	        {
	            do
	            {
	                s1 += (data[start++] & 0xff);
	                s2 += s1;
	            }
	            while (--k != 0);
	        }
	        s1 %= modulus;
	        s2 %= modulus;
	    }
	    // The mask keeps the packed result unsigned within 32 bits.
	    return ((s2 << 16) | s1) & 0xffffffffL;
	}
}

/*
 * Computes the Adler-32 checksum, continuing from an earlier value so that data can be fed in
 * pieces. The 32-bit value is split into s1, a running sum of the bytes in its low 16 bits, and
 * s2, a running sum of the s1 values in its high 16 bits. Each byte adds to s1, and the new s1
 * adds to s2. Both are reduced modulo 65521 after each block. A new checksum starts from adler 1,
 * which is also what a null buffer returns.
 */
package com.belvovio.editor.internal.core.engine.runtime.internal.compression;

public class Adler32
{
    /// <summary>
    /// Updates an Adler-32 checksum with the given bytes; returns 1 for a null buffer.
    /// </summary>
    /// <param name="adler">The initial adler32 checksum value</param>
    /// <param name="buffer">The data to compute from</param>
    /// <param name="offset">The offset from which to start computing the ADLER</param>
    /// <param name="count">The number of bytes to compute on</param>
    /// <returns>The updated checksum.</returns>
    public static long update(long adler, byte[] buffer, int offset, int count)
    {
        if (buffer == null) return 1;

        // s1 starts as the low 16 bits of adler, held in a long so that sums over a block do not
        // wrap. After the 0xFFFF mask it is at most 65535.
        long s1 = adler;
        s1 &= 0x00000000FFFFFFFFL;
        s1 &= 0x000000000000FFFFL;
        s1 &= 0x00000000FFFFFFFFL;
        s1 &= 0x00000000FFFFFFFFL;
        // s2 starts as the high 16 bits of adler, taken by shifting right 16 and masking to
        // 0xFFFF.
        long s2 = adler;
        s2 &= 0x00000000FFFFFFFFL;
        s2 = s2 >> 16;
        s2 &= 0x00000000FFFFFFFFL;
        s2 &= 0x000000000000FFFFL;
        s2 &= 0x00000000FFFFFFFFL;
        s2 &= 0x00000000FFFFFFFFL;

        // Bytes are taken in blocks of at most 5552. That is the largest run for which s2 stays
        // within 32 bits before the modulo step. A zero or negative count skips the loop entirely.
        while (count > 0)
        {
            int toSkip = count < 5552 ? count : 5552;
            count -= toSkip;
            // Unrolled to 16 bytes per pass. toSkip is decremented midway through, which does not
            // change which bytes are read, because offset advances once per byte. The & 0xff mask
            // turns each signed byte into 0..255 before it is added.
            while (toSkip >= 16)
            {
                int current = buffer[offset++] & 0xff;
                s1 += current;
                s1 &= 0x00000000FFFFFFFFL;
                s2 += s1;
                s2 &= 0x00000000FFFFFFFFL;

                current = buffer[offset++] & 0xff;
                s1 += current;
                s1 &= 0x00000000FFFFFFFFL;
                s2 += s1;
                s2 &= 0x00000000FFFFFFFFL;

                current = buffer[offset++] & 0xff;
                s1 += current;
                s1 &= 0x00000000FFFFFFFFL;
                s2 += s1;
                s2 &= 0x00000000FFFFFFFFL;

                current = buffer[offset++] & 0xff;
                s1 += current;
                s1 &= 0x00000000FFFFFFFFL;
                s2 += s1;
                s2 &= 0x00000000FFFFFFFFL;

                current = buffer[offset++] & 0xff;
                s1 += current;
                s1 &= 0x00000000FFFFFFFFL;
                s2 += s1;
                s2 &= 0x00000000FFFFFFFFL;

                current = buffer[offset++] & 0xff;
                s1 += current;
                s1 &= 0x00000000FFFFFFFFL;
                s2 += s1;
                s2 &= 0x00000000FFFFFFFFL;

                current = buffer[offset++] & 0xff;
                s1 += current;
                s1 &= 0x00000000FFFFFFFFL;
                s2 += s1;
                s2 &= 0x00000000FFFFFFFFL;

                current = buffer[offset++] & 0xff;
                s1 += current;
                s1 &= 0x00000000FFFFFFFFL;
                s2 += s1;
                s2 &= 0x00000000FFFFFFFFL;

                current = buffer[offset++] & 0xff;
                s1 += current;
                s1 &= 0x00000000FFFFFFFFL;
                s2 += s1;
                s2 &= 0x00000000FFFFFFFFL;

                current = buffer[offset++] & 0xff;
                s1 += current;
                s1 &= 0x00000000FFFFFFFFL;
                s2 += s1;
                s2 &= 0x00000000FFFFFFFFL;

                current = buffer[offset++] & 0xff;
                s1 += current;
                s1 &= 0x00000000FFFFFFFFL;
                s2 += s1;
                s2 &= 0x00000000FFFFFFFFL;

                current = buffer[offset++] & 0xff;
                s1 += current;
                s1 &= 0x00000000FFFFFFFFL;
                s2 += s1;
                s2 &= 0x00000000FFFFFFFFL;

                current = buffer[offset++] & 0xff;
                s1 += current;
                s1 &= 0x00000000FFFFFFFFL;
                s2 += s1;
                s2 &= 0x00000000FFFFFFFFL;

                current = buffer[offset++] & 0xff;
                s1 += current;
                s1 &= 0x00000000FFFFFFFFL;
                s2 += s1;
                s2 &= 0x00000000FFFFFFFFL;

                current = buffer[offset++] & 0xff;
                s1 += current;
                s1 &= 0x00000000FFFFFFFFL;
                s2 += s1;
                s2 &= 0x00000000FFFFFFFFL;

                toSkip -= 16;

                current = buffer[offset++] & 0xff;
                s1 += current;
                s1 &= 0x00000000FFFFFFFFL;
                s2 += s1;
                s2 &= 0x00000000FFFFFFFFL;
            }

            // Handles the 1 to 15 bytes left in the block one at a time. The guard is needed
            // because the do-while starting at zero would decrement past zero and keep reading.
            if (toSkip != 0)
            {
                do
                {
                    int current = buffer[offset++] & 0xff;
                    s1 += current;
                    s1 &= 0x00000000FFFFFFFFL;
                    s2 += s1;
                    s2 &= 0x00000000FFFFFFFFL;
                }
                while (--toSkip != 0);
            }

            // Reducing both sums modulo 65521 once per block brings them back under 16 bits, so
            // the next block starts small.
            s1 = s1 % 65521;
            s1 &= 0x00000000FFFFFFFFL;
            s2 = s2 % 65521;
            s2 &= 0x00000000FFFFFFFFL;
        }

        // Recombines the halves with s2 on top. Example: adler 1 and the single byte 97 give s1 =
        // 98 and s2 = 0 + 98 = 98, so the result is 98 << 16 | 98 = 6422626. With count 0, the
        // result is just the two halves of adler recombined.
        long adlerResult = ((s2 << 16) | s1);
        adlerResult &= 0x00000000FFFFFFFFL;
        return adlerResult;
    }
}

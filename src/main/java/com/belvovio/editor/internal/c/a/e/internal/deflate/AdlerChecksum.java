/*
 * Computes an Adler-32 checksum over a byte range, continuing from a previous checksum value. The
 * single static method splits the packed value into its two 16-bit sums, folds each byte into
 * them, and packs them back into one unsigned 32-bit result.
 */
package com.belvovio.editor.internal.c.a.e.internal.deflate;

/**
 * A class encapsulating the Adler32 checksum functionality.
 */
@SuppressWarnings({"MagicNumber", "PublicInnerClass"})
final class AdlerChecksum
{
    /**
     * Performs an update on the given checksum.
     *
     * @param adler The adler checksum to update.
     * @param buf   The buffer.
     * @param off   The offset.
     * @param len   The data blocks length.
     * @return The updated checksum.
     */
    public static long update(long adler, byte[] buf, int off, int len)
    {
        // A null buffer ignores the incoming checksum and yields 1, the Adler-32 starting value
        // (low sum 1, high sum 0).
        if (buf == null)
        {
            return 1L;
        }
        long s1 = adler & 0xffff;
        long s2 = (adler >> 16) & 0xffff;
        int k;

        while (len > 0)
        {
            // Bytes are summed in chunks of at most 5552, with both sums reduced after each chunk.
            // For example, len 6000 runs as one chunk of 5552 and then one of 448.
            k = len < 5552 ? len : 5552;
            len -= k;
            // Sixteen bytes are handled per pass of this unrolled loop, and the do-while below
            // handles the remaining 0 to 15 bytes.
            while (k >= 16)
            {
                s1 += buf[off++] & 0xff;
                s2 += s1;
                s1 += buf[off++] & 0xff;
                s2 += s1;
                s1 += buf[off++] & 0xff;
                s2 += s1;
                s1 += buf[off++] & 0xff;
                s2 += s1;
                s1 += buf[off++] & 0xff;
                s2 += s1;
                s1 += buf[off++] & 0xff;
                s2 += s1;
                s1 += buf[off++] & 0xff;
                s2 += s1;
                s1 += buf[off++] & 0xff;
                s2 += s1;
                s1 += buf[off++] & 0xff;
                s2 += s1;
                s1 += buf[off++] & 0xff;
                s2 += s1;
                s1 += buf[off++] & 0xff;
                s2 += s1;
                s1 += buf[off++] & 0xff;
                s2 += s1;
                s1 += buf[off++] & 0xff;
                s2 += s1;
                s1 += buf[off++] & 0xff;
                s2 += s1;
                s1 += buf[off++] & 0xff;
                s2 += s1;
                s1 += buf[off++] & 0xff;
                s2 += s1;

                k -= 16;
            }
            if (k != 0)
            {
                do
                {
                    s1 += buf[off++] & 0xff;
                    s2 += s1;
                } while (--k != 0);
            }
            // 65521 is the Adler-32 modulus, the largest prime below 65536.
            s1 %= 65521;
            s2 %= 65521;
        }

        // s2 goes into the high 16 bits and s1 into the low 16 bits, masked to an unsigned 32-bit
        // value.
        return (s2 << 16 | s1) & 0xffffffffL;
    }
}

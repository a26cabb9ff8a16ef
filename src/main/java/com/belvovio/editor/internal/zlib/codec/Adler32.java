/*
 * Computes Adler-32 checksums incrementally over bytes from a byte array or a ByteSource, taking
 * the previous checksum and returning the updated one, so a checksum over several pieces in turn
 * equals one over their concatenation. The value packs two running sums, both modulo 65521: s1,
 * one plus the byte sum, in the low 16 bits, and s2, the total of each successive s1, in the high
 * 16 bits. Both methods use the same blocking: bytes are summed in chunks of at most 5552 without
 * reducing, 16 at a time in an unrolled loop and then one by one, and the sums are reduced once
 * per chunk.
 */
package com.belvovio.editor.internal.zlib.codec;

import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;

public final class Adler32 {
    /**
     * Starting value: s1 = 1 and s2 = 0.
     */
    public static final long ADLER_INITIAL = 1;
    private static final long ADLER_MODULUS = 0xfff1;      // 65521, prime number
    // largest block length that can be summed before reducing modulo ADLER_MODULUS
    private static final int ADLER_NMAX = 5552;

    /**
     * When length is zero or negative the loop never runs and the low 32 bits of adler come back
     * unchanged.
     */
    public static long update(final long adler, final byte[] buffer, int offset, int length) {
        if (buffer == null) {
            // A null buffer yields the starting value 1 regardless of adler.
            return 1;
        }
        // s1 comes from the low half of adler and s2 from the high half; the repeated masks keep
        // every value in unsigned 32-bit range.
        long s1 = adler & 0xFFFFFFFFL & 0xffff & 0xFFFFFFFFL & 0xFFFFFFFFL;
        long s2 = (adler & 0xFFFFFFFFL) >> 16 & 0xFFFFFFFFL & 0xffff & 0xFFFFFFFFL & 0xFFFFFFFFL;

        while ((length > 0)) {
            // With 5552 bytes of 255 and both sums starting at 65520, s2 reaches 4,294,690,200,
            // still under 2^32, which is why a chunk stops at that length before reducing.
            int k = Math.min(length, ADLER_NMAX);
            length -= k;
            while ((k >= 16)) {
                s1 = (s1 & 0xFFFFFFFFL) + (buffer[offset++] & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer[offset++] & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer[offset++] & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer[offset++] & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer[offset++] & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer[offset++] & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer[offset++] & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer[offset++] & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer[offset++] & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer[offset++] & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer[offset++] & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer[offset++] & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer[offset++] & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer[offset++] & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer[offset++] & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer[offset++] & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                k -= 16;
            }
            // Handles the 0 to 15 bytes left over in the chunk.
            if (k != 0) {
                do {
                    s1 = (s1 & 0xFFFFFFFFL) + (buffer[offset++] & 0xFF) & 0xFFFFFFFFL;
                    s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;
                } while ((--k != 0));
            }
            // Reducing after each chunk brings both sums back under 65521 before the next chunk
            // starts.
            s1 = (s1 & 0xFFFFFFFFL) % ADLER_MODULUS & 0xFFFFFFFFL;
            s2 = (s2 & 0xFFFFFFFFL) % ADLER_MODULUS & 0xFFFFFFFFL;
        }
        // Example: from 1 over the single byte 97, s1 = 98 and s2 = 98, giving 0x00620062.
        return ((s2 & 0xFFFFFFFFL) << 16 & 0xFFFFFFFFL | s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL & 0xFFFFFFFFL;
    }

    /**
     * Same computation as update, reading each byte through getByte; ZlibInflater runs it over the
     * inflated output.
     */
    public static long updateFromStream(long adler, ByteSource buffer, int offset, int length) {
        if (buffer == null) {
            return 1;
        }
        long s1 = adler & 0xFFFFFFFFL & 0xffff & 0xFFFFFFFFL & 0xFFFFFFFFL;
        long s2 = (adler & 0xFFFFFFFFL) >> 16 & 0xFFFFFFFFL & 0xffff & 0xFFFFFFFFL & 0xFFFFFFFFL;

        while ((length > 0)) {
            int k = Math.min(length, ADLER_NMAX);
            length -= k;
            while ((k >= 16)) {
                s1 = (s1 & 0xFFFFFFFFL) + (buffer.getByte(offset++) & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer.getByte(offset++) & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer.getByte(offset++) & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer.getByte(offset++) & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer.getByte(offset++) & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer.getByte(offset++) & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer.getByte(offset++) & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer.getByte(offset++) & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer.getByte(offset++) & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer.getByte(offset++) & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer.getByte(offset++) & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer.getByte(offset++) & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer.getByte(offset++) & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer.getByte(offset++) & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer.getByte(offset++) & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                s1 = (s1 & 0xFFFFFFFFL) + (buffer.getByte(offset++) & 0xFF) & 0xFFFFFFFFL;
                s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;

                k -= 16;
            }
            if (k != 0) {
                do {
                    s1 = (s1 & 0xFFFFFFFFL) + (buffer.getByte(offset++) & 0xFF) & 0xFFFFFFFFL;
                    s2 = (s2 & 0xFFFFFFFFL) + (s1 & 0xFFFFFFFFL) & 0xFFFFFFFFL;
                } while ((--k != 0));
            }
            s1 = (s1 & 0xFFFFFFFFL) % ADLER_MODULUS & 0xFFFFFFFFL;
            s2 = (s2 & 0xFFFFFFFFL) % ADLER_MODULUS & 0xFFFFFFFFL;
        }
        return ((s2 & 0xFFFFFFFFL) << 16 | s1) & 0xFFFFFFFFL & 0xFFFFFFFFL;
    }

    /**
     * Private constructor, so only the static methods are used.
     */
    private Adler32() {
    }
}

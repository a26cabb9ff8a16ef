/*
 * Computes the Adler-32 checksum. sum1 is 1 plus the sum of the bytes, and sum2 is the sum of the
 * successive sum1 values, both modulo 65521. The result packs sum2 in the high 16 bits and sum1 in
 * the low 16 bits. update continues from an earlier result, so data can be fed in pieces.
 */
package com.belvovio.editor.internal.checksum;

/**
 * Calculates the running checksum.
 */
final class RunningChecksum {
    /**
     * A value of 1 means sum1 = 1 and sum2 = 0.
     */
    public static final long INITIAL_VALUE = 1;
    private static final long MODULUS = 65521;

    // This is the largest n such that
    // 255n(n+1) / 2 + (n+1)(MODULUS-1) <= 2^32-1
    // When the checksum is over this number of bytes, we break up the
    // work into blocks of size BLOCK_LIMIT
    private static final int BLOCK_LIMIT = 5552;

    /**
     * A null input returns INITIAL_VALUE and ignores checksum, while a count of 0 returns
     * checksum's low 32 bits unchanged. Starting from 1, the single byte 97 gives sum1 = 98 and
     * sum2 = 98, so the result is 0x00620062.
     */
    public static long update(long checksum, byte[] input, int offset, int count) {
        if (input == null) return INITIAL_VALUE;

        // Formally, 1 <= s1 < MODULUS and 0 <= s2 < MODULUS.
        // We reduce mod MODULUS occasionally to prevent overflow
        checksum = checksum & 0xFFFFFFFFL;
        long sum1 = checksum & 0xFFFF;
        long sum2 = (checksum >> 16) & 0xFFFF;

        while (count > 0) {
            // Each outer pass handles at most BLOCK_LIMIT bytes and then reduces both sums.
            int block = Math.min(count, BLOCK_LIMIT);
            count -= block;

            // Sixteen bytes per iteration are unrolled; this gives the same result as the
            // byte-at-a-time loop below.
            while (block >= 16) {
                sum1 = (sum1 + (input[offset++] & 0xFF)) & 0xFFFFFFFFL;
                sum2 = (sum2 + sum1) & 0xFFFFFFFFL;
                sum1 = (sum1 + (input[offset++] & 0xFF)) & 0xFFFFFFFFL;
                sum2 = (sum2 + sum1) & 0xFFFFFFFFL;
                sum1 = (sum1 + (input[offset++] & 0xFF)) & 0xFFFFFFFFL;
                sum2 = (sum2 + sum1) & 0xFFFFFFFFL;
                sum1 = (sum1 + (input[offset++] & 0xFF)) & 0xFFFFFFFFL;
                sum2 = (sum2 + sum1) & 0xFFFFFFFFL;
                sum1 = (sum1 + (input[offset++] & 0xFF)) & 0xFFFFFFFFL;
                sum2 = (sum2 + sum1) & 0xFFFFFFFFL;
                sum1 = (sum1 + (input[offset++] & 0xFF)) & 0xFFFFFFFFL;
                sum2 = (sum2 + sum1) & 0xFFFFFFFFL;
                sum1 = (sum1 + (input[offset++] & 0xFF)) & 0xFFFFFFFFL;
                sum2 = (sum2 + sum1) & 0xFFFFFFFFL;
                sum1 = (sum1 + (input[offset++] & 0xFF)) & 0xFFFFFFFFL;
                sum2 = (sum2 + sum1) & 0xFFFFFFFFL;

                sum1 = (sum1 + (input[offset++] & 0xFF)) & 0xFFFFFFFFL;
                sum2 = (sum2 + sum1) & 0xFFFFFFFFL;
                sum1 = (sum1 + (input[offset++] & 0xFF)) & 0xFFFFFFFFL;
                sum2 = (sum2 + sum1) & 0xFFFFFFFFL;
                sum1 = (sum1 + (input[offset++] & 0xFF)) & 0xFFFFFFFFL;
                sum2 = (sum2 + sum1) & 0xFFFFFFFFL;
                sum1 = (sum1 + (input[offset++] & 0xFF)) & 0xFFFFFFFFL;
                sum2 = (sum2 + sum1) & 0xFFFFFFFFL;
                sum1 = (sum1 + (input[offset++] & 0xFF)) & 0xFFFFFFFFL;
                sum2 = (sum2 + sum1) & 0xFFFFFFFFL;
                sum1 = (sum1 + (input[offset++] & 0xFF)) & 0xFFFFFFFFL;
                sum2 = (sum2 + sum1) & 0xFFFFFFFFL;
                sum1 = (sum1 + (input[offset++] & 0xFF)) & 0xFFFFFFFFL;
                sum2 = (sum2 + sum1) & 0xFFFFFFFFL;
                sum1 = (sum1 + (input[offset++] & 0xFF)) & 0xFFFFFFFFL;
                sum2 = (sum2 + sum1) & 0xFFFFFFFFL;

                block -= 16;
            }
            if (block != 0) {
                do {
                    sum1 = (sum1 + (input[offset++] & 0xFF)) & 0xFFFFFFFFL;
                    sum2 = (sum2 + sum1) & 0xFFFFFFFFL;
                }
                while (--block != 0);
            }
            // Reducing once per block keeps both sums below MODULUS as the next block starts.
            sum1 = (sum1 & 0xFFFFFFFFL) % MODULUS;
            sum2 = (sum2 & 0xFFFFFFFFL) % MODULUS;
        }

        // Recombines the sums, with sum2 in the high half and sum1 in the low half.
        checksum = (sum2 << 16) & 0xFFFFFFFFL | (sum1 & 0xFFFFFFFFL);

        return checksum;
    }
}

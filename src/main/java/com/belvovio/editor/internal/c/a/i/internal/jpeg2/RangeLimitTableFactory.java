/*
 * Builds clamping lookup tables for 8-bit and 12-bit samples, each 5.5 times the sample range
 * long. The stored count is where the identity run begins; relative to it, offsets 0 to max map to
 * themselves, the next 1.5 ranges map to the maximum, and everything beyond and below maps to
 * zero.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg2;

import java.util.Arrays;

public final class RangeLimitTableFactory {
    private RangeLimitTableFactory() {
    }

    // Builds the range-limit lookup table for 8-bit samples.
    public static SampleBuffer create8BitTable() {
        SampleBuffer result = new SampleBuffer();
        // Layout of the 1408 bytes: 0 to 255 zero, 256 to 511 identity, 512 to 895 0xFF, 896 to
        // 1407 zero.
        byte[] table = new byte[1408];

        int rangeStart = 256;
        int rangeLimit = 256 / 2;
        result.setCount(rangeStart);
        int tableIdx = rangeStart;
        for (int i = 0; i <= 255; i++) {
            table[tableIdx + i] = (byte) i;
        }

        tableIdx = rangeStart + rangeLimit;
        // Starting i at 128 with base 384 puts the first write at 512, right after the identity
        // run, and the last at 895.
        for (int i = 256 / 2; i < 256 * 2; i++) {
            table[tableIdx + i] = (byte) 0xFF;
        }

        int fillStart = tableIdx + 256 * 2;
        // Zeroes 896 to 1279; entries past 1279 and below 256 are already zero from allocation.
        Arrays.fill(table, fillStart, fillStart + (256 * 2) - (256 / 2), (byte) 0);
        result.setBytes(table);
        result.setShorts(null);
        return result;
    }

    // Builds the range-limit lookup table for 12-bit samples.
    public static SampleBuffer create12BitTable() {
        SampleBuffer result = new SampleBuffer();
        // Same layout scaled by 16: 0 to 4095 zero, 4096 to 8191 identity, 8192 to 14335 set to
        // 0xFFF, 14336 to 22527 zero.
        short[] table = new short[22528];
        result.setCount(0x1000);
        int tableIdx = 0x1000;
        for (int i = 0; i <= 4095; i++) {
            table[tableIdx + i] = (short) i;
        }
        tableIdx = 0x1000 / 2 + 0x1000;
        for (int i = 0x1000 / 2; i < 0x1000 * 2; i++) {
            table[tableIdx + i] = 0xFFF;
        }
        int fillStart = tableIdx + 0x1000 * 2;
        Arrays.fill(table, fillStart, fillStart + ((0x1000 * 2) - (0x1000 / 2)), (short) 0);
        // The 12-bit table is held as shorts and the byte array is left null.
        result.setBytes(null);
        result.setShorts(table);
        return result;
    }
}

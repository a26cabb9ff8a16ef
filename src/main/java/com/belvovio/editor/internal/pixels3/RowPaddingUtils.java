package com.belvovio.editor.internal.pixels3;

public class RowPaddingUtils {
    // Rounds the value, taken as unsigned 32-bit, up to a multiple of four.
    public static long padToFourBytes(long rawBytesPerRow) {
        long v = rawBytesPerRow;
        long padding = 4 - (rawBytesPerRow & 4294967295L) % 4 & 4294967295L;
        // A padding of 4 means already aligned: the input is returned as given, without masking to
        // 32 bits. For example, 10 → 12 and 12 → 12.
        if ((padding & 4294967295L) != 4) {
            v = (v & 4294967295L) + (padding & 4294967295L) & 4294967295L;
        }
        return v;
    }
}

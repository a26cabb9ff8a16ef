/*
 * Reads 32-bit integers from the stream, either one at a time or as a counted array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

import java.util.Arrays;

public class IntReader {
    private static final int INITIAL_CAPACITY = 1024;
    public static int readInt(BinaryReader2 binaryReader) {
        return binaryReader.readInt32();
    }

    public static int[] readIntArray(int count, BinaryReader2 binaryReader) {
        // Grows from min(count, 1024) by doubling up to count, so memory follows the values
        // actually read. A count of 0 returns an empty array, and a negative count throws
        // NegativeArraySizeException.
        int[] result = new int[Math.min(count, INITIAL_CAPACITY)];
        for (int i = 0; i < count; i++) {
            if (i == result.length) {
                result = Arrays.copyOf(result, (int) Math.min((long) count, 2L * result.length));
            }
            result[i] = binaryReader.readInt32();
        }
        return result;
    }
}

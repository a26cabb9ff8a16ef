/*
 * Static helpers that move 8x8 block data between a full 64-entry row-major form and compact
 * forms: extracting and restoring column 0, cutting trailing zeros and copying with a length
 * check. Null inputs throw ArgumentNullException, while a wrong length makes the two column
 * methods return false.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayReverser;

public final class PackedDataUtils {
    private PackedDataUtils() {
    }

    /**
     * Returns true only when every entry outside column 0 (i % 8 != 0) is zero, leaving that
     * column in unpacked[0]; index 16 lands in row 2. unpacked[0] stays null for a wrong length
     * but may hold a partly filled array when a nonzero entry is found.
     */
    public static boolean unpackColumnBlock(short[] data, short[][] unpacked) {
        unpacked[0] = null;
        if (data == null) {
            throw new ArgumentNullException("data");
        }
        if (data.length != 8 * 8) {
            return false;
        }

        unpacked[0] = new short[8];
        for (int i = 0; i < (8 * 8); i++) {
            if ((i & (8 - 1)) == 0) {
                unpacked[0][i >> 3] = data[i];
            } else {
                if (data[i] != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Writes packedData[i] to unpackData[i * 8], restoring column 0 (entry 7 goes to 56) and
     * leaving other entries unchanged; unpackData needs at least 57 entries.
     */
    public static boolean expandToStride8(short[] packedData, short[] unpackData) {
        if (packedData == null) {
            throw new ArgumentNullException("packedData");
        }

        if (packedData.length != 8) {
            return false;
        }

        for (int i = 0; i < packedData.length; i++) {
            unpackData[i << 3] = packedData[i];
        }
        return true;
    }

    /**
     * Returns a copy without trailing zeros, never shorter than one entry because pos stops at 0:
     * {3, 0, 0} gives {3} and {0, 0} gives {0}; an empty array gives ArrayReverser.EMPTY_SHORTS.
     */
    public static short[] trimTrailingZeros(short[] data) {
        if (data == null) {
            throw new ArgumentNullException("data");
        }
        short[] result = ArrayReverser.EMPTY_SHORTS;

        if (data.length < 2) {
            if (data.length == 1) {
                result = new short[1];
                result[0] = data[0];
            }
            return result;
        }

        int pos = data.length - 1;
        int skipped = 0;
        while (pos != 0 && data[pos] == 0) {
            skipped++;
            pos--;
        }

        result = new short[data.length - skipped];
        System.arraycopy(data, 0, result, 0, result.length);
        return result;
    }

    /**
     * Copies values into the start of destination and rejects input longer than expectedLength;
     * shorter input leaves the rest of destination untouched.
     */
    public static void copyChecked(short[] values, int expectedLength, short[] destination) {
        if (values == null) {
            throw new ArgumentNullException("data");
        }

        if (values.length > expectedLength) {
            throw new FrameworkException("Data length is greater than unpacked length");
        }

        System.arraycopy(values, 0, destination, 0, values.length);
    }
}

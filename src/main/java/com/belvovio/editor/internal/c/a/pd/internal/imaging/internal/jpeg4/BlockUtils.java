package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

/**
 * Tools for block compression/decompression.
 */
public class BlockUtils {
    /**
     * Tries to compact block by removing repeating zero values
     * @param data  The data.
     * @param packedData  The packed data.
     *
     * @return True if data can be packed
     */
    public static boolean tryCompactBlock(short[] data, short[][] packedData) {
        int length = 64;
        int packedLength = 8;

        packedData[0] = null;
        if (data == null) {
            throw new ArgumentNullException("data");
        }

        if (data.length != length) {
            return false;
        }

        packedData[0] = new short[packedLength];

        for (int i = 0; i < length; i++) {
            if (i % 8 == 0) {
                packedData[0][i / 8] = data[i];
            } else if (data[i] != 0) {
                // cannot compact block
                return false;
            }
        }

        return true;
    }

    /**
     * Expands the block.
     * @param packedData  The packed data.
     * @param data  The data.
     *
     * @return If block was expanded successfully.
     */
    public static boolean expandBlock(short[] packedData, short[][] data) {
        int length = 64;
        int packedLength = 8;

        data[0] = null;
        if (packedData == null) {
            throw new ArgumentNullException("packedData");
        }

        if (packedData.length != packedLength) {
            return false;
        }

        data[0] = new short[length];

        // place each packed value at the start of its row
        for (int i = 0; i < packedLength; i++) {
            data[0][i * 8] = packedData[i];
        }

        return true;
    }

    /**
     * Trims trailing zeros.
     * @param data  The data.
     * @return The array without trailing zeros.
     */
    public static short[] trimTrailingZeros(short[] data) {
        int emptyItems = 0;
        int index;

        if (data == null) {
            throw new ArgumentNullException("data");
        }

        short[] result = new short[0];

        // there are no zeros to skip
        if (data.length < 2) {
            if (data.length == 1) {
                result = new short[1];
                result[0] = data[0];
            }

            return result;
        }

        // calculate count of zeros from the end
        for (index = data.length - 1; index != 0; index--) {
            if (data[index] != 0) {
                break;
            }

            emptyItems++;
        }

        result = new short[data.length - emptyItems];

        System.arraycopy(data, 0, result, 0, result.length);
        return result;
    }

    /**
     * Pads data to defined length in a new buffer.
     * @param data The data.
     * @param unpackedLength  The unpacked length.
     * @return The array padded to defined length
     */
    public static short[] padToLength(short[] data, int unpackedLength) {
        short[] result;

        if (data == null) {
            throw new ArgumentNullException("data");
        }

        if (data.length > unpackedLength) {
            throw new ImageException2("Data length is greater than unpacked length");
        }

        result = new short[unpackedLength];

        System.arraycopy(data, 0, result, 0, data.length);

        return result;
    }
}

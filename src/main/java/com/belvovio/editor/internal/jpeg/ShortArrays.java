package com.belvovio.editor.internal.jpeg;

import com.belvovio.editor.internal.c.a.e.internal.deflateerrors.DeflateException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Utilities to pack/unpack MCU coefficient arrays used by JPEG codecs.
 *
 * <p><b>Design assumptions:</b></p>
 * <ul>
 *   <li>An 8x8 short[] is reduced by storing only the 8 coefficients of the first column, assuming all others are zero.</li>
 *   <li>Use {@link #tryUnpackPacked(short[], short[][])} for unpacking of packed arrays.</li>
 *   <li>{@link #trimTrailingZeros(short[])} and {@link #padToLength(short[], int)} provide length normalization for coefficient buffers.</li>
 *   <li>All methods are stateless and thread-safe.</li>
 * </ul>
 */
public class ShortArrays
{
    /**
     * 64 items
     */
    public static final int DIMENSION = 64;

    /**
     * 8 items
     */
    public static final int PACKED_DIMENSION = 8;

    /**
     * Attempts to pack an 8x8 short[] MCU buffer by keeping every 8th element (the first column),
     * when all other coefficients are zero.
     *
     * @param data      Source 8x8 array.
     * @param dataPack  Output packed array (container).
     * @return          True if packing was applied (input matched expected structure); false otherwise.
     */
    public static boolean tryUnpackSparse(short[] data, short[][] dataPack)
    {
        // dataPack[0] stays null unless data has exactly 64 entries.
        dataPack[0] = null;
        int index = 0;
        boolean packed = false;
        int dimension = DIMENSION;
        int packedDimension = PACKED_DIMENSION;

        if (data == null)
        {
            throw new ArgumentNullException("data");
        }

        while (true)
        {
            if (data.length != dimension)
            {
                break;
            }

            dataPack[0] = new short[packedDimension];

            while (index < dimension)
            {
                // Entries 0, 8, ..., 56 go to packed slot index/8, so data[8]=5 with all else zero
                // gives packed[1]=5.
                if (index % PACKED_DIMENSION == 0)
                {
                    dataPack[0][index / PACKED_DIMENSION] = data[index];
                    index++;
                }
                else if (data[index] != 0)
                {
                    // On a nonzero entry elsewhere, the result is false but dataPack[0] is already
                    // a partly filled array. Callers must check the return value.
                    packed = false;
                    break;
                }
                else
                {
                    index++;
                }   
                
                packed =  true;
            }

            break;
        }

        return packed;
    }

    /**
     * Attempts to unpack an MCU buffer that was packed as its first column.
     *
     * @param packedData Packed 8-element array.
     * @param data     Output unpacked 8x8 array (as short[][]).
     * @return true if unpacking was performed; false if packed input does not have 8 elements.
     *
     * <p>All other values in the unpacked 8x8 array are zero.
     * Use only for packs produced by {@link #tryUnpackSparse(short[], short[][])}.</p>
     */
    public static boolean tryUnpackPacked(short[] packedData, short[][] data)
    {
        data[0] = null;
        boolean unpacked = false;
        int index = 0;
        int packedDimension = PACKED_DIMENSION;
        int dimension = DIMENSION;

        if (packedData == null)
        {
            throw new ArgumentNullException("packedData");
        }
        while (true)
        {
            // Any length but 8 leaves data[0] null and returns false.
            if (packedData.length != packedDimension)
            {
                break;
            }

            data[0] = new short[dimension];

            while (index < packedDimension)
            {
                // The inverse of the packing: packed[i] goes to data[i*8] and the other 56 entries
                // stay zero.
                data[0][index * 8] = packedData[index];
                 index++;
                unpacked = true;
            }
            break;
        }

        return unpacked;
    }

    /**
     * Removes trailing zero coefficients from a short array.
     *
     * @param data Source array (may contain trailing zeros).
     * @return Trimmed array (always new instance).
     */
    public static short[] trimTrailingZeros(short[] data)
    {
        short[] trimmed = null;

        if (data == null) throw new ArgumentNullException("data");

        // An empty input returns a new empty array.
        trimmed = new short[0];


        if (data.length >= 2)
        {
            int zeroCounter = 0;
            // The scan stops at index 0, so element 0 is always kept. {3,0,5,0,0} becomes {3,0,5},
            // and an all-zero array becomes {0}.
            for (int i = data.length - 1; i != 0 && data[i] == 0; i --, zeroCounter++)
                ;

            int trimmedLength = data.length - zeroCounter;
            trimmed = new short[trimmedLength];
            System.arraycopy(data, 0, trimmed, 0, trimmed.length);

        }
        else if (data.length == 1)
        {
            trimmed = new short[1];
            trimmed[0] = data[0];
        }

        return trimmed;
    }

    /**
     * Pads a coefficient array with zeros at the end to reach given length.
     *
     * @param data Source array.
     * @param arrayUnpackedLength Maximum allowed length.
     * @return Padded array (always new instance).
     */
    public static short[] padToLength(short[] data, int arrayUnpackedLength)
    {
        if (data == null) throw new ArgumentNullException("data");

        // An input of equal length is copied unchanged.
        if (data.length > arrayUnpackedLength) throw new DeflateException("Data length is greater than unpacked length");

        short[] extended = new short[arrayUnpackedLength];
        System.arraycopy(data, 0, extended, 0, data.length);
        return extended;
    }


}

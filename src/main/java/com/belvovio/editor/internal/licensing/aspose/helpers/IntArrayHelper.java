/*
 * Helper operations on int arrays whose elements hold byte values, used with RSA key output.
 */
package com.belvovio.editor.internal.licensing.aspose.helpers;

import com.belvovio.editor.internal.c.a.e.system.Array;

public class IntArrayHelper
{
    /**
     * Requires a non-empty array. The loop stops one past the first nonzero value: for [0,0,5,7] j
     * ends at 3 and is decremented to 2, giving [5,7]. An all-zero array keeps its last element,
     * so [0,0] gives [0], and with no leading zero the input array itself is returned.
     */
    static int[] stripLeadingZeros(int[] values)
    {
        int j = 0;
        while (values[j++] == 0 && j < values.length);
        if (--j > 0)
        {
            int[] result = new int[values.length - j];
            System.arraycopy(values, j, result, 0, result.length);
            return result;
        }
        return values;
    }

    /**
     * Elements are placed at offset max(length - value.length, 0), so [1,2] padded to 4 sits at
     * the end.
     */
    static int[] padToLength(int[] value, int length)
    {
        int[] result = new int[length];
        Array.copy(Array.boxing(value), 0, Array.boxing(result), Math.max(result.length - value.length, 0), Math.min(value.length, result.length));

        //Keep only the low byte of each value.
        for(int i=0;i<result.length;i++)
        {
            // Keeps only the low byte: 300 becomes 44 and -1 becomes 255.
            byte b = (byte)result[i];
            result[i] = b & 0xFF;
        }
        return result;
    }

    /**
     * Applies the public key and widens each signed byte to the range 0..255, for example -1 to
     * 255.
     */
    static int[] toUnsignedInts(RsaPublicKey _publicKey, int[] encodedData)
    {
        byte[]      data = _publicKey.applyPublicKey(encodedData);
        int[]       result = new int[data.length];
        for (int i = 0; i != result.length; i++)
        {
            result[i] = (data[i] & 0xFF);
        }

        return result;
    }
}

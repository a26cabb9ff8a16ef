/*
 * Narrows each int to a byte by keeping its low 8 bits, so 300 becomes 44.
 */
package com.belvovio.editor.internal.drawing5;

public final class ArrayConverter {
    public static byte[] toByteArray(int[] data, byte[] result)
    {
        if (data == null)
        {
            return null;
        }
        if (data.length == 0)
        {
            return new byte[] {};
        }
        // A given result array is filled in place, while null input returns null and empty input a
        // new empty array.
        if (result == null)
        {
            result = new byte[data.length];
        }
        for (int i = 0; i < data.length; i++)
        {
            result[i] = (byte) data[i];
        }
        return result;
    }
}

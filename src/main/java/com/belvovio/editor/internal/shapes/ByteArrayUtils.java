/*
 * Byte helpers for writing bytes into an int array treated as packed little-endian bytes, and for
 * comparing the first length bytes of two arrays.
 */
package com.belvovio.editor.internal.shapes;

class ByteArrayUtils
{
    public static void writeBytesToInts(int[] intDest, int destOffset, byte[] source, int srcOffset, int count)
    {
        // destOffset counts bytes, so 5 selects int 1 at bits 8 to 15; each byte is cleared then
        // set, leaving the int's other bytes untouched.
        int dest = destOffset / 4;
        int shift = destOffset % 4;

        for (int i = 0; i < count; i++)
        {
            intDest[dest] &= ~(0xFF << (shift * 8));
            intDest[dest] |= ((source[srcOffset + i] & 0xFF) << (shift * 8));

            shift++;
            if (shift == 4)
            {
                dest++;
                shift = 0;
            }
        }
    }

    public static boolean regionEquals(byte[] array1, byte[] array2, int length)
    {
        for (int i = 0; i < length; ++i)
        {
            if (array1[i] != array2[i])
                return false;
        }
        return true;
    }
}

/*
 * Clears a range of a byte or int array by copying from a shared zero-filled array in chunks of at
 * most 1024 elements, so any count needs only a few System.arraycopy calls. Example: count 2500
 * copies 1024, then 1024, then 452. A count of zero or less copies nothing.
 */
package com.belvovio.editor.internal.html.layout.engine.internal.decoding;

final class ZeroFill
{
    private static final byte[] ZERO_BYTES = new byte[1024];
    private static final int[] ZERO_INTS = new int[1024];

    static void fillZeroBytes(byte[] array, int start, int count)
    {
        int i = 0;

        while (i < count)
        {
            int d = Math.min(i + ZERO_BYTES.length, count) - i;
            System.arraycopy(ZERO_BYTES, 0, array, start + i, d);
            i += d;
        }
    }

    static void fillZeroInts(int[] array, int start, int count)
    {
        int i = 0;

        while (i < count)
        {
            int d = Math.min(i + ZERO_INTS.length, count) - i;
            System.arraycopy(ZERO_INTS, 0, array, start + i, d);
            i += d;
        }
    }
}

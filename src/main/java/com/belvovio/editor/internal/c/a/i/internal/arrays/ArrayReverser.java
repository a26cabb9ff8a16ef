package com.belvovio.editor.internal.c.a.i.internal.arrays;

/**
 * Shared empty arrays and in-place reversal of byte arrays.
 */
public final class ArrayReverser {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final short[] EMPTY_SHORTS = new short[0];
    public static final int[] EMPTY_INTS = new int[0];
    public static final float[] EMPTY_FLOATS = new float[0];
    public static final double[] EMPTY_DOUBLES = new double[0];
    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    private ArrayReverser() {
    }

    /**
     * Reverses the order of the bytes in place (Array.Reverse), for example to switch the byte
     * order of a value read from a stream.
     */
    public static void reverse(byte[] array) {
        for (int i = 0, j = array.length - 1; i < j; i++, j--) {
            byte tmp = array[i];
            array[i] = array[j];
            array[j] = tmp;
        }
    }
}

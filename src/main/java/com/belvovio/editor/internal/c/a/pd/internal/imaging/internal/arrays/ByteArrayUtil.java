package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays;

/**
 * Shared empty arrays and conversions between primitive and boxed arrays.
 */
public final class ByteArrayUtil {
    public static final byte[] EMPTY = new byte[0];
    public static final short[] EMPTY_SHORTS = new short[0];
    public static final short[] EMPTY_SHORT_ARRAY = EMPTY_SHORTS;
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final float[] EMPTY_FLOATS = new float[0];
    public static final double[] EMPTY_DOUBLES = new double[0];

    private ByteArrayUtil() {
    }

    /**
     * Reverses the order of the bytes in place (Array.Reverse).
     */
    public static void reverse(byte[] bytes) {
        for (int i = 0, j = bytes.length - 1; i < j; i++, j--) {
            byte b = bytes[i];
            bytes[i] = bytes[j];
            bytes[j] = b;
        }
    }

    public static Byte[] toByteObjects(byte[] bytes) {
        Byte[] result = new Byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = bytes[i];
        }

        return result;
    }

    /**
     * Unboxes the array; a null element gives 0.
     */
    public static byte[] toPrimitive(Byte[] bytes) {
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = bytes[i] == null ? 0 : bytes[i];
        }

        return result;
    }

    /**
     * Unboxes the array; a null element gives 0.
     */
    public static float[] toPrimitiveFloats(Float[] values) {
        float[] result = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i] == null ? 0f : values[i];
        }

        return result;
    }
}

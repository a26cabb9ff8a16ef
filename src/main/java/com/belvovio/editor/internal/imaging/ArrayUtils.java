package com.belvovio.editor.internal.imaging;

/**
 * Array manipulation utils.
 *
 */
public class ArrayUtils
{
    /**
     * Clone byte array.
     *
     * @param arr Source array.
     * @return New array.
     */
    public static byte[] cloneBytes(final byte[] arr)
    {
        // A null source gives null back instead of throwing, and an empty array gives a new empty
        // array. The copy is independent of the source, so later writes to either array never show
        // in the other.
        byte[] res = null;
        if (arr != null)
        {
            res = new byte[arr.length];
            System.arraycopy(arr, 0, res, 0, arr.length);
        }
        return res;
    }

    /**
     * Clone short array.
     *
     * @param arr Source array.
     * @return New array.
     */
    public static short[] cloneShorts(final short[] arr)
    {
        short[] res = null;
        if (arr != null)
        {
            res = new short[arr.length];
            System.arraycopy(arr, 0, res, 0, arr.length);
        }
        return res;
    }

    /**
     * Clone int array.
     *
     * @param arr Source array.
     * @return New array.
     */
    public static int[] cloneInts(final int[] arr)
    {
        int[] res = null;
        if (arr != null)
        {
            res = new int[arr.length];
            System.arraycopy(arr, 0, res, 0, arr.length);
        }
        return res;
    }

    /**
     * Deep copy of table.
     *
     * @param arr Source array.
     * @return New array.
     */
    public static int[] duplicateInts(final int[] arr)
    {
        // Works exactly like cloneInts: a fresh array with the same elements, or null for null
        // input.
        int[] res = null;
        if (arr != null)
        {
            res = new int[arr.length];
            System.arraycopy(arr, 0, res, 0, arr.length);
        }
        return res;
    }

    /**
     * Clone long array.
     *
     * @param arr Source array.
     * @return New array.
     */
    public static long[] cloneLongs(final long[] arr)
    {
        // Same null and empty handling as the other clone methods in this class.
        long[] res = null;
        if (arr != null)
        {
            res = new long[arr.length];
            System.arraycopy(arr, 0, res, 0, arr.length);
        }
        return res;
    }

    /**
     * Deep copy of table.
     *
     * @param arr Source array.
     * @return New array.
     */
    public static byte[] duplicateBytes(final byte[] arr)
    {
        // Works exactly like cloneBytes: a fresh array with the same elements, or null for null
        // input.
        byte[] res = null;
        if (arr != null)
        {
            res = new byte[arr.length];
            System.arraycopy(arr, 0, res, 0, arr.length);
        }
        return res;
    }

    /**
     * Clone float array.
     *
     * @param arr Source array.
     * @return New array.
     */
    public static float[] cloneFloats(final float[] arr)
    {
        float[] res = null;
        if (arr != null)
        {
            res = new float[arr.length];
            System.arraycopy(arr, 0, res, 0, arr.length);
        }
        return res;
    }

    /**
     * Clone double array.
     *
     * @param arr Source array.
     * @return New array.
     */
    public static double[] cloneDoubles(final double[] arr)
    {
        double[] res = null;
        if (arr != null)
        {
            res = new double[arr.length];
            System.arraycopy(arr, 0, res, 0, arr.length);
        }
        return res;
    }
}

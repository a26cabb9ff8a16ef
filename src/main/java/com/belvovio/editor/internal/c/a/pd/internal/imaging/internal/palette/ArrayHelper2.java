package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 * Static array helpers: null-tolerant equality, range checks and copies.
 */
public class ArrayHelper2 {
    /**
     * <summary>
     * Compares the two arrays of bytes
     * </summary>
     * <param name="a">First array to compare</param>
     * <param name="b">Second array to compare</param>
     * <returns>Returns true is both arrays are equal.</returns>
     */
    public static boolean arraysEqual(byte[] a, byte[] b) {
        // A null array counts as length 0, so null equals an empty array and null equals null.
        int la = a == null ? 0 : a.length;
        int lb = b == null ? 0 : b.length;
        if (la != lb) {
            return false;
        }

        if (la > 0) {
            for (int i = 0; i < a.length; i++) {
                if (a[i] != b[i]) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * <summary>
     * Compares the two arrays of floats
     * </summary>
     * <param name="a">First array to compare</param>
     * <param name="b">Second array to compare</param>
     * <returns>Returns true is both arrays are equal.</returns>
     */
    public static boolean arraysEqual(float[] a, float[] b) {
        int la = a == null ? 0 : a.length;
        int lb = b == null ? 0 : b.length;
        if (la != lb) {
            return false;
        }

        // Elements are compared with !=, so NaN never matches itself and 0.0f matches -0.0f.
        if (la > 0) {
            for (int i = 0; i < a.length; i++) {
                if (a[i] != b[i]) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * <summary>
     * Compares the two arrays of integers
     * </summary>
     * <param name="a">First array to compare</param>
     * <param name="b">Second array to compare</param>
     * <returns>Returns true is both arrays are equal.</returns>
     */
    public static boolean arraysEqual(int[] a, int[] b) {
        int la = a == null ? 0 : a.length;
        int lb = b == null ? 0 : b.length;
        if (la != lb) {
            return false;
        }

        if (la > 0) {
            for (int i = 0; i < a.length; i++) {
                if (a[i] != b[i]) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Reports the default parameter names array, offset and count in exceptions.
     */
    public static void validateRange(Array2 array, int offset, int length) {
        validateRange(array, offset, length, "array", "offset", "count");
    }

    /**
     * Checks run null first, then length, then offset. This order decides which parameter a call
     * with several bad arguments reports.
     */
    public static void validateRange(Array2 array, int offset, int length, String arrayParamName, String offsetParamName, String lengthParamName) {
        requireNotNull(array, arrayParamName);
        requireNonNegative(length, lengthParamName);
        requireNonNegative(offset, offsetParamName);
        // An offset equal to the array length passes only when it is 0, so an empty array accepts
        // offset 0. With length 5, offset 5 throws even for a count of 0.
        if (array.getLength() <= offset && offset != 0) {
            throw new ArgumentOutOfRangeException(offsetParamName, "The specified starting offset lies outside of the array bounds.");
        }

        // For array length 10 and offset 4, a count of 6 passes and 7 throws.
        if (array.getLength() < offset + length) {
            throw new ArgumentOutOfRangeException(lengthParamName, "The specified ending offset lies outside of the array bounds.");
        }
    }

    public static void requireNonNegative(int number, String paramName) {
        if (number < 0) {
            throw new ArgumentOutOfRangeException(paramName, "Non-negative number required.");
        }
    }

    public static void requireNonNegative(long number, String paramName) {
        if (number < 0) {
            throw new ArgumentOutOfRangeException(paramName, "Non-negative number required.");
        }
    }

    public static void requireNotNull(Array2 array, String paramName) {
        if (array == null) {
            throw new ArgumentNullException(paramName);
        }
    }

    /**
     * Clones the specified source.
     *
     * @param source The source.
     * @return The clone.
     */
    public static byte[] cloneArray(byte[] source) {
        // Null in gives null out. Otherwise the result is a new array with the same elements.
        byte[] clone = null;
        if (source != null) {
            clone = new byte[source.length];
            System.arraycopy(source, 0, clone, 0, source.length);
        }

        return clone;
    }

    /**
     * Clones the specified source.
     *
     * @param source The source.
     * @return The clone.
     */
    public static short[] cloneArray(short[] source) {
        short[] clone = null;
        if (source != null) {
            clone = new short[source.length];
            System.arraycopy(source, 0, clone, 0, source.length);
        }

        return clone;
    }

    /**
     * Clones the specified source.
     *
     * @param source The source.
     * @return The clone.
     */
    public static int[] cloneArray(int[] source) {
        int[] clone = null;
        if (source != null) {
            clone = new int[source.length];
            System.arraycopy(source, 0, clone, 0, source.length);
        }

        return clone;
    }

    /**
     * Clones the specified source.
     *
     * @param source The source.
     * @return The clone.
     */
    public static int[] cloneArray2(int[] source) {
        // Same behavior as cloneArray(int[]).
        int[] clone = null;
        if (source != null) {
            clone = new int[source.length];
            System.arraycopy(source, 0, clone, 0, source.length);
        }

        return clone;
    }

    /**
     * Clones the specified source.
     *
     * @param source The source.
     * @return The clone.
     */
    public static long[] cloneArray(long[] source) {
        long[] clone = null;
        if (source != null) {
            clone = new long[source.length];
            System.arraycopy(source, 0, clone, 0, source.length);
        }

        return clone;
    }

    /**
     * Clones the specified source.
     *
     * @param source The source.
     * @return The clone.
     */
    public static byte[] cloneArray2(byte[] source) {
        // Same behavior as cloneArray(byte[]).
        byte[] clone = null;
        if (source != null) {
            clone = new byte[source.length];
            System.arraycopy(source, 0, clone, 0, source.length);
        }

        return clone;
    }

    /**
     * Clones the specified source.
     *
     * @param source The source.
     * @return The clone.
     */
    public static float[] cloneArray(float[] source) {
        float[] clone = null;
        if (source != null) {
            clone = new float[source.length];
            System.arraycopy(source, 0, clone, 0, source.length);
        }

        return clone;
    }

    /**
     * Clones the specified source.
     *
     * @param source The source.
     * @return The clone.
     */
    public static double[] cloneArray(double[] source) {
        double[] clone = null;
        if (source != null) {
            clone = new double[source.length];
            System.arraycopy(source, 0, clone, 0, source.length);
        }

        return clone;
    }
}

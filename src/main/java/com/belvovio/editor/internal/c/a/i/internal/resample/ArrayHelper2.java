package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 * A static class containing auxiliary methods for manipulation with arrays.
 * 
 */
public class ArrayHelper2 {
    /**
     * Checks whether the array contents are equal and have equal length.
     * A <code>null</code> array counts as an empty one.
     * 
     * @param first The first array.
     * @param second The second array.
     * @return <see langword="true"/>, if arrays are equal, <see
     * langword="false"/> otherwise.
     */
    public static boolean equalContents(byte[] first, byte[] second) {
        // A null array counts as length 0, so null equals null and null equals an empty array.
        int firstLength = (first == null ? 0 : first.length);
        int secondLength = (second == null ? 0 : second.length);
        if (firstLength != secondLength) {
            return false;
        }

        // The lengths match here, so a positive length means neither array is null.
        if (firstLength > 0) {
            for (int i = 0; i < first.length; ++i) {
                if (first[i] != second[i]) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Checks whether the array contents are equal and have equal length.
     * A <code>null</code> array counts as an empty one.
     * 
     * @param first The first array.
     * @param second The second array.
     * @return <see langword="true"/>, if arrays are equal, <see
     * langword="false"/> otherwise.
     */
    public static boolean equalContents(float[] first, float[] second) {
        int firstLength = (first == null ? 0 : first.length);
        int secondLength = (second == null ? 0 : second.length);
        if (firstLength != secondLength) {
            return false;
        }

        if (firstLength > 0) {
            for (int i = 0; i < first.length; ++i) {
                // Float != means NaN elements never match, while 0.0 matches -0.0.
                if (first[i] != second[i]) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Checks whether the array contents are equal and have equal length.
     * A <code>null</code> array counts as an empty one.
     * 
     * @param first The first array.
     * @param second The second array.
     * @return <see langword="true"/>, if arrays are equal, <see
     * langword="false"/> otherwise.
     */
    public static boolean equalContents(int[] first, int[] second) {
        int firstLength = (first == null ? 0 : first.length);
        int secondLength = (second == null ? 0 : second.length);
        if (firstLength != secondLength) {
            return false;
        }

        if (firstLength > 0) {
            for (int i = 0; i < first.length; ++i) {
                if (first[i] != second[i]) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Checks that range inside of specified array is valid.
     * 
     * @param array The input array.
     * @param offset The starting offset.
     * @param count The element count.
     * @throws ArgumentOutOfRangeException The given bounds or the length of array are
     *         invalid.
     * @throws ArgumentNullException <code>array</code> is null reference.
     */
    public static void checkRange(Array2 array, int offset, int count) {
        // Uses the names array, offset and count in exception messages.
        checkRange(array, offset, count, "array", "offset", "count");
    }

    /**
     * Checks that range inside of specified array is valid.
     * 
     * @param array The input array.
     * @param offset The starting offset.
     * @param count The element count.
     * @param arrayName The name of the argument being checked against null.
     * @param offsetName The name of the offset argument.
     * @param countName The name of the count argument.
     * @throws ArgumentOutOfRangeException The given bounds or the length of array are
     *         invalid.
     * @throws ArgumentNullException <code>array</code> is null reference.
     */
    public static void checkRange(Array2 array, int offset, int count, String arrayName, String offsetName,
            String countName) {

        // The checks run in the order null, count, offset. A null array is reported before any bad
        // number, and a negative count before a negative offset.
        ArrayHelper2.checkNotNull(array, arrayName);
        ArrayHelper2.checkNonNegative(count, countName);
        ArrayHelper2.checkNonNegative(offset, offsetName);

        // An offset equal to the length is allowed only when it is 0. Length 0, offset 0, count 0
        // passes, but length 5, offset 5, count 0 throws.
        if (array.getLength() <= offset && offset != 0) {
            throw new ArgumentOutOfRangeException(offsetName, "The specified starting offset lies outside of the array bounds.");
        }

        // The end may equal the length. With length 5 and offset 2, count 3 passes and count 4
        // throws.
        if (array.getLength() < (offset + count)) {
            throw new ArgumentOutOfRangeException(countName, "The specified ending offset lies outside of the array bounds.");
        }
    }

    /**
     * Checks that given value is non-negative or throws an exception if it is not.
     * 
     * @param value The value being checked for negativity.
     * @param parameterName The name of the parameter being checked.
     */
    public static void checkNonNegative(int value, String parameterName) {

        if (value < 0) {
            throw new ArgumentOutOfRangeException(parameterName, "Non-negative number required.");
        }
    }

    /**
     * Checks that given value is non-negative or throws an exception if it is not.
     * 
     * @param value The value being checked for negativity.
     * @param parameterName The name of the parameter being checked.
     */
    public static void checkNonNegative(long value, String parameterName) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException(parameterName, "Non-negative number required.");
        }
    }

    /**
     * Checks that given array is a non-null reference or throws an exception if it is a null reference.
     * 
     * @param array The value being checked out 
     * for the null.
     * @param parameterName The name of the parameter being checked.
     */
    public static void checkNotNull(Array2 array, String parameterName) {
        if (array == null) {
            throw new ArgumentNullException(parameterName);
        }
    }

    /**
     * Creates exact copy of given array.
     * 
     * @param array The array to be copied.
     * @return The copy, or <code>null</code> if the array is <code>null</code>.
     */
    public static byte[] copyArray(byte[] array) {
        // Returns a new array of the same length that is independent of the input. A null input
        // gives null.
        byte[] targetArray = null;
        if (array != null) {
            targetArray = new byte[array.length];
            System.arraycopy(array, 0, targetArray, 0, array.length);
        }

        return targetArray;
    }

    /**
     * Creates exact copy of given array.
     * 
     * @param array The array to be copied.
     * @return The copy, or <code>null</code> if the array is <code>null</code>.
     */
    public static short[] copyArray(short[] array) {
        short[] targetArray = null;
        if (array != null) {
            targetArray = new short[array.length];
            System.arraycopy(array, 0, targetArray, 0, array.length);
        }

        return targetArray;
    }

    /**
     * Creates exact copy of given array.
     * 
     * @param array The array to be copied.
     * @return The copy, or <code>null</code> if the array is <code>null</code>.
     */
    public static int[] copyArray(int[] array) {
        int[] targetArray = null;
        if (array != null) {
            targetArray = new int[array.length];
            System.arraycopy(array, 0, targetArray, 0, array.length);
        }

        return targetArray;
    }

    /**
     * Creates exact copy of given array.
     * 
     * @param array The array to be copied.
     * @return The copy, or <code>null</code> if the array is <code>null</code>.
     */
    public static int[] copyArray2(int[] array) {
        // Gives the same result as copyArray(int[]).
        int[] targetArray = null;
        if (array != null) {
            targetArray = new int[array.length];
            System.arraycopy(array, 0, targetArray, 0, array.length);
        }

        return targetArray;
    }

    /**
     * Creates exact copy of given array.
     * 
     * @param array The array to be copied.
     * @return The copy, or <code>null</code> if the array is <code>null</code>.
     */
    public static long[] copyArray(long[] array) {
        long[] targetArray = null;
        if (array != null) {
            targetArray = new long[array.length];
            System.arraycopy(array, 0, targetArray, 0, array.length);
        }

        return targetArray;
    }

    /**
     * Creates exact copy of given array.
     * 
     * @param array The array to be copied.
     * @return The copy, or <code>null</code> if the array is <code>null</code>.
     */
    public static byte[] copyArray2(byte[] array) {
        // Gives the same result as copyArray(byte[]).
        byte[] targetArray = null;
        if (array != null) {
            targetArray = new byte[array.length];
            System.arraycopy(array, 0, targetArray, 0, array.length);
        }

        return targetArray;
    }

    /**
     * Creates exact copy of given array.
     * 
     * @param array The array to be copied.
     * @return The copy, or <code>null</code> if the array is <code>null</code>.
     */
    public static float[] copyArray(float[] array) {
        float[] targetArray = null;
        if (array != null) {
            targetArray = new float[array.length];
            System.arraycopy(array, 0, targetArray, 0, array.length);
        }

        return targetArray;
    }

    /**
     * Creates exact copy of given array.
     * 
     * @param array The array to be copied.
     * @return The copy, or <code>null</code> if the array is <code>null</code>.
     */
    public static double[] copyArray(double[] array) {
        double[] targetArray = null;
        if (array != null) {
            targetArray = new double[array.length];
            System.arraycopy(array, 0, targetArray, 0, array.length);
        }

        return targetArray;
    }
}

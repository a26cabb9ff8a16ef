/*
 * Static helpers for arrays: element-wise equality for primitive and Color2 arrays, and argument
 * checks that throw on null, negative or out-of-range values. They also cover whole and partial
 * copies, comparison of two regions of one array, and parsing hex text into byte or int arrays.
 * The equality methods treat null and an empty array as equal. The range helpers validate every
 * argument before reading the array and report failures with ArgumentNullException or
 * ArgumentOutOfRangeException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Arrays;

public final class ArrayHelper2 {
    private ArrayHelper2() {
    }

    /**
     * Both null, or the same array, returns true; null against an empty array also returns true,
     * because both lengths count as 0.
     */
    public static boolean arrayEquals(byte[] a, byte[] b) {
        if (a == b) {
            return true;
        }
        int length1 = a == null ? 0 : a.length;
        int length2 = b == null ? 0 : b.length;
        if (length1 != length2) {
            return false;
        }
        if (length1 == 0) {
            return true;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean arrayEquals(long[] a, long[] b) {
        if (a == b) {
            return true;
        }
        int length1 = a == null ? 0 : a.length;
        int length2 = b == null ? 0 : b.length;
        if (length1 != length2) {
            return false;
        }
        if (length1 == 0) {
            return true;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean arrayEquals(int[] a, int[] b) {
        if (a == b) {
            return true;
        }
        int length1 = a == null ? 0 : a.length;
        int length2 = b == null ? 0 : b.length;
        if (length1 != length2) {
            return false;
        }
        if (length1 == 0) {
            return true;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean arrayEquals(float[] a, float[] b) {
        if (a == b) {
            return true;
        }
        int length1 = a == null ? 0 : a.length;
        int length2 = b == null ? 0 : b.length;
        if (length1 != length2) {
            return false;
        }
        if (length1 == 0) {
            return true;
        }
        for (int i = 0; i < a.length; i++) {
            // Compares bit patterns rather than using ==, so NaN equals NaN while 0.0f and -0.0f
            // are unequal.
            if (Float.floatToIntBits(a[i]) != Float.floatToIntBits(b[i])) {
                return false;
            }
        }
        return true;
    }

    public static boolean arrayEquals(double[] a, double[] b) {
        if (a == b) {
            return true;
        }
        int length1 = a == null ? 0 : a.length;
        int length2 = b == null ? 0 : b.length;
        if (length1 != length2) {
            return false;
        }
        if (length1 == 0) {
            return true;
        }
        for (int i = 0; i < a.length; i++) {
            // Same bit-pattern rule as the float overload, applied through doubleToLongBits.
            if (Double.doubleToLongBits(a[i]) != Double.doubleToLongBits(b[i])) {
                return false;
            }
        }
        return true;
    }

    public static boolean arrayEquals(Color2[] a, Color2[] b) {
        if (a == b) return true;
        int length1 = a == null ? 0 : a.length;
        int length2 = b == null ? 0 : b.length;
        if (length1 != length2) return false;
        if (length1 == 0) return true;
        for (int i = 0; i < a.length; i++) {
            if (!(Color2.op_Equality(a[i], b[i]))) return false;
        }
        return true;
    }

    /**
     * endIndex acts as a count: the check fails when startIndex + endIndex exceeds the length.
     * With length 10 and start 4, an end of 6 passes and 7 throws. A start equal to the length is
     * rejected unless it is 0, so an empty array with start 0 and count 0 passes.
     */
    public static <T> void checkRange(T[] buffer, int startIndex, int endIndex, String bufferName,
                                      String startIndexName, String endIndexName) {
        checkNotNull(buffer, bufferName);
        checkNonNegative(endIndex, endIndexName);
        checkNonNegative(startIndex, startIndexName);
        if (buffer.length <= startIndex && startIndex != 0) {
            throw new ArgumentOutOfRangeException(startIndexName,
                    "The specified starting offset lies outside of the array bounds.");
        }
        if (buffer.length < startIndex + endIndex) {
            throw new ArgumentOutOfRangeException(endIndexName,
                    "The specified ending offset lies outside of the array bounds.");
        }
    }

    public static void checkNonNegative(int value, String argumentName) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException(argumentName, "Non-negative number required.");
        }
    }

    public static void checkNonNegative(long value, String argumentName) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException(argumentName, "Non-negative number required.");
        }
    }

    public static void checkNotNull(Object value, String argumentName) {
        if (value == null) {
            throw new ArgumentNullException(argumentName);
        }
    }

    /**
     * Each cloneArray overload maps null to null and otherwise returns a new array of the same
     * length with every element copied.
     */
    public static byte[] cloneArray(byte[] arr) {
        if (arr == null) return null;
        byte[] copy = new byte[arr.length];
        System.arraycopy(arr, 0, copy, 0, arr.length);
        return copy;
    }

    public static short[] cloneArray(short[] arr) {
        if (arr == null) return null;
        short[] copy = new short[arr.length];
        System.arraycopy(arr, 0, copy, 0, arr.length);
        return copy;
    }

    public static int[] cloneArray(int[] arr) {
        if (arr == null) return null;
        int[] copy = new int[arr.length];
        System.arraycopy(arr, 0, copy, 0, arr.length);
        return copy;
    }

    /**
     * Returns the same result as cloneArray(int[]).
     */
    public static int[] cloneArray2(int[] source) {
        if (source == null) return null;
        int[] foo = new int[source.length];
        System.arraycopy(source, 0, foo, 0, source.length);
        return foo;
    }

    public static long[] cloneArray(long[] arr) {
        if (arr == null) return null;
        long[] copy = new long[arr.length];
        System.arraycopy(arr, 0, copy, 0, arr.length);
        return copy;
    }

    /**
     * Returns the same result as cloneArray(byte[]).
     */
    public static byte[] cloneArray2(byte[] source) {
        if (source == null) return null;
        byte[] foo = new byte[source.length];
        System.arraycopy(source, 0, foo, 0, source.length);
        return foo;
    }

    public static float[] cloneArray(float[] arr) {
        if (arr == null) return null;
        float[] copy = new float[arr.length];
        System.arraycopy(arr, 0, copy, 0, arr.length);
        return copy;
    }

    public static double[] cloneArray(double[] arr) {
        if (arr == null) return null;
        double[] copy = new double[arr.length];
        System.arraycopy(arr, 0, copy, 0, arr.length);
        return copy;
    }

    /**
     * offset must be a valid index and count at least 1, and the range must end within the array.
     * With length 5 and offset 3, a count of 2 passes and 3 throws. An empty source therefore
     * always throws.
     */
    public static <T> T[] copyRange(Class<T> componentType, T[] sourceArray, int offset, int count) {
        if (sourceArray == null) {
            throw new ArgumentNullException("sourceArray");
        }
        if (offset >= sourceArray.length || offset < 0) {
            throw new ArgumentOutOfRangeException("offset has wrong value.");
        }
        if (count <= 0 || offset + count > sourceArray.length) {
            throw new ArgumentOutOfRangeException("count has wrong value.");
        }
        T[] result = (T[]) TypeHelper.newArray(componentType, new int[]{count});
        ArrayUtils.copy(sourceArray, offset, result, 0, result.length);
        return result;
    }

    /**
     * Follows Arrays.copyOfRange: positions past the end of the array are filled with zeros, a
     * negative length throws IllegalArgumentException, and an offset beyond the length throws
     * ArrayIndexOutOfBoundsException.
     */
    public static byte[] subArray(byte[] array, int offset, int length) {
        return Arrays.copyOfRange(array, offset, offset + length);
    }

    /**
     * Compares two windows of the same array after validating both. Identical offsets return true
     * without a loop. For {1,2,1,2}, offsets 0 and 2 with length 2 give true.
     */
    public static boolean regionEquals(byte[] array, int firstOffset, int secondOffset, int length) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (firstOffset >= array.length || firstOffset < 0) {
            throw new ArgumentOutOfRangeException("firstOffset has wrong value.");
        }
        if (secondOffset >= array.length || secondOffset < 0) {
            throw new ArgumentOutOfRangeException("secondOffset has wrong value.");
        }
        if (length <= 0 || firstOffset + length > array.length || secondOffset + length > array.length) {
            throw new ArgumentOutOfRangeException("count has wrong value.");
        }
        if (firstOffset == secondOffset) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (array[firstOffset + i] != array[secondOffset + i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads two hex digits per byte and drops an odd trailing digit; "0aff" gives {10, -1}, since
     * 255 cast to byte is -1.
     */
    public static byte[] hexToBytes(String input) {
        int hexLen = 2;
        byte[] result = new byte[input.length() / hexLen];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(input.substring(i * hexLen, i * hexLen + hexLen), 16);
        }
        return result;
    }

    /**
     * Each chunk of numDig digits is cast to byte before widening to int. With numDig 2, "ff"
     * gives -1; with numDig 4, "0100" gives 0. A numDig of 0 throws ArithmeticException.
     */
    public static int[] hexToInts(String input, int numDig) {
        int[] result = new int[input.length() / numDig];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(input.substring(i * numDig, i * numDig + numDig), 16);
        }
        return result;
    }
}

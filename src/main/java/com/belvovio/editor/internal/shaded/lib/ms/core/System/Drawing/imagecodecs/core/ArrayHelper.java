package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;

// <summary>
// Contains some useful static methods to deal with arrays.
// </summary>
public class ArrayHelper {
    // <summary>
    //     Determines whether the specified arrays are equal.
    // </summary>
    // <param name="firstArray">The array to compare to the second array.</param>
    // <param name="secondArray">The array to compare to the first array.</param>
    // <returns>
    //     <see langword="true"/> if the specified arrays are equal; otherwise, <see langword="false"/>.
    // </returns>
    public static boolean areArraysEqual(Array2 firstArray, Array2 secondArray) {
        // A null array counts as length zero. A null array and an empty array compare equal, and
        // so do two nulls.
        int count1 = firstArray == null ? 0 : firstArray.getLength();
        if (count1 != (secondArray == null ? 0 : secondArray.getLength())) {
            return false;
        }

        if (count1 > 0) {
            for (int i = 0; i < count1; i++) {
                Object value1 = firstArray.getValue(i);
                Object value2 = secondArray.getValue(i);
                // Two null elements at the same index match, and a null against a non-null does
                // not. Otherwise equals() decides.
                if ((value1 != null) || (value2 != null)) {
                    if (value1 == null || value2 == null) {
                        return false;
                    }

                    if (!value1.equals(value2)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    // <summary>
    // Ensures the validity of the specified array starting offset and count parameters.
    // </summary>
    // <param name="array">The array to validate specified bounds with.</param>
    // <param name="offset">Array starting position.</param>
    // <param name="count">Bytes count in array to use.</param>
    // <exception cref="ArgumentNullException">Throws when array argument is null.</exception>
    // <exception cref="ArgumentOutOfRangeException">Throws when either
    //     <paramref name="offset" /> or <paramref name="count" /> have invalid values.</exception>
    public static void validateArrayOffsets(Array2 array, int offset, int count) {
        // Exception messages use the default parameter names.
        validateArrayOffsets(array, offset, count, "array", "offset", "count");
    }

    // <summary>
    // Ensures the validity of the specified array starting offset and count parameters.
    // </summary>
    // <param name="array">The array to validate specified bounds with.</param>
    // <param name="offset">Array starting position.</param>
    // <param name="count">Bytes count in array to use.</param>
    // <param name="arrayParameterName">The array parameter name.</param>
    // <param name="offsetParameterName">The offset parameter name.</param>
    // <param name="countParameterName">The count parameter name.</param>
    // <exception cref="ArgumentNullException">Throws when array argument is null.</exception>
    // <exception cref="ArgumentOutOfRangeException">Throws when either
    //     <paramref name="offset" /> or <paramref name="count" /> have invalid values.</exception>
    public static void validateArrayOffsets(Array2 array, int offset, int count, String arrayParameterName, String offsetParameterName, String countParameterName) {
        // Null is checked first so the getLength calls below cannot fail. Count is checked before
        // offset, so when both are negative the count error is the one reported.
        validateArrayNotNull(array, arrayParameterName);
        validateParameterIsPositive(count, countParameterName);
        validateParameterIsPositive(offset, offsetParameterName);

        // An offset equal to the array length is rejected unless it is 0. So an empty array passes
        // with offset 0, but a length-4 array with offset 4 throws even when count is 0.
        if (array.getLength() <= offset && offset != 0) {
            throw new ArgumentOutOfRangeException(offsetParameterName, "The specified starting offset lies outside of the array bounds.");
        }

        // The range may end exactly at the array length. Example: length 10, offset 6, count 4
        // passes, while count 5 throws.
        if (array.getLength() < offset + count) {
            throw new ArgumentOutOfRangeException(countParameterName, "The specified ending offset lies outside of the array bounds.");
        }
    }

    // <summary>
    // Validates the parameter value by ensuring it is not a negative integer value.
    // </summary>
    // <param name="value">The value.</param>
    // <param name="parameterName">Name of the parameter.</param>
    // <exception cref="ArgumentOutOfRangeException">Throws when value
    //     is negative.</exception>
    public static void validateParameterIsPositive(int value, String parameterName) {
        // Zero is accepted; only negative values throw.
        if (value < 0) {
            throw new ArgumentOutOfRangeException(parameterName, "Non-negative number required.");
        }
    }

    // <summary>
    // Validates the parameter value by ensuring it is not a negative long value.
    // </summary>
    // <param name="value">The value.</param>
    // <param name="parameterName">Name of the parameter.</param>
    // <exception cref="ArgumentOutOfRangeException">Throws when value
    //     is negative.</exception>
    public static void validateParameterIsPositive(long value, String parameterName) {
        // Same rule as the int overload: zero passes, negatives throw.
        if (value < 0) {
            throw new ArgumentOutOfRangeException(parameterName, "Non-negative number required.");
        }
    }

    // <summary>
    // Validates the array not null.
    // </summary>
    // <param name="array">The array.</param>
    // <param name="parameterName">Name of the parameter.</param>
    // <exception cref="ArgumentNullException">Throws when
    //     <paramref name="array" /> is null.</exception>
    public static void validateArrayNotNull(Array2 array, String parameterName) {
        if (array == null) {
            throw new ArgumentNullException(parameterName);
        }
    }

    // <summary>
    // Copies the byte array.
    // </summary>
    // <param name="array">The array.</param>
    // <returns>New byte array with copied elements, or null.</returns>
    public static byte[] copyByte(byte[] array) {
        // Null gives null. Otherwise a new array of the same length is returned, so writes to the
        // copy never reach the input.
        byte[] copiedArray = null;
        if (array != null) {
            copiedArray = new byte[array.length];
            System.arraycopy(array, 0, copiedArray, 0, array.length);
        }

        return copiedArray;
    }

    // <summary>
    // Copies the Int16 array.
    // </summary>
    // <param name="array">The array.</param>
    // <returns>New Int16 array with copied elements, or null.</returns>
    public static short[] copyInt16(short[] array) {
        short[] copiedArray = null;
        if (array != null) {
            copiedArray = new short[array.length];
            System.arraycopy(array, 0, copiedArray, 0, array.length);
        }

        return copiedArray;
    }

    // <summary>
    // Copies the UInt16 array.
    // </summary>
    // <param name="array">The array.</param>
    // <returns>New UInt16 array with copied elements, or null.</returns>
    public static int[] copyUInt16(int[] array) {
        int[] copiedArray = null;
        if (array != null) {
            // Elements are copied unchanged; nothing limits them to a 16-bit range.
            copiedArray = new int[array.length];
            System.arraycopy(array, 0, copiedArray, 0, array.length);
        }

        return copiedArray;
    }

    // <summary>
    // Copies the Int32 array.
    // </summary>
    // <param name="array">The array.</param>
    // <returns>New Int32 array with copied elements, or null.</returns>
    public static int[] copyInt32(int[] array) {
        int[] copiedArray = null;
        if (array != null) {
            copiedArray = new int[array.length];
            System.arraycopy(array, 0, copiedArray, 0, array.length);
        }

        return copiedArray;
    }

    // <summary>
    // Copies the UInt32 array.
    // </summary>
    // <param name="array">The array.</param>
    // <returns>New UInt32 array with copied elements, or null.</returns>
    public static long[] copyUInt32(long[] array) {
        long[] copiedArray = null;
        if (array != null) {
            copiedArray = new long[array.length];
            System.arraycopy(array, 0, copiedArray, 0, array.length);
        }

        return copiedArray;
    }

    // <summary>
    // Copies the sbyte array.
    // </summary>
    // <param name="array">The array.</param>
    // <returns>New sbyte array with copied elements, or null.</returns>
    public static byte[] copySByte(byte[] array) {
        // Same copy as copyByte, since Java's byte is already signed.
        byte[] copiedArray = null;
        if (array != null) {
            copiedArray = new byte[array.length];
            System.arraycopy(array, 0, copiedArray, 0, array.length);
        }

        return copiedArray;
    }

    // <summary>
    // Copies the Float array.
    // </summary>
    // <param name="array">The array.</param>
    // <returns>New Float array with copied elements, or null.</returns>
    public static float[] copySingle(float[] array) {
        float[] copiedArray = null;
        if (array != null) {
            copiedArray = new float[array.length];
            System.arraycopy(array, 0, copiedArray, 0, array.length);
        }

        return copiedArray;
    }

    // <summary>
    // Copies the Double array.
    // </summary>
    // <param name="array">The array.</param>
    // <returns>New Double array with copied elements, or null.</returns>
    public static double[] copyDouble(double[] array) {
        double[] copiedArray = null;
        if (array != null) {
            copiedArray = new double[array.length];
            System.arraycopy(array, 0, copiedArray, 0, array.length);
        }

        return copiedArray;
    }

    // <summary>
    // Gets the colors buffer that could contain specified amount of colors.
    // </summary>
    // <param name="count">Amount of colors.</param>
    // <returns>ARGB32 buffer to store colors.</returns>
    public static int[] getColors(int count) {
        // Elements start at zero, which equals Argb32Helper.Empty.
        return new int[count];
    }

    // <summary>
    // Sets the given range of the array to zero.
    // </summary>
    public static void clear(byte[] array, int index, int length) {
        // Checks run in this order: null, then negative length, then range.
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (length < 0) {
            throw new IndexOutOfRangeException("Non-negative number required.");
        }

        // The range test is written as index > size - length so it cannot overflow the way index +
        // length could. Example: size 8, index 6, length 2 passes, while length 3 throws.
        if (index > array.length - length) {
            throw new IndexOutOfRangeException("index + length > size");
        }

        // A zero length passes the checks and clears nothing.
        for (int i = index; i < index + length; i++) {
            array[i] = (byte) 0x00;
        }
    }

    // <summary>
    // Sets the given range of the array to zero.
    // </summary>
    public static void clear(int[] array, int index, int length) {
        // Same checks and order as the byte overload.
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (length < 0) {
            throw new IndexOutOfRangeException("Non-negative number required.");
        }

        if (index > array.length - length) {
            throw new IndexOutOfRangeException("index + length > size");
        }

        for (int i = index; i < index + length; i++) {
            array[i] = 0x00;
        }
    }

    // <summary>
    // Sets the given range of the array to zero.
    // </summary>
    public static void clear(long[] array, int index, int length) {
        // Same checks and order as the byte overload.
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (length < 0) {
            throw new IndexOutOfRangeException("Non-negative number required.");
        }

        if (index > array.length - length) {
            throw new IndexOutOfRangeException("index + length > size");
        }

        for (int i = index; i < index + length; i++) {
            array[i] = 0x00;
        }
    }
}

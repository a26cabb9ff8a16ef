package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.ms.System.Diagnostics.Debug;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.state.StateMarker;

/**
 * Array Util class. Contains methods, which operate with arrays.
 */
@StateMarker
@ApiMember

@ApiStatic
@DocReference(value = "T:Aspose.Html.Common.ArrayUtil")
public class ArrayUtil {

    /**
     * This is an empty array of bytes. It can be reused by different methods of
     * Aspose.HTML to avoid creating many instances of this useless array in
     * memory.
     */
    @ApiMember

    @FieldMarker

    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Common.ArrayUtil.EmptyByteArray")
    public static final byte[] emptyByteArray = new byte[0];

    /**
     * Converts an IList of Int32 to an integer array as an alternative of the
     * LINQ's ToArray method.
     *
     * @param list A list.
     * @return An array of integers.
     */
    @ApiMember

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.ArrayUtil.ArrayListToIntArray(IList<int>)")
    public static int[] toIntArray(IGenericList<Integer> list) {
        // The array length is fixed by the list size. A null element throws NullPointerException
        // when it is unboxed to int.
        int[] arr = new int[list.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = list.get_Item(i);
        }
        return arr;
    }

    /**
     * As an alternative to the Array.BinarySearch, this method searches for a
     * value among the array's elements. As different to the method, which is
     * implemented by Microsoft, this method searches in a slice of the array.
     *
     * @param array      The source array.
     * @param startIndex The start index of the slice.
     * @param slice      The length of the slice.
     * @param value      The searched value.
     * @return A position of the found value or ~i of the position, where the value
     * should be inserted.
     */
    @ApiMember

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.ArrayUtil.BinarySearch(int[],int,int,int)")
    public static int binarySearch(int[] array, int startIndex, int slice, int value) {
        // The search covers the inclusive range startIndex to startIndex + slice - 1, which must
        // be sorted in ascending order. A slice of 0 returns ~startIndex.
        int imin = startIndex;
        int imax = startIndex + slice - 1;

        while (imin <= imax) {
            // calculate the midpoint for roughly equal partition
            int imid = (imin + imax) >> 1;

            int dc = array[imid];
            if (dc == value) {
                return imid;
            }

            if (dc < value) {
                imin = imid + 1;
            } else {
                imax = imid - 1;
            }
        }

        // A negative result is the bitwise complement of the insertion index. For {1, 3, 5} with
        // start 0, slice 3 and value 4, imin ends at 2 and the result is ~2 = -3. When values
        // repeat, any matching index may be returned.
        return ~imin;
    }

    /**
     * Checks two arrays for equality. If they aren't equal, the method throws
     * an exception, which indicates, where they are different.
     *
     * @param arr1 The first array.
     * @param arr2 The second array.
     */
    @ApiMember

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.ArrayUtil.CheckArraysEqual(byte[],byte[])")
    public static void checkArraysEqual(byte[] arr1, byte[] arr2) {
        int i;

        // The shared prefix is compared first, so a value difference is reported before a length
        // difference. For {1, 2} against {1, 3, 4}, position 1 is reported, not the lengths.
        int maxlen = MathHelper.min(arr1.length, arr2.length);

        for (i = 0; i < maxlen; i++) {
            if ((arr1[i] & 0xff) != (arr2[i] & 0xff)) {
                throw new ArgumentException2(
                        Strings.format("Array values are different at position 0x{0:X2}, 0x{1:X2}, 0x{2:X2}.", i,
                                arr1[i], arr2[i]));
            }
        }

        if (arr1.length != arr2.length) {
            throw new ArgumentException2(
                    Strings.format("Array lengths are different: {0} and {1}.", arr1.length, arr2.length));
        }
    }

    /**
     * Checks two arrays for equality. If they aren't equal, the method throws
     * an exception, which indicates, where they are different.
     *
     * @param arr1 The first array.
     * @param arr2 The second array.
     */
    @ApiMember

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.ArrayUtil.CheckArraysEqual(char[],char[])")
    public static void checkArraysEqual(char[] arr1, char[] arr2) {
        int i;

        int maxlen = MathHelper.min(arr1.length, arr2.length);

        for (i = 0; i < maxlen; i++) {
            if (arr1[i] != arr2[i]) {
                throw new ArgumentException2(
                        Strings.format("Array values are different at position 0x{0:X2}, 0x{1:X2}, 0x{2:X2}.", i,
                                (char) arr1[i], (char) arr2[i]));
            }
        }

        if (arr1.length != arr2.length) {
            throw new ArgumentException2(
                    Strings.format("Array lengths are different: {0} and {1}.", arr1.length, arr2.length));
        }
    }

    /**
     * Checks two arrays for equality. If they aren't equal, the method throws
     * an exception, which indicates, where they are different.
     *
     * @param arr1  The first array.
     * @param arr2  The second array.
     * @param delta Describes the error of calculations.
     */
    @ApiMember

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.ArrayUtil.CheckArraysEqual(float[],float[],float)")
    public static void checkArraysEqual(float[] arr1, float[] arr2, float delta) {
        int i;

        int maxlen = MathHelper.min(arr1.length, arr2.length);

        for (i = 0; i < maxlen; i++) {
            // A difference exactly equal to delta passes. Only a larger difference throws.
            if (Math.abs(arr1[i] - arr2[i]) > delta) {
                throw new ArgumentException2(
                        Strings.format(
                                "Array values are different at position {0}: {1} vs. {2} with delta {3}."
                                , i, arr1[i],
                                arr2[i], delta));
            }
        }

        if (arr1.length != arr2.length) {
            throw new ArgumentException2(
                    Strings.format("Array lengths are different: {0} and {1}.", arr1.length, arr2.length));
        }
    }

    /**
     * Checks two arrays for equality. If they aren't equal, the method throws
     * an exception, which indicates, where they are different.
     *
     * @param arr1 The first array.
     * @param arr2 The second array.
     */
    @ApiMember

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.ArrayUtil.CheckArraysEqual(short[],short[])")
    public static void checkArraysEqual(short[] arr1, short[] arr2) {
        int i;
        int maxlen = MathHelper.min(arr1.length, arr2.length);

        for (i = 0; i < maxlen; i++) {
            if (arr1[i] != arr2[i]) {
                throw new ArgumentException2(
                        Strings.format("Array values are different at position 0x{0:X2}, 0x{1:X2}, 0x{2:X2}.", i,
                                arr1[i], arr2[i]));
            }
        }

        if (arr1.length != arr2.length) {
            throw new ArgumentException2(
                    Strings.format("Array lengths are different: {0} and {1}.", arr1.length, arr2.length));
        }
    }

    /**
     * Compares bytes of two arrays to each other. As an alternative to the
     * Equals method.
     *
     * @param arr1 The first array.
     * @param arr2 The second array.
     * @param len  The amount of compared bytes.
     * @return True, if the arrays are equal.
     */
    @ApiMember

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.ArrayUtil.CompareBytes(byte[],byte[],int)")
    public static boolean compareBytes(byte[] arr1, byte[] arr2, int len) {
        // Only the first len bytes are compared, and both arrays must hold at least len elements.
        // A len of 0 or less returns true.
        for (int i = 0; i < len; i++) {
            if ((arr1[i] & 0xff) != (arr2[i] & 0xff)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Dumps an array to a string.
     *
     * @param arr The array, which you want to dump.
     * @return The dump of the array.
     */
    @ApiMember

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.ArrayUtil.DumpArray(byte[])")
    public static String dumpArray(byte[] arr) {
        // A null array gives the text "Null" instead of throwing.
        if (arr == null) {
            return "Null";
        } else {
            return dumpArray(arr, 0, arr.length);
        }
    }

    /**
     * Dumps an array to a string.
     *
     * @param arr    The array, which you want to dump.
     * @param start  The start position of the array.
     * @param length The length of the part of the array, which you want to dump.
     * @return The dump of the array.
     */
    @ApiMember

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.ArrayUtil.DumpArray(byte[],int,int)")
    public static String dumpArray(byte[] arr, int start, int length) {
        if (arr == null) {
            return "Null";
        }
        TextBuilder2 tb = new TextBuilder2();
        // Each byte becomes two hex digits followed by a space, so the result has a trailing
        // space. For example, {0x0A, 0x1B} gives "0A 1B ". A length of 0 or less gives an empty
        // string, and start + length must stay within the array.
        while (length > 0) {
            tb.appendFormat("{0:X2} ", new Object[]{arr[start]});
            start++;
            length--;
        }
        return tb.toString();
    }

    /**
     * Dumps an array to a string.
     *
     * @param arr The array, which you want to dump.
     * @return The dump of the array.
     */
    @ApiMember

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.ArrayUtil.DumpArray(float[])")
    public static String dumpArray(float[] arr) {
        // Capacity is reserved at about 10 characters per element. Unlike the byte overload, a
        // null array throws here. An empty array gives "[]".
        TextBuilder2 tb = new TextBuilder2(arr.length * 10);
        tb.append("[");
        boolean first = true;
        for (float single : arr) {
            if (!first) {
                tb.append(", ");
            } else {
                first = false;
            }
            tb.append(single);
        }
        tb.append("]");
        return tb.toString();
    }

    /**
     * Checks two arrays for equality.
     *
     * @param arr1 The first array.
     * @param arr2 The second array.
     * @return true, if they are equal, otherwise, false.
     */
    @ApiMember

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.ArrayUtil.IsArrayEqual(byte[],byte[])")
    public static boolean isArrayEqual(byte[] arr1, byte[] arr2) {
        int i;

        // Different lengths return false before any element is read.
        if (arr1.length != arr2.length) {
            return false;
        }

        for (i = 0; i < arr1.length; i++) {
            if ((arr1[i] & 0xff) != (arr2[i] & 0xff)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks two arrays for equality.
     *
     * @param arr1 The first array.
     * @param arr2 The second array.
     * @return true, if they are equal, otherwise, false.
     */
    @ApiMember

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.ArrayUtil.IsArrayEqual(char[],char[])")
    public static boolean isArrayEqual(char[] arr1, char[] arr2) {
        int i;

        if (arr1.length != arr2.length) {
            return false;
        }

        for (i = 0; i < arr1.length; i++) {
            if (arr1[i] != arr2[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks two arrays for equality.
     *
     * @param arr1 The first array.
     * @param arr2 The second array.
     * @return true, if they are equal, otherwise, false.
     */
    @ApiMember

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.ArrayUtil.IsArrayEqual(float[],float[])")
    public static boolean isArrayEqual(float[] arr1, float[] arr2) {
        int i;

        if (arr1.length != arr2.length) {
            return false;
        }

        for (i = 0; i < arr1.length; i++) {
            // This uses primitive float comparison, so NaN never equals NaN, while 0.0 and -0.0
            // count as equal.
            if (arr1[i] != arr2[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks two arrays for equality.
     *
     * @param arr1 The first array.
     * @param arr2 The second array.
     * @return true, if they are equal, otherwise, false.
     */
    @ApiMember

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.ArrayUtil.IsArrayEqual(int[],int[])")
    public static boolean isArrayEqual(int[] arr1, int[] arr2) {
        int i;

        if (arr1.length != arr2.length) {
            return false;
        }

        for (i = 0; i < arr1.length; i++) {
            if (arr1[i] != arr2[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks two arrays for equality.
     *
     * @param arr1 The first array.
     * @param arr2 The second array.
     * @return true, if they are equal, otherwise, false.
     */
    @ApiMember

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.ArrayUtil.IsArrayEqual(string[],string[])")
    public static boolean isArrayEqual(String[] arr1, String[] arr2) {
        int i;

        if (arr1.length != arr2.length) {
            return false;
        }

        for (i = 0; i < arr1.length; i++) {
            if (!Strings.equals(arr1[i], arr2[i])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Writes the differences of two arrays to the debug output.
     *
     * @param arr1 The first array.
     * @param arr2 The second array.
     */
    @ApiMember

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.ArrayUtil.PrintArrayDiff(byte[],byte[])")
    public static void printArrayDiff(byte[] arr1, byte[] arr2) {
        int i;

        // Here a length difference throws before any value is compared. Value differences are only
        // written out, never thrown, and every differing position is listed.
        if (arr1.length != arr2.length) {
            throw new ArgumentException2(
                    Strings.format("Array lengths are different: {0} and {1}.", arr1.length, arr2.length));
        }

        for (i = 0; i < arr1.length; i++) {
            if ((arr1[i] & 0xff) != (arr2[i] & 0xff)) {
                Debug.writeLine(
                        Strings.format("Array values are different at position 0x{0:X2}, 0x{1:X2} 0x{2:X2}.", i,
                                arr1[i], arr2[i]));
            }
        }
    }

    /**
     * Resizes the array to the sequence of bytes with specified length.
     *
     * @param buffer The source array.
     * @param len    The length, which the resized array should have.
     * @return A resized array.
     */
    @ApiMember

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.ArrayUtil.ResizeArray(byte[],int)")
    public static byte[] resizeArray(byte[] buffer, int len) {
        // The result is zero-filled past the copied prefix. For example, a 3-byte buffer with len
        // 5 copies 3 bytes and leaves 2 zeros, while len 2 keeps the first 2 bytes. A negative len
        // throws NegativeArraySizeException.
        byte[] arr = new byte[len];

        int l = len;

        if (len > buffer.length) {
            l = buffer.length;
        }

        Arrays2.copy(Arrays2.wrap(buffer), Arrays2.wrap(arr), l);

        return arr;
    }

    /**
     * Sets values of the array bytes to the given value.
     *
     * @param buffer The source array, which you want set to the given value.
     * @param value  The value to set.
     * @param start  The start position of bytes, which you want to change.
     * @param len    The length of the changed area in the array.
     */
    @ApiMember

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.ArrayUtil.SetBytes(byte[],byte,int,int)")
    public static void setBytes(byte[] buffer, byte value, int start, int len) {
        // This writes the positions start through start + len - 1. A len of 0 or less changes
        // nothing.
        for (int i = 0; i < len; i++) {
            buffer[i + start] = value;
        }
    }
}

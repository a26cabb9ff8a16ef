/*
 * Stateless array helpers. Most overloads only delegate to isEmpty, indexOf, the counted areEqual
 * or java.util.Arrays, so variants with different names give the same answers. The range-checked
 * searches share checkRange, and writeInt packs an int into bytes.
 */
package com.belvovio.editor.internal.support.internal;

import java.util.Arrays;
import java.util.Objects;

/**
 * Array helpers of the layout engine: emptiness tests (null counts as empty), element-wise
 * equality (two nulls are equal), search by equals, and a block copy.
 */
public final class ArrayUtil {

    /**
     * A shared zero-length array; having no elements, it has no contents to change.
     */
    public static final byte[] EMPTY = new byte[0];

    private ArrayUtil() {
    }

    /** string.Concat of the parts: the parts one after the other, a null part as nothing; "" for a null array. */
    public static String join(String[] parts) {
        if (parts == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    // ---- emptiness

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Every one of the isNotEmpty, isNonEmpty, hasElements and hasContent variants is just the
     * negation of isEmpty.
     */
    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean isNotEmpty(byte[] array) {
        return !isEmpty(array);
    }

    public static boolean isNotEmpty(int[] array) {
        return !isEmpty(array);
    }

    public static boolean isNonEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean isNonEmpty(byte[] array) {
        return !isEmpty(array);
    }

    public static boolean hasElements(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean hasElements(byte[] array) {
        return !isEmpty(array);
    }

    public static boolean hasContent(byte[] array) {
        return !isEmpty(array);
    }

    // ---- search

    public static boolean contains(Object[] array, Object item) {
        return indexOf(array, item) >= 0;
    }

    public static boolean contains(char[] array, char item) {
        // Unlike the emptiness tests, the enhanced for throws NullPointerException on a null
        // array, here and in the int version.
        for (char c : array) {
            if (c == item) {
                return true;
            }
        }
        return false;
    }

    public static boolean contains(int[] array, int item) {
        for (int v : array) {
            if (v == item) {
                return true;
            }
        }
        return false;
    }

    /** The first index of the item (by equals), or -1. */
    public static int indexOf(Object[] array, Object item) {
        // Searches the whole array; a null array fails at array.length with NullPointerException.
        return indexOf(array, 0, array.length, item);
    }

    /** The first index of the item among count elements from start, or -1. */
    public static int indexOf(Object[] array, int start, int count, Object item) {
        checkRange(array.length, start, count);
        for (int i = start; i < start + count; i++) {
            // Objects.equals lets a null item match a null element.
            if (Objects.equals(array[i], item)) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOf(int[] array, int start, int count, int item) {
        checkRange(array.length, start, count);
        for (int i = start; i < start + count; i++) {
            if (array[i] == item) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOf(char[] array, int start, int count, char item) {
        checkRange(array.length, start, count);
        for (int i = start; i < start + count; i++) {
            if (array[i] == item) {
                return i;
            }
        }
        return -1;
    }

    private static void checkRange(int length, int start, int count) {
        // Comparing start with length - count avoids computing start + count, which could
        // overflow. With length 10, start 8 and count 3, 8 > 7 throws.
        if (start < 0 || count < 0 || start > length - count) {
            throw new IndexOutOfBoundsException("startIndex");
        }
    }

    // ---- equality

    public static boolean equalArrays(Object[] a, Object[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean equalArrays(float[] a, float[] b) {
        // Arrays.equals on floats compares bit patterns, so NaN equals NaN while 0.0f and -0.0f
        // differ; the double versions behave the same way.
        return Arrays.equals(a, b);
    }

    public static boolean equalArrays(double[] a, double[] b) {
        return Arrays.equals(a, b);
    }

    /**
     * The equalArrays, arraysEqual, contentEquals and two-argument areEqual methods all pass
     * straight to Arrays.equals.
     */
    public static boolean arraysEqual(Object[] a, Object[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean arraysEqual(int[] a, int[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean arraysEqual(float[] a, float[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean arraysEqual(double[] a, double[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean areEqual(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean contentEquals(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    /** Whether the first count bytes of both arrays are the same. */
    public static boolean areEqual(byte[] a, byte[] b, int count) {
        if (a == null || b == null) {
            // Both null gives true; only one null gives false.
            return a == b;
        }
        // An array shorter than count never matches, rather than throwing.
        if (a.length < count || b.length < count) {
            return false;
        }
        // Only indexes 0 to count - 1 are compared, so {1, 2, 3} and {1, 2, 9} with count 2 are
        // equal. A negative count makes Arrays.equals throw IllegalArgumentException.
        return Arrays.equals(a, 0, count, b, 0, count);
    }

    public static boolean arrayEquals(byte[] a, byte[] b, int count) {
        return areEqual(a, b, count);
    }

    // ---- copy

    public static void copy(byte[] source, int sourceIndex, byte[] destination, int destinationIndex, int count) {
        // System.arraycopy copies as if through a temporary array, so source and destination
        // ranges may overlap within one array.
        System.arraycopy(source, sourceIndex, destination, destinationIndex, count);
    }

    /** Writes value as 4 little-endian bytes into buffer, starting at offset. */
    public static void writeInt(int value, byte[] buffer, int offset) {
        // Lowest byte first: 0x12345678 becomes 0x78, 0x56, 0x34, 0x12 at offset to offset + 3,
        // with each cast keeping only the low 8 bits of its shift.
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >>> 8);
        buffer[offset + 2] = (byte) (value >>> 16);
        buffer[offset + 3] = (byte) (value >>> 24);
    }
}

/*
 * Static helpers that copy, search, reverse, sort and wrap arrays in the manner of the .NET Array
 * statics. Copying and sorting hand their work to System.arraycopy and Arrays.sort. Searching and
 * reversing loop over the array directly. Every ranged method except copy and copyRange first
 * checks its (start, count) pair with checkRange, so a bad range throws before any element is read
 * or moved.
 */
package com.belvovio.editor.internal.support.internal;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * The .NET Array statics of the layout engine: Copy, IndexOf(array, value, start, count),
 * Reverse, Sort and the array as an enumerable.
 */
public final class ArrayUtil2 {

    /**
     * Only static members are used, so no instance is ever made.
     */
    private ArrayUtil2() {
    }

    /** Array.Copy: length elements from source[sourceIndex] to destination[destinationIndex]; overlapping ranges are safe. */
    public static void copy(Object source, int sourceIndex, Object destination, int destinationIndex, int length) {
        // System.arraycopy checks the call itself: it throws IndexOutOfBoundsException for a range
        // outside either array and ArrayStoreException when the arguments are not arrays of
        // compatible types; a length of 0 copies nothing.
        System.arraycopy(source, sourceIndex, destination, destinationIndex, length);
    }

    /**
     * The same copy as copy, under a second name.
     */
    public static void copyRange(Object source, int sourceIndex, Object destination, int destinationIndex, int length) {
        System.arraycopy(source, sourceIndex, destination, destinationIndex, length);
    }

    // ---- IndexOf(array, value, startIndex, count): the first index by equals, or -1

    public static <T> int indexOf(T[] array, T value, int startIndex, int count) {
        // The range is checked before the scan, so a range that runs past the end throws rather
        // than giving a partial search; for a length of 5, start 3 with count 2 scans indexes 3
        // and 4, while start 4 with count 2 throws.
        checkRange(array.length, startIndex, count);
        for (int i = startIndex; i < startIndex + count; i++) {
            // Objects.equals lets a null value match a null element without a
            // NullPointerException.
            if (Objects.equals(array[i], value)) {
                return i;
            }
        }
        // A count of 0 scans nothing and also ends here.
        return -1;
    }

    public static int indexOf(int[] array, int value, int startIndex, int count) {
        checkRange(array.length, startIndex, count);
        for (int i = startIndex; i < startIndex + count; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOf(char[] array, char value, int startIndex, int count) {
        checkRange(array.length, startIndex, count);
        for (int i = startIndex; i < startIndex + count; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }

    private static void checkRange(int length, int startIndex, int count) {
        // Writing the test as startIndex > length - count keeps the sum startIndex + count from
        // overflowing, and since both length and count are non-negative here, the subtraction
        // cannot overflow either; for example, length 10, start 8, count 3 gives 8 > 7 and throws.
        if (startIndex < 0 || count < 0 || startIndex > length - count) {
            throw new IndexOutOfBoundsException("startIndex");
        }
    }

    // ---- Reverse

    public static void reverse(Object[] array) {
        // The whole array is the range from 0 over array.length elements.
        reverse(array, 0, array.length);
    }

    /** Array.Reverse(array, index, length): the order of length elements from index turned round. */
    public static void reverse(Object[] array, int index, int length) {
        checkRange(array.length, index, length);
        // Two indexes move in from both ends of the range and swap until they meet; for index 2
        // and length 5, the pairs (2,6) and (3,5) are swapped and 4 stays put, while a length of 0
        // or 1 swaps nothing.
        for (int i = index, j = index + length - 1; i < j; i++, j--) {
            Object t = array[i];
            array[i] = array[j];
            array[j] = t;
        }
    }

    public static void reverse(int[] array, int index, int length) {
        checkRange(array.length, index, length);
        for (int i = index, j = index + length - 1; i < j; i++, j--) {
            int t = array[i];
            array[i] = array[j];
            array[j] = t;
        }
    }

    public static void reverse(char[] array, int index, int length) {
        checkRange(array.length, index, length);
        for (int i = index, j = index + length - 1; i < j; i++, j--) {
            char t = array[i];
            array[i] = array[j];
            array[j] = t;
        }
    }

    public static void reverse(byte[] array, int index, int length) {
        checkRange(array.length, index, length);
        for (int i = index, j = index + length - 1; i < j; i++, j--) {
            byte t = array[i];
            array[i] = array[j];
            array[j] = t;
        }
    }

    public static void reverse(float[] array, int index, int length) {
        checkRange(array.length, index, length);
        for (int i = index, j = index + length - 1; i < j; i++, j--) {
            float t = array[i];
            array[i] = array[j];
            array[j] = t;
        }
    }

    /**
     * The reverseRange overloads are other names for the ranged reverse.
     */
    public static void reverseRange(Object[] array, int index, int length) {
        reverse(array, index, length);
    }

    public static void reverseRange(int[] array, int index, int length) {
        reverse(array, index, length);
    }

    public static void reverseRange(char[] array, int index, int length) {
        reverse(array, index, length);
    }

    // ---- Sort (by the items' natural order)

    public static void sort(Object[] array) {
        // For Object arrays, Arrays.sort needs mutually Comparable, non-null elements, or it
        // throws; equal elements keep their order.
        Arrays.sort(array);
    }

    public static void sort(Object[] array, int index, int length) {
        checkRange(array.length, index, length);
        // Arrays.sort takes an exclusive end index, so the count is turned into index + length
        // after the range check.
        Arrays.sort(array, index, index + length);
    }

    public static void sort(int[] array, int index, int length) {
        checkRange(array.length, index, length);
        Arrays.sort(array, index, index + length);
    }

    // ---- the array as an enumerable

    @SafeVarargs
    public static <T> List<T> toIterable(T... array) {
        // Arrays.asList gives a fixed-size list backed by the array: set writes through to the
        // array, and add or remove throw UnsupportedOperationException.
        return Arrays.asList(array);
    }

    /**
     * The same wrapping as toIterable, under another name.
     */
    @SafeVarargs
    public static <T> List<T> asIterable(T... array) {
        return Arrays.asList(array);
    }
}

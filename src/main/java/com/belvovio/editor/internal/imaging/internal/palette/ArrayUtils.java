package com.belvovio.editor.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;

/**
 * Array utility class.
 */
public class ArrayUtils {

    /**
     * Creates new integer array.
     */
    public static int[] createIntArray(int size) {
        // Callers must pass a non-negative size, or array creation throws.
        return new int[size];
    }

    /**
     * Clears portion of byte array by 0.
     */
    public static void clearBytes(byte[] array, int index, int length) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        // This must run first, because the bound check below only holds for a non-negative length.
        if (length < 0) {
            throw new IndexOutOfRangeException("Non-negative number required.");
        }
        // Comparing against array.length - length instead of index + length keeps the check from
        // overflowing int. For a 10-element array with length 3, index 8 is rejected.
        if (index > array.length - length) {
            throw new IndexOutOfRangeException("index + length > size");
        }
        for (int i = index; i < index + length; i++) {
            array[i] = 0;
        }
    }

    /**
     * Clears portion of integer array by 0.
     */
    public static void clearInts(int[] array, int index, int length) {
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
            array[i] = 0;
        }
    }

    /**
     * Clears portion of long array by 0.
     */
    public static void clearLongs(long[] array, int index, int length) {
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
            array[i] = 0;
        }
    }

    /**
     * Copies portion of byte array to another.
     */
    public static void copyBytes(byte[] src, int srcOffset, byte[] dst, int dstOffset, int length) {
        // Performs no checks of its own; System.arraycopy throws on a null array or an
        // out-of-range span.
        System.arraycopy(src, srcOffset, dst, dstOffset, length);
    }

    /**
     * Copies portion of integer array to another. Please note that offsets must come multiple of 4 (for byte arrays).
     */
    public static void copyInts(int[] src, int srcOffset, int[] dst, int dstOffset, int length) {
        // Offsets and length are byte counts divided by 4 to get int positions, and any remainder
        // is dropped. srcOffset 12 starts at int element 3, and length 10 copies 2 ints.
        System.arraycopy(src, srcOffset / 4, dst, dstOffset / 4, length / 4);
    }
}

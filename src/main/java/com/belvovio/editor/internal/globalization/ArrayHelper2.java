package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.common.platform.dotnet.internal.collections.Comparer2;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.Comparison;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.NullReferenceException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.RankException;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Comparator;

@Deprecated()
public final class ArrayHelper2 {
    /**
     * Binary search over a sorted range using the given comparator, or the default one when it is null.
     */
    static int binarySearchWith(Object[] array, int index, int length, Object value, Comparator comparator) {
        // Returns the index of a match. Otherwise it returns the bitwise complement of the
        // insertion point. For example, ~2 == -3 means value belongs at index 2.
        if (comparator == null) {
            comparator = Comparer2.getDefault();
        }
        int lo = index;
        int hi = index + length - 1;
        int i = 0;
        while (lo <= hi) {
            // Written as lo + (hi - lo) / 2 so the midpoint cannot overflow the way lo + hi could
            // on large indices.
            i = lo + ((hi - lo) / 2);
            Object element = array[i];
            int order;
            try {
                order = comparator.compare(element, value);
            } catch (Exception ex) {
                // Any failure from the comparator, such as a ClassCastException on mixed types, is
                // reported as InvalidOperationException, with the cause kept.
                throw new InvalidOperationException("value is not of the same type", ex);
            }
            if (order == 0) {
                return i;
            }
            // The element is greater than value, so the match can only lie to the left.
            if (order > 0) {
                hi = i - 1;
            } else {
                lo = i + 1;
            }
        }
        return ~lo;
    }

    /**
     * Returns first index of element in the array or -1
     */
    public static int indexOf(Object[] array, Object value, int startIndex, int count) {
        /* first validate the arguments */
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        // startIndex may equal array.length only with count 0, which searches nothing and returns
        // -1.
        if ((startIndex < 0) || (startIndex > array.length)) {
            throw new ArgumentOutOfRangeException("startIndex");
        }
        int endIndex = startIndex + count; /* end index is exclusive */
        if ((count < 0) || (endIndex > array.length)) {
            throw new ArgumentOutOfRangeException("count");
        }
        // A null value matches only null slots; otherwise value.equals decides, so value's own
        // equals is the one used.
        if (value == null) {
            for (int i = startIndex; i < endIndex; i++) {
                if (array[i] == null) {
                    return i;
                }
            }
        } else {
            for (int i = startIndex; i < endIndex; i++) {
                if (value.equals(array[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the last index at which a value occurs within a range of elements in the array or -1.
     */
    public static int lastIndexOf(Object[] array, Object value, int startIndex, int count) {
        /* first validate the arguments */
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        // An empty array returns -1 before startIndex or count are checked, so any arguments are
        // accepted there.
        if (array.length == 0) {
            return -1;
        }
        if ((startIndex < 0) || (startIndex >= array.length)) {
            throw new ArgumentOutOfRangeException("startIndex");
        }
        // The search runs backwards from startIndex over count slots. For example, startIndex 5
        // and count 3 examine 5, 4 and 3. count can be at most startIndex + 1, which reaches index
        // 0.
        if ((count < 0) || (count > (startIndex + 1))) {
            throw new ArgumentOutOfRangeException("count");
        }
        int endIndex = startIndex - count + 1;
        for (int i = startIndex; i >= endIndex; i--) {
            if (ObjectExtensions.referenceOrEquals(value, array[i])) {
                return i;
            }
        }
        return -1;
    }

    public static void reverse(Object[] array) {
        reverse(array, 0, array.length);
    }

    /**
     * Reverses the order of the elements in the specified array.
     */
    public static void reverse(Object[] array, int index, int length) {
        /* first validate the arguments */
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if ((index < 0) || (length < 0)) {
            throw new ArgumentOutOfRangeException((index < 0) ? "index" : "length");
        }
        // Written as a subtraction so that index + length cannot overflow; both are already known
        // to be non-negative.
        if ((array.length - index) < length) {
            throw new ArgumentOutOfRangeException("length");
        }
        int endIndex = index + length - 1;
        int startIndex = index;
        int i;
        // Swaps from both ends toward the middle. In an odd-length range the centre element stays
        // in place.
        for (i = startIndex; i < endIndex; i++, endIndex--) {
            /* swap elements */
            Object temp = array[i];
            array[i] = array[endIndex];
            array[endIndex] = temp;
        }
    }

    public static void reverseBytes(byte[] array) {
        reverseBytes(array, 0, array.length);
    }

    /**
     * Reverses the order of the elements in the specified array.
     */
    public static void reverseBytes(byte[] array, int index, int length) {
        /* first validate the arguments */
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if ((index < 0) || (length < 0)) {
            throw new ArgumentOutOfRangeException((index < 0) ? "index" : "length");
        }
        // Same range rule as reverse(Object[], int, int).
        if ((array.length - index) < length) {
            throw new ArgumentOutOfRangeException("length");
        }
        int endIndex = index + length - 1;
        int startIndex = index;
        int i;
        for (i = startIndex; i < endIndex; i++, endIndex--) {
            /* swap elements */
            byte temp = array[i];
            array[i] = array[endIndex];
            array[endIndex] = temp;
        }
    }

    /**
     * Sets a range of the array to zero.
     */
    public static void clearBytes(byte[] anArray, int startIndex, int length) {
        // Arrays.fill checks the range and throws IllegalArgumentException or
        // ArrayIndexOutOfBoundsException for a bad startIndex or length.
        Arrays.fill(anArray, startIndex, startIndex + length, (byte)0);
    }

    /**
     * Sets a range of the array to the zero character.
     */
    public static void clearChars(char[] anArray, int startIndex, int length) {
        Arrays.fill(anArray, startIndex, startIndex + length, (char)0);
    }

    /**
     * Sets a range of the array to zero.
     */
    public static void clearLongs(long[] anArray, int startIndex, int length) {
        Arrays.fill(anArray, startIndex, startIndex + length, 0);
    }

    /**
     * Sets a range of the array to null.
     */
    public static void clearObjects(Object[] anArray, int startIndex, int length) {
        Arrays.fill(anArray, startIndex, startIndex + length, null);
    }

    /**
     * Checks that the offset and length specify a valid range in the array.
     */
    public static void validateBytes(byte[] anArray, int aOffset, int len) {
        if (anArray == null) {
            throw new ArgumentNullException("bytes");
        }
        // length is checked as non-negative first, so anArray.length - len below cannot overflow.
        if (len < 0) {
            throw new ArgumentOutOfRangeException("length");
        }
        if (aOffset < 0) {
            throw new ArgumentOutOfRangeException("offset");
        }
        if (aOffset > (anArray.length - len)) {
            throw new ArgumentOutOfRangeException("offset + length");
        }
    }

    /**
     * Returns the number of array dimensions of the given object.
     */
    public static int getRank(Object array) {
        int rank = 0;
        // Counts the nesting of the runtime array class: int[][] gives 2 and a non-array gives 0.
        Class<?> arrayClass = array.getClass();
        while (arrayClass.isArray()) {
            rank++;
            arrayClass = arrayClass.getComponentType();
        }
        return rank;
    }

    /**
     * Gets the lower bound of an dimension in the array.
     */
    public static int getLowerBound(Object array, int dimension) {
        if (array == null) {
            throw new NullReferenceException();
        }
        if ((dimension < 0) || ((getRank(array) - 1) < dimension)) {
            throw new ArgumentException("invalid dimension");
        }
        // Java arrays always start at 0, so every valid dimension reports 0.
        return 0;
    }

    /**
     * Gets the upper bound of an dimension in the array.
     */
    public static int getUpperBound(Object array, int dimension) {
        if (array == null) {
            throw new NullReferenceException("array is null");
        }
        if ((dimension < 0) || ((getRank(array) - 1) < dimension)) {
            throw new ArgumentException("invalid dimension");
        }
        // For deeper dimensions, follows element 0 at each level. For a jagged array this is the
        // length of the first sub-array only. A null first sub-array yields -1, so getLength gives
        // 0. An empty level makes Array.get throw ArrayIndexOutOfBoundsException.
        Object currentArray = array;
        for (int current = 0; current < dimension; current++) {
            currentArray = Array.get(currentArray, 0);
            if (currentArray == null) {
                return -1;
            }
        }
        return Array.getLength(currentArray) - 1;
    }

    /**
     * Gets the length of an dimension in the array.
     */
    public static int getLength(Object array, int dimension) {
        if (array == null) {
            throw new NullReferenceException("array is null");
        }
        int ub = getUpperBound(array, dimension);
        return ub + 1;
    }

    /**
     * Searches a range of the specified one-dimensional, sorted array for a specific element.
     *
     *  index specifies the starting index of the range to search.
     *  length specifies the length of the range to search.
     *  array elements are compared to value using the {@link Comparable} interface.
     */
    public static int binarySearch(Object[] array, int index, int length, Object value) {
        /* first validate the arguments */
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (getRank(array) > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }
        if (index < getLowerBound(array, 0)) {
            throw new ArgumentOutOfRangeException("index", "index is less than the lower bound of array.");
        }
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "Value has to be >= 0.");
        }
        // The range [index, index + length) must fit inside the array.
        if (index > ((getLowerBound(array, 0) + getLength(array, 0)) - length)) {
            throw new ArgumentException("index and length do not specify a valid range in array.");
        }
        // Empty array: -1 is ~0, the insertion point 0.
        if (array.length == 0) {
            return -1;
        }
        // A null value is allowed; it is handed to the default comparator.
        if ((value != null) && (!(value instanceof Comparable))) {
            throw new ArgumentException("value does not support IComparable");
        }
        return binarySearchWith(array, index, length, value, null);
    }

    /**
     * Wraps Comparison to Comparator.
     */
    public static class ComparisonComparator<T> implements Comparator<T> {
        private final Comparison<T> comparison;

        /**
         * Adapts a Comparison to Comparator so it can be passed to Java sorting and searching
         * APIs.
         */
        public ComparisonComparator(Comparison<T> comparison) {
            this.comparison = comparison;
        }

        @Override
        public int compare(T o1, T o2) {
            return comparison.invoke(o1, o2);
        }
    }
}

/*
 * Java counterparts of .NET array operations: backward search, in-place reversal, rank and bound
 * queries, typed allocation and sorted search. Rank comes from walking the runtime class's
 * component types, lower bounds are always 0, and upper bounds are read through element 0 of each
 * outer level. Both indexOf methods validate their range and then hand off to binarySearch, so
 * callers must pass data sorted in the comparer's order. ComparisonAdapter turns a Comparison
 * delegate into a Comparator that binarySearch can take.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.n.system.collections.Comparer;
import com.belvovio.editor.internal.c.a.e.system.Comparison;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.RankException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.Comparator;

@Deprecated
public final class ArrayUtils {
    /**
     * Scans backward from startIndex over count elements. An empty array returns -1 before
     * startIndex and count are checked. Because count is at most startIndex + 1, the lowest index
     * examined never drops below 0. For example, startIndex 5 and count 3 test indices 5, 4 and 3.
     */
    public static int lastIndexOf(Object[] array, Object value, int startIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        } else if (array.length == 0) {
            return -1;
        } else if (startIndex < 0 || startIndex >= array.length) {
            throw new ArgumentOutOfRangeException("startIndex");
        } else if (count < 0 || count > startIndex + 1) {
            throw new ArgumentOutOfRangeException("count");
        }
        int num = startIndex - count + 1;
        int i = startIndex;
        while (i >= num) {
            if (ObjectHelper.areEqual(value, array[i])) {
                return i;
            }
            i--;
        }
        return -1;
    }

    /**
     * array.length is read before reverseRange runs, so a null array throws NullPointerException
     * here, not ArgumentNullException.
     */
    public static void reverseAll(Object[] array) {
        reverseRange(array, 0, array.length);
    }

    public static void reverseRange(Object[] array, int index, int length) {
        if (array == null) {
            throw new ArgumentNullException("array");
        } else if (index < 0 || length < 0) {
            throw new ArgumentOutOfRangeException(index < 0 ? "index" : "length");
        } else if (array.length - index < length) {
            throw new ArgumentOutOfRangeException("length");
        }
        // index2 starts at the last element of the range, and the two ends swap until they meet.
        // For index 2 and length 4, slots 2↔5 and 3↔4 are swapped. A length of 0 or 1 makes no
        // swap.
        int index2 = index + length - 1;
        for (int i = index; i < index2; i++, index2--) {
            Object obj = array[i];
            array[i] = array[index2];
            array[index2] = obj;
        }
    }

    public static void reverseAll(byte[] array) {
        reverseRange(array, 0, array.length);
    }

    public static void reverseRange(byte[] array, int index, int length) {
        if (array == null) {
            throw new ArgumentNullException("array");
        } else if (index < 0 || length < 0) {
            throw new ArgumentOutOfRangeException(index < 0 ? "index" : "length");
        } else if (array.length - index < length) {
            throw new ArgumentOutOfRangeException("length");
        }
        // Same two-ended swap as the Object overload, applied to primitive bytes.
        int index2 = index + length - 1;
        for (int i = index; i < index2; i++, index2--) {
            byte obj = array[i];
            array[i] = array[index2];
            array[index2] = obj;
        }
    }

    /**
     * Counts nested array levels of the runtime class: int[][] gives 2 and a non-array gives 0. A
     * null argument throws NullPointerException.
     */
    public static int getRank(Object array) {
        int rank = 0;
        Class cls = array.getClass();
        while (cls.isArray()) {
            rank++;
            cls = cls.getComponentType();
        }
        return rank;
    }

    public static int getLowerBound(Object array, int dimension) {
        if (array == null) {
            throw new NullReferenceException();
        }
        // Java arrays are always zero-based, so only the dimension needs checking.
        if (dimension < 0 || getRank(array) - 1 < dimension) {
            throw new ArgumentException("invalid dimension");
        }
        return 0;
    }

    public static int getUpperBound(Object array, int dimension) {
        if (array == null) {
            throw new NullReferenceException("array is null");
        }
        if (dimension < 0 || getRank(array) - 1 < dimension) {
            throw new ArgumentException("invalid dimension");
        }
        // Steps into element 0 of each outer level, so a jagged array reports the length of its
        // first subarray. For new int[3][5] at dimension 1 this gives 4. A null subarray yields
        // -1, which makes getLength return 0.
        for (int i = 0; i < dimension; i++) {
            array = Array.get(array, 0);
            if (array == null) return -1;
        }
        return Array.getLength(array) - 1;
    }

    public static int getLength(Object array, int dimension) {
        if (array == null) {
            throw new NullReferenceException("array is null");
        }
        return getUpperBound(array, dimension) + 1;
    }

    /**
     * Elements of PropertyBase subtypes are each filled from the public no-argument constructor;
     * other element types stay null. Any reflective failure is rethrown wrapped in a
     * RuntimeException.
     */
    public static <T> T[] newArray(Class<T> clazz, int length) {
        boolean pelemType = PropertyBase.class.isAssignableFrom(clazz);
        Object[] array = (Object[]) Array.newInstance(clazz, length);
        if (pelemType) {
            try {
                Constructor constructor = clazz.getConstructor();
                for (int i = 0; i < array.length; i++) {
                    array[i] = constructor.newInstance();
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return (T[]) array;
    }

    /**
     * Despite the name, this runs a binary search with Comparer.Default, so the range must already
     * be sorted. A missing value yields a negative insertion complement, not -1.
     */
    public static int indexOf(Object[] array, int startIndex, int count, Object value) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (getRank(array) > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }
        if (startIndex < getLowerBound(array, 0)) {
            throw new ArgumentOutOfRangeException("index", "index is less than the lower bound of array.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("length", "Value has to be >= 0.");
        }
        // Requires startIndex + count <= length. For a length of 10 and count 4, startIndex can be
        // at most 6.
        if (startIndex > getLowerBound(array, 0) + getLength(array, 0) - count) {
            throw new ArgumentException("index and length do not specify a valid range in array.");
        }
        // This runs only after the range checks. For an empty array, the only arguments that reach
        // it are startIndex 0 and count 0.
        if (array.length == 0) {
            return -1;
        }
        if (value != null) {
            if (!(value instanceof Comparable)) {
                throw new ArgumentException("value does not support IComparable");
            }
        }
        return binarySearch(array, startIndex, count, value, null);
    }

    public static int indexOfWithComparer(Object[] array, int startIndex, int count, Object value,
                                          Comparator comparer) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (getRank(array) > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }
        if (startIndex < getLowerBound(array, 0)) {
            throw new ArgumentOutOfRangeException("index", "index is less than the lower bound of array.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("length", "Value has to be >= 0.");
        }
        if (startIndex > getLowerBound(array, 0) + getLength(array, 0) - count) {
            throw new ArgumentException("index and length do not specify a valid range in array.");
        }
        if (array.length == 0) {
            return -1;
        }
        // A null value is always allowed. A non-Comparable value is rejected only when no comparer
        // is given.
        if (comparer != null || value == null || value instanceof Comparable) {
            return binarySearch(array, startIndex, count, value, comparer);
        } else {
            throw new ArgumentException("comparer is null and value does not support IComparable.");
        }
    }

    // Returns the found index, or the bitwise complement of the insertion point
    static int binarySearch(Object[] array, int index, int length, Object value, Comparator comparer) {
        int result;
        if (comparer == null) {
            comparer = Comparer.Default;
        }
        // hi is inclusive, so the search covers index through index + length - 1.
        int lo = index;
        int hi = index + length - 1;
        while (lo <= hi) {
            // Taking half the difference avoids the overflow that (lo + hi) / 2 could hit.
            int i = lo + ((hi - lo) / 2);
            Object arrVal = array[i];
            try {
                // Any comparison failure, such as a ClassCastException, is reported as an
                // InvalidOperationException.
                result = comparer.compare(arrVal, value);
            } catch (Exception e) {
                throw new InvalidOperationException("value is not of the same type", e);
            }
            if (result == 0) {
                return i;
            }
            if (result > 0) {
                hi = i - 1;
            } else {
                lo = i + 1;
            }
        }
        // Always negative. Searching [10, 20, 30] for 25 moves lo to 2, so the method returns ~2 =
        // -3.
        return ~lo;
    }

    /**
     * Lets a Comparison delegate be passed wherever a Comparator is required, such as to
     * indexOfWithComparer.
     */
    public static class ComparisonAdapter<T> implements Comparator<T> {
        private final Comparison<T> _comparison;

        public ComparisonAdapter(Comparison<T> comparison) {
            this._comparison = comparison;
        }

        @Override
        public int compare(T v1, T v2) {
            return _comparison.invoke(v1, v2);
        }
    }
}

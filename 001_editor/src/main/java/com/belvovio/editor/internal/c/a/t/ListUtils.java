/*
 * Static helpers for generic lists and byte arrays, in a class that cannot be instantiated. The
 * list helpers walk elements by index and pass each one to a caller-supplied ICondition or
 * IAlgorithm. resize works through the first slot of a byte[][] so the caller sees the replaced
 * array. concat may hand back one of its inputs unchanged.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.engine.project.model.private_.runtime.TypeResolver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ListUtils {
    private ListUtils() {
    }

    /**
     * Searches [index, index + count), which must already be sorted by comparer. It returns the
     * match position, or the bitwise complement of the insertion point. Example: finding 5 in {1,
     * 3, 7} probes 3, then 7, ends with low 2 and returns ~2 = -3, and ~(-3) gives back 2.
     */
    static <T> int binarySearch(IGenericList<T> list, int index, int count, T value, Comparator<T> comparer) {
        int low = index, high = index + count - 1;
        while (low <= high) {
            int median = low + (high - low) / 2; // safe from int overflow
            int cmp = comparer.compare(list.getItem(median), value);
            if (cmp == 0) {
                return median;
            } else if (cmp < 0) {
                low = median + 1;
            } else {
                high = median - 1;
            }
        }
        return ~low;
    }

    /**
     * Replaces input[0], so the caller reads the new array from the holder, and a null slot gets a
     * zeroed array. Growing from length 3 to 5 copies 3 bytes and leaves 2 zeros. Shrinking to 2
     * copies only the first 2 bytes.
     */
    static void resize(byte[][] input, int newSize) {
        if (newSize < 0) {
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }

        if (input[0] == null) {
            input[0] = new byte[newSize];
            return;
        }

        if (newSize == input[0].length) {
            return; // no resize
        }

        byte[] newArray = new byte[newSize];
        ArrayUtils.copy(ArrayUtils.wrap(input[0]), ArrayUtils.wrap(newArray), newSize > input[0].length
                ? input[0].length
                : newSize);
        input[0] = newArray;
    }

    /**
     * A null or empty side returns the other array itself, not a copy. Two nulls return a new
     * empty array.
     */
    static byte[] concat(byte[] first, byte[] second) {
        if (first == null && second == null) {
            return new byte[0];
        }

        if (first == null || first.length == 0) {
            return second;
        }

        if (second == null || second.length == 0) {
            return first;
        }

        byte[] result = new byte[first.length + second.length];

        ArrayUtils.copyRange(ArrayUtils.wrap(first), 0, ArrayUtils.wrap(result), 0, first.length);
        ArrayUtils.copyRange(ArrayUtils.wrap(second), 0, ArrayUtils.wrap(result), first.length, second.length);

        return result;
    }

    static <T> T findFirst(Class<T> type, List<T> input, ICondition<T> condition) {
        return find(input, condition, type);
    }

    public static <T> List<T> filter(List<T> input, ICondition<T> condition) {
        List<T> result = new ArrayList<T>();
        for (int i = 0; i < input.size(); i++) {
            if (condition.check(input.get(i))) {
                result.add(input.get(i));
            }
        }
        return result;
    }

    /**
     * Returns the first element in list order that passes condition. If none passes, it returns
     * what TypeResolver.getDefault gives for type.
     */
    public static <T> T find(List<T> input, ICondition<T> condition, Class type) {
        for (int i = 0; i < input.size(); i++) {
            if (condition.check(input.get(i))) {
                return input.get(i);
            }
        }

        return (T) TypeResolver.getDefault(type);
    }

    /**
     * For each element from index from onward, calls preAlg, alg and postAlg in that order. The
     * list size is read again on every pass.
     */
    public static <T> void apply(List<T> list, IAlgorithm<T> algorithm, int from) {
        for (int i = from; i < list.size(); i++) {
            T item = list.get(i);
            algorithm.preAlg(item, i);
            algorithm.alg(item, i);
            algorithm.postAlg(item, i);
        }
    }

    /**
     * Returns true for an empty array.
     */
    static boolean isAllZero(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            if ((data[i] & 0xFF) != 0) {
                return false;
            }
        }
        return true;
    }
}

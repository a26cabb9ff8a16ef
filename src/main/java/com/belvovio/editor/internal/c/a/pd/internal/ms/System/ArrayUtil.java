package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

/**
 * The System.Array statics this code calls on plain Java arrays; the work is Array2's.
 */
public final class ArrayUtil {

    private ArrayUtil() {
    }

    /**
     * Array.Clear(array, index, length): the range is reset to null.
     */
    public static void clear(Object[] array, int index, int length) {
        ArrayHelper2.clear(ArrayHelper2.wrap(array), index, length);
    }

    /**
     * Array.IndexOf(array, value, startIndex, count): the first index in the range, or -1.
     */
    public static <T> int indexOf(T[] array, T value, int startIndex, int count) {
        return Array2.indexOfRange(array, value, startIndex, count);
    }

    /**
     * The range check of the Array statics: index and length must not be negative and the range
     * must lie within the array.
     */
    public static <T> void validateRange(T[] array, int index, int length) {
        if (array == null) {
            throw new ArgumentNullException2("array");
        }
        if (index < 0 || length < 0) {
            throw new ArgumentOutOfRangeException2(index < 0 ? "index" : "length", "Non-negative number required.");
        }
        if (array.length - index < length) {
            throw new ArgumentException2("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
    }
}

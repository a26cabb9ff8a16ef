package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * System.Array's static members under the name this code calls them by; all of them are ArrayHelper2's.
 */
public class ArrayUtils extends ArrayHelper2 {

    protected ArrayUtils() {
    }

    /**
     * The array seen as an IEnumerable: each iterator walks the array's elements in order, from
     * the first (again after reset). The array is not copied.
     */
    public static <T> Iterable<T> asIterable(final T[] array) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        return new Iterable<T>() {
            @Override
            public Iterator2<T> iterator() {
                return new Iterator2<T>() {
                    private int index;

                    @Override
                    public boolean hasNext() {
                        return index < array.length;
                    }

                    @Override
                    public T next() {
                        if (index >= array.length) {
                            throw new java.util.NoSuchElementException();
                        }
                        return array[index++];
                    }

                    @Override
                    public void reset() {
                        index = 0;
                    }

                    @Override
                    public void dispose() {
                    }
                };
            }
        };
    }
}

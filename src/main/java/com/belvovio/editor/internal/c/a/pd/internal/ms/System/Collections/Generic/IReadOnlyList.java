package com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic;

/**
 * IReadOnlyList&lt;T&gt;: an enumerable collection read by index. Implementers give the indexer and
 * either count (size or getCount); the other count follows from it.
 */
public interface IReadOnlyList<T> extends Iterable<T> {
    /** The element at index. */
    T get_Item(int index);

    /** The number of elements (by enumeration unless the implementer knows it). */
    default int size() {
        int count = 0;
        for (T ignored : this) {
            count++;
        }
        return count;
    }

    default int getCount() {
        return size();
    }
}

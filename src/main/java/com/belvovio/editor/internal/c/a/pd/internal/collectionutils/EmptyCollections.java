/*
 * Supplies one shared empty IReadOnlyList and returns it from every call to empty, whatever
 * element type is asked for.
 */
package com.belvovio.editor.internal.c.a.pd.internal.collectionutils;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

import java.util.Collections;
import java.util.Iterator;

public final class EmptyCollections {
    private static final IReadOnlyList<Object> EMPTY_LIST = new IReadOnlyList<Object>() {
        @Override
        public Object get_Item(int index) {
            // Every index throws, since no index is valid in a list of size zero.
            throw new ArgumentOutOfRangeException("index");
        }

        @Override
        public int size() {
            return 0;
        }

        @Override
        public Iterator<Object> iterator() {
            return Collections.emptyIterator();
        }
    };

    private EmptyCollections() {
    }

    /**
     * One shared read-only list without elements, handed out for every element type.
     */
    public static <T> IReadOnlyList<T> empty(Class<T> elementType) {
        // The unchecked cast works for any T because no element is ever read; elementType only
        // fixes T at the call site.
        return (IReadOnlyList<T>) EMPTY_LIST;
    }
}

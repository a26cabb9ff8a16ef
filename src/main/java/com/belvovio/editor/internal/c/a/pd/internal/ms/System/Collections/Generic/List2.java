package com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic;

import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * The generic list under the name this part of the code uses; all its work is done by
 * {@link List}.
 *
 * @param <T> The type of the elements in the list.
 */
public class List2<T> extends List<T> {
    public List2() {
    }

    public List2(int capacity) {
        super(capacity);
    }

    public List2(Iterable<? extends T> collection) {
        super(collection);
    }

    public List2(T[] collection) {
        super(collection);
    }

    /**
     * Calls action on each element, in order (List.ForEach).
     */
    public void forEach(Action<T> action) {
        for (T item : this) {
            action.invoke(item);
        }
    }
}

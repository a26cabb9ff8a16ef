package com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * The generic list under the name this part of the code uses; all its work is done by
 * {@link List}.
 *
 * @param <T> The type of the elements in the list.
 */
public class GenericList<T> extends List<T> implements IReadOnlyList<T> {
    public GenericList() {
    }

    public GenericList(int capacity) {
        super(capacity);
    }

    public GenericList(Iterable<? extends T> collection) {
        super(collection);
    }

    public GenericList(T[] collection) {
        super(collection);
    }
}

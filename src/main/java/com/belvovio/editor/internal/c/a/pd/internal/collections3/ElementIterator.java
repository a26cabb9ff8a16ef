package com.belvovio.editor.internal.c.a.pd.internal.collections3;

import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

import java.util.Iterator;

/**
 * System.Collections.IEnumerator: hasNext moves to the next element, next returns it, reset goes back
 * before the first element where the enumerator supports it.
 */
public interface ElementIterator<T> extends Iterator<T> {

    default void reset() {
        throw new NotSupportedException2("This enumerator cannot be reset.");
    }
}

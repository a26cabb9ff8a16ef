package com.belvovio.editor.internal.collections2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

import java.util.Iterator;

/**
 * System.Collections.IEnumerator: hasNext moves to the next element, next returns it, reset goes back
 * before the first element where the enumerator supports it.
 */
public interface IEnumerator2<T> extends Iterator<T> {

    default void reset() {
        throw new NotSupportedException("This enumerator cannot be reset.");
    }
}

/*
 * Walks an ArraySegment by position, where hasNext advances the index and next only reads the
 * element at it.
 */
package com.belvovio.editor.internal.postscript.execution;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

public class ArraySegmentEnumerator<T> implements IGenericEnumerator<T> {
    private final ArraySegment<T> segment;
    /**
     * Starts at -1, before the first element.
     */
    private int index;

    public ArraySegmentEnumerator(ArraySegment<T> collectionSegment) {
        if (collectionSegment == null) {
            throw new ArgumentNullException("subArray");
        }

        segment = collectionSegment;
        reset();
    }

    public final T next() {
        return segment.get(index);
    }

    public final boolean hasNext() {
        // The advance happens here, not in next, so call hasNext once before each next. A second
        // call skips an element, and calling next before any hasNext reads index -1 and throws.
        index++;
        return index < segment.getLength();
    }

    public final void reset() {
        index = -1;
    }

    public final void dispose() {
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}

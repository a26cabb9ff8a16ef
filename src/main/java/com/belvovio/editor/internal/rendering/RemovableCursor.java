/*
 * Forward-only iteration with removal, a subset of BidirectionalCursor's operations.
 */
package com.belvovio.editor.internal.rendering;

public interface RemovableCursor<T> {
    boolean hasNext();

    T next();

    void remove();
}

/*
 * Bidirectional list cursor offering the operations of java.util.ListIterator.
 */
package com.belvovio.editor.internal.rendering;

public interface BidirectionalCursor<T> {
    boolean hasNext();

    T next();

    boolean hasPrevious();

    T previous();

    int nextIndex();

    int previousIndex();

    void remove();

    void set(T item);

    void add(T item);
}

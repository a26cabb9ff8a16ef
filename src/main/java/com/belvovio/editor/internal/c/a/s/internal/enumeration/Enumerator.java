package com.belvovio.editor.internal.c.a.s.internal.enumeration;

/**
 * Interface to expose the methods to iterate the collection.
 */
public interface Enumerator {

    /**
     * Returns true if the next call to {@link #next()} still finds elements.
     *
     * @return If we can currently call next.
     */
    boolean hasNext();

    /**
     * Try to get the next element.
     *
     * @return Next element.
     */
    Object next();
}

package com.belvovio.editor.internal.c.a.i.internal.elements;

/**
 * Reads and writes one element of an array of a given element type, without reflection.
 */
interface ElementAccessor<T> {
    T get(Object array, int index);

    void set(Object array, int index, T value);
}

/*
 * Casts to Object[], so any reference array works; get's cast to T is unchecked, and set may throw
 * ArrayStoreException for a mismatched element.
 */
package com.belvovio.editor.internal.c.a.i.internal.elements;

/**
 * Element access to an array of references.
 */
final class ObjectAccessor<T> implements ElementAccessor<T> {
    @Override
    @SuppressWarnings("unchecked")
    public T get(Object array, int index) {
        return (T) ((Object[]) array)[index];
    }

    @Override
    public void set(Object array, int index, T value) {
        ((Object[]) array)[index] = value;
    }
}

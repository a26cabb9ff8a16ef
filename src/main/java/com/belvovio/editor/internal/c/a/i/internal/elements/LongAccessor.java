/*
 * Each call casts the array to long[]; a null Long passed to set throws NullPointerException on
 * unboxing.
 */
package com.belvovio.editor.internal.c.a.i.internal.elements;

/**
 * Element access to a long[] array.
 */
final class LongAccessor implements ElementAccessor<Long> {
    @Override
    public Long get(Object array, int index) {
        return ((long[]) array)[index];
    }

    @Override
    public void set(Object array, int index, Long value) {
        ((long[]) array)[index] = value;
    }
}

/*
 * Each call casts the array to short[]; a null Short passed to set throws NullPointerException on
 * unboxing.
 */
package com.belvovio.editor.internal.c.a.i.internal.elements;

/**
 * Element access to a short[] array.
 */
final class ShortAccessor implements ElementAccessor<Short> {
    @Override
    public Short get(Object array, int index) {
        return ((short[]) array)[index];
    }

    @Override
    public void set(Object array, int index, Short value) {
        ((short[]) array)[index] = value;
    }
}

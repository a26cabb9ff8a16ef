/*
 * Each call casts the array to byte[]; a null Byte passed to set throws NullPointerException on
 * unboxing.
 */
package com.belvovio.editor.internal.c.a.i.internal.elements;

/**
 * Element access to a byte[] array.
 */
final class ByteAccessor implements ElementAccessor<Byte> {
    @Override
    public Byte get(Object array, int index) {
        return ((byte[]) array)[index];
    }

    @Override
    public void set(Object array, int index, Byte value) {
        ((byte[]) array)[index] = value;
    }
}

/*
 * Each call casts the array to int[]; a null Integer passed to set throws NullPointerException on
 * unboxing.
 */
package com.belvovio.editor.internal.c.a.i.internal.elements;

/**
 * Element access to a int[] array.
 */
final class IntAccessor implements ElementAccessor<Integer> {
    @Override
    public Integer get(Object array, int index) {
        return ((int[]) array)[index];
    }

    @Override
    public void set(Object array, int index, Integer value) {
        ((int[]) array)[index] = value;
    }
}

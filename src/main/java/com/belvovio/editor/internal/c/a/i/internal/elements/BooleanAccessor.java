/*
 * Each call casts the array to boolean[], so another array type throws ClassCastException; set
 * throws NullPointerException when unboxing a null.
 */
package com.belvovio.editor.internal.c.a.i.internal.elements;

/**
 * Element access to a boolean[] array.
 */
final class BooleanAccessor implements ElementAccessor<Boolean> {
    @Override
    public Boolean get(Object array, int index) {
        return ((boolean[]) array)[index];
    }

    @Override
    public void set(Object array, int index, Boolean value) {
        ((boolean[]) array)[index] = value;
    }
}

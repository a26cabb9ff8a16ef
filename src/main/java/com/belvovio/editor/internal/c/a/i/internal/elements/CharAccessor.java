/*
 * Each call casts the array to char[], so another array type throws ClassCastException; a null
 * Character passed to set fails when unboxed.
 */
package com.belvovio.editor.internal.c.a.i.internal.elements;

/**
 * Element access to a char[] array.
 */
final class CharAccessor implements ElementAccessor<Character> {
    @Override
    public Character get(Object array, int index) {
        return ((char[]) array)[index];
    }

    @Override
    public void set(Object array, int index, Character value) {
        ((char[]) array)[index] = value;
    }
}

/*
 * Each call casts the array to float[]; a null Float passed to set throws NullPointerException on
 * unboxing.
 */
package com.belvovio.editor.internal.c.a.i.internal.elements;

/**
 * Element access to a float[] array.
 */
final class FloatAccessor implements ElementAccessor<Float> {
    @Override
    public Float get(Object array, int index) {
        return ((float[]) array)[index];
    }

    @Override
    public void set(Object array, int index, Float value) {
        ((float[]) array)[index] = value;
    }
}

/*
 * Each call casts the array to double[], so another array type throws ClassCastException; set
 * throws NullPointerException when unboxing a null.
 */
package com.belvovio.editor.internal.c.a.i.internal.elements;

/**
 * Element access to a double[] array.
 */
final class DoubleAccessor implements ElementAccessor<Double> {
    @Override
    public Double get(Object array, int index) {
        return ((double[]) array)[index];
    }

    @Override
    public void set(Object array, int index, Double value) {
        ((double[]) array)[index] = value;
    }
}

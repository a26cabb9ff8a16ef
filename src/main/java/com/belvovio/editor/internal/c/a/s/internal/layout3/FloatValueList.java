/*
 * Gradient that holds a float array by reference, with no copy or null check.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public final class FloatValueList extends Gradient {
    private float[] values;


    public final float[] getValues() {
        return values;
    }

    public final void setValues(float[] value) {
        values = value;
    }
}

/*
 * Has the same shape as Vertices, a float array and an int count, but is its own Element2 subclass
 * rather than a Vertices subtype.
 */
package com.belvovio.editor.internal.layout.model;

public class Weights extends Element2 {

    private float[] values;

    private int count;

    public final float[] getValues() {
        return this.values;
    }

    public final void setValues(float[] value) {
        this.values = value;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int value) {
        this.count = value;
    }
}

/*
 * Holds a float array whose type tag the constructor always fixes as REAL32_ARRAY. The array
 * starts empty, not null, until setValues replaces it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes;

/** An array of real32 values. */
public class PclRealArrayAttribute extends PclAttribute {
    private float[] values = new float[0];

    public PclRealArrayAttribute() {
        super(PclTag.REAL32_ARRAY);
    }

    public float[] getValues() {
        return values;
    }

    public void setValues(float[] values) {
        this.values = values;
    }
}

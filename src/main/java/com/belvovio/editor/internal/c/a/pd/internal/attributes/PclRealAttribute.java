/*
 * Holds one float whose type tag the constructor always fixes as REAL32. The value is 0 until
 * setValue is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes;

/** A real32 scalar attribute. */
public class PclRealAttribute extends PclAttribute {
    private float value;

    public PclRealAttribute() {
        super(PclTag.REAL32);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}

/*
 * Holds one float x-y pair whose type tag the constructor always fixes as REAL32_XY. Both
 * coordinates stay 0 until their setters are called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes;

/** A real32 x-y pair. */
public class PclRealXyAttribute extends PclAttribute {
    private float x;
    private float y;

    public PclRealXyAttribute() {
        super(PclTag.REAL32_XY);
    }

    public float getX() {
        return x;
    }

    public void setX(float value) {
        x = value;
    }

    public float getY() {
        return y;
    }

    public void setY(float value) {
        y = value;
    }
}

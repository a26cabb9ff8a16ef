/*
 * Holds the four floats of one real32 box, with its type tag always fixed as REAL32_BOX. The
 * reader fills them in stream order through setFirst to setFourth, and the named corner getters
 * read them back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes;

/** A real32 box: x1, y1, x2, y2 in stream order. */
public class PclRealBoxAttribute extends PclAttribute {
    private float x1;
    private float y1;
    private float x2;
    private float y2;

    public PclRealBoxAttribute() {
        super(PclTag.REAL32_BOX);
    }

    public float getX1() {
        return x1;
    }

    public float getY1() {
        return y1;
    }

    public float getX2() {
        return x2;
    }

    public float getY2() {
        return y2;
    }

    /**
     * Setter order maps to corners as first x1, second y1, third x2, fourth y2. Nothing swaps
     * them, so x1 may exceed x2.
     */
    public void setFirst(float value) {
        x1 = value;
    }

    public void setSecond(float value) {
        y1 = value;
    }

    public void setThird(float value) {
        x2 = value;
    }

    public void setFourth(float value) {
        y2 = value;
    }
}

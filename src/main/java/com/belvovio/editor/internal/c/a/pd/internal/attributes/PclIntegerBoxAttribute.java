/*
 * Holds the four ints of one integer box attribute. The reader fills them in stream order through
 * setFirst to setFourth, and they are read back through the named corner getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes;

/** An integer box: x1, y1, x2, y2 in stream order. */
public class PclIntegerBoxAttribute extends PclAttribute {
    private int x1;
    private int y1;
    private int x2;
    private int y2;

    public PclIntegerBoxAttribute(PclTag valueType) {
        super(valueType);
    }

    public int getX1() {
        return x1;
    }

    public int getY1() {
        return y1;
    }

    public int getX2() {
        return x2;
    }

    public int getY2() {
        return y2;
    }

    /**
     * Setter order maps to corners as first x1, second y1, third x2, fourth y2. The values are
     * never reordered, so x1 may exceed x2.
     */
    public void setFirst(int value) {
        x1 = value;
    }

    public void setSecond(int value) {
        y1 = value;
    }

    public void setThird(int value) {
        x2 = value;
    }

    public void setFourth(int value) {
        y2 = value;
    }
}

/*
 * Mutable holder for four byte values, each with a plain getter and setter and each starting at 0.
 * Values are stored and returned unchanged, signed as Java bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class FourByteRecord {
    private byte first;
    private byte second;
    private byte third;
    private byte fourth;

    public byte getFirst() {
        return this.first;
    }

    public void setFirst(byte first) {
        this.first = first;
    }

    public byte getSecond() {
        return this.second;
    }

    public void setSecond(byte second) {
        this.second = second;
    }

    public byte getThird() {
        return this.third;
    }

    public void setThird(byte third) {
        this.third = third;
    }

    public byte getFourth() {
        return this.fourth;
    }

    public void setFourth(byte fourth) {
        this.fourth = fourth;
    }
}

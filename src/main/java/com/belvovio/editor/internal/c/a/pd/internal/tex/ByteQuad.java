/*
 * A mutable holder for four independent bytes, all starting at zero, each with its own getter and
 * setter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

class ByteQuad {

    /**
     * Bytes are signed, so (byte) 200 reads back as -56.
     */
    private byte first;
    private byte second;
    private byte third;
    private byte fourth;

    byte getFirst() {
        return first;
    }

    void setFirst(byte value) {
        first = value;
    }

    byte getSecond() {
        return second;
    }

    void setSecond(byte value) {
        second = value;
    }

    byte getThird() {
        return third;
    }

    void setThird(byte value) {
        third = value;
    }

    byte getFourth() {
        return fourth;
    }

    void setFourth(byte value) {
        fourth = value;
    }
}

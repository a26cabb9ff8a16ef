/*
 * Carries four separate byte arrays as a BaseRecord. Each setter stores the given array reference
 * as it is, and each getter returns that same reference, so callers share the arrays.
 */
package com.belvovio.editor.internal.layout.model;

public class Buffers extends BaseRecord {

    /**
     * All four arrays are null until their setters are called.
     */
    private byte[] first;
    private byte[] second;
    private byte[] third;
    private byte[] fourth;

    public final byte[] getFirst() {
        return this.first;
    }

    public final void setFirst(byte[] value) {
        this.first = value;
    }

    public final byte[] getSecond() {
        return this.second;
    }

    public final void setSecond(byte[] value) {
        this.second = value;
    }

    public final byte[] getThird() {
        return this.third;
    }

    public final void setThird(byte[] value) {
        this.third = value;
    }

    public final byte[] getFourth() {
        return this.fourth;
    }

    public final void setFourth(byte[] value) {
        this.fourth = value;
    }
}

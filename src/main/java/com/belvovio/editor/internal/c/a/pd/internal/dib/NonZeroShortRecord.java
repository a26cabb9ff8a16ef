package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A record holding one 16-bit value; NonZeroShortHandler reads a zero as 1.
 */
public class NonZeroShortRecord extends ImageRecord {
    private short value;

    public short getValue() {
        return value;
    }

    public void setValue(short value) {
        this.value = value;
    }

}

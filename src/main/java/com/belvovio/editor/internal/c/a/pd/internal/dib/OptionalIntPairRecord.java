package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A record holding one 16-bit value; when the record carries a second value, it replaces the first (OptionalIntPairHandler).
 */
public class OptionalIntPairRecord extends ImageRecord {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}

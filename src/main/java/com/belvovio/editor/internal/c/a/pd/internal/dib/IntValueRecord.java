package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A record holding one unsigned 16-bit value (IntValueCodec).
 */
public class IntValueRecord extends ImageRecord {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}

package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A record holding one signed 32-bit value (ByteValueHandler).
 */
public class ByteValueRecord extends ImageRecord {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}

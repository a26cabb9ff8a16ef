package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A WMF record holding one object handle (an unsigned 16-bit value).
 */
public class HandleRecord extends ImageRecord {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}

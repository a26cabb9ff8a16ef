package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A record holding one value written back as a signed 16-bit value (ShortValueHandler).
 */
public class ShortValueRecord extends ImageRecord {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}

package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A record holding one signed 16-bit value (ShortRecordHandler reads and writes it).
 */
public class ShortRecord extends ImageRecord {
    private short value;

    public short getValue() {
        return value;
    }

    public void setValue(short value) {
        this.value = value;
    }

}

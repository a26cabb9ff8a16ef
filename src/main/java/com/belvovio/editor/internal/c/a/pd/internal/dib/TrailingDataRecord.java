package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A record whose body is a run of 16-bit values, as many as the header size gives
 * (TrailingDataHandler).
 */
public class TrailingDataRecord extends ImageRecord {
    private short[] data;

    public short[] getData() {
        return data;
    }

    public void setData(short[] value) {
        data = value;
    }

}

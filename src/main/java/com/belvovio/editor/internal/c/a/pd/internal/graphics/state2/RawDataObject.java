package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

/**
 * A record holding a length and that many bytes of raw data (no data when the length is 0).
 */
public final class RawDataObject extends ObjectBase {
    private int length;
    private byte[] data;

    public RawDataObject(ObjectBase header) {
        super(header);
    }

    public void setLength(int value) {
        this.length = value;
    }

    public void setData(byte[] value) {
        this.data = value;
    }
}

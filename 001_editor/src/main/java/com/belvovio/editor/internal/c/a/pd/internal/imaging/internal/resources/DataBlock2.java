/*
 * Carries a variable-length byte array as a record of kind 1072. The payload size is taken from
 * the array's length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class DataBlock2 extends EncodedRecord {
    private byte[] data;

    public DataBlock2() {
        this.setKind((short) 1072);
    }

    @Override
    public int getPayloadSize() {
        // A null array is replaced here by a one-byte zero array, so the block reports and writes
        // one byte. When data was never set, writePayload depends on this method having run first.
        if (this.getData() != null) {
            return this.getData().length;
        } else {
            this.data = new byte[1];
            return 1;
        }
    }

    @Override
    public int getExtraSize() {
        return 8;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    protected void writePayload(StreamContainer2 container) {
        container.write(this.getData());
    }
}

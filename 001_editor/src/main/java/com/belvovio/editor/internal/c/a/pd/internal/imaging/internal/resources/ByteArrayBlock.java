/*
 * Stores a byte array as an encoded record of kind 1061. It reports a fixed 16-byte payload and
 * writes the array as given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class ByteArrayBlock extends EncodedRecord {
    private byte[] data;

    public ByteArrayBlock() {
        this.setKind((short) 1061);
    }

    @Override
    public int getPayloadSize() {
        // Fixed at 16 whatever the array holds, so the written bytes agree with it only when
        // setData received exactly 16 bytes.
        return 16;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public int getExtraSize() {
        return 7;
    }

    @Override
    protected void writePayload(StreamContainer2 container) {
        // Writes the stored array itself, with no padding or trimming to the reported size.
        container.write(this.getData());
    }
}

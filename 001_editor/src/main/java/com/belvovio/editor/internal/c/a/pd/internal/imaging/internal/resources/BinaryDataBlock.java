/*
 * Holds a raw byte array as an encoded record of kind 1016 and writes it unchanged as the payload.
 * The payload size it reports is a fixed 112 bytes and does not depend on the array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class BinaryDataBlock extends EncodedRecord {
    private byte[] data;

    public BinaryDataBlock() {
        this.setKind((short) 1016);
    }

    @Override
    public int getPayloadSize() {
        // Fixed at 112 whatever the array holds, so the written payload matches this size only
        // when setData was given exactly 112 bytes.
        return 112;
    }

    @Override
    public int getExtraSize() {
        return 5;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    protected void writePayload(StreamContainer2 container) {
        // Writes the array held in the field as it is, with no padding or trimming to the reported
        // size.
        container.write(this.getData());
    }
}

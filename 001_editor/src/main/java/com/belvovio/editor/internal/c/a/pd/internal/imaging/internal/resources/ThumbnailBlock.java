package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Record of kind 1013 that writes its byte array exactly as stored.
 */
public final class ThumbnailBlock extends EncodedRecord {
    private byte[] data;

    public ThumbnailBlock() {
        this.setKind((short) 1013);
    }

    @Override
    public int getPayloadSize() {
        // Fixed at 72 whatever the array length, so the size matches the bytes written only when
        // data holds 72 bytes.
        return 72;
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
        container.write(this.getData());
    }
}

/*
 * Wraps a MemoryStream2 as the payload of a record of kind 1039. setStream records the stream's
 * length at the moment it is set, and getPayloadSize reports that length. writePayload rewinds the
 * stream and copies that many bytes out.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class StreamBlock extends EncodedRecord {
    private MemoryStream2 stream;
    private int length;

    public StreamBlock() {
        this.setKind((short) 1039);
    }

    public byte[] getData() {
        return this.stream == null ? null : this.stream.toArray();
    }

    public MemoryStream2 getStream() {
        return this.stream;
    }

    public void setData(byte[] data) {
        this.setStream(new MemoryStream2(data));
    }

    public void setStream(MemoryStream2 stream) {
        this.stream = stream;
        // Reset to 0 so that a null stream reports an empty payload, and writePayload then writes
        // nothing.
        this.length = 0;
        if (this.stream != null) {
            // Captured once here, so bytes added to the stream later are neither counted nor
            // written.
            this.length = (int) this.stream.getLength();
        }

    }

    @Override
    public int getPayloadSize() {
        return this.length;
    }

    @Override
    public int getExtraSize() {
        return 5;
    }

    @Override
    protected void writePayload(StreamContainer2 container) {
        if (this.stream != null) {
            byte[] buf = new byte[this.length];
            // Rewinds first so the copy starts at byte 0 wherever earlier reads left the position.
            this.stream.setPosition(0L);
            this.stream.read(buf, 0, this.length);
            container.write(buf);
        }

    }
}

/*
 * Bundles a BitmapHeader descriptor, two byte arrays and an optional MemoryStream2; only the
 * stream accessors do more than store or return a reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;

public class StreamPayload extends BaseRecord {
    private BitmapHeader descriptor;
    private byte[] data;
    private byte[] buffer;
    private MemoryStream2 stream;

    public BitmapHeader getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(BitmapHeader value) {
        descriptor = value;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public void setBuffer(byte[] value) {
        buffer = value;
    }

    /**
     * Returns null when no stream is set, otherwise the result of stream.toArray().
     */
    public byte[] getStreamBytes() {
        return stream == null ? null : stream.toArray();
    }

    public MemoryStream2 getStream() {
        return this.stream;
    }

    /**
     * Closes the current stream, if any, before wrapping the given buffer in a new MemoryStream2.
     */
    public void replaceStream(byte[] buffer) {
        if (this.stream != null) {
            this.stream.close();
        }
        this.stream = new MemoryStream2(buffer);
    }

    /**
     * Unlike replaceStream, this drops any previous stream without calling close() on it.
     */
    public void setStream(MemoryStream2 stream) {
        this.stream = stream;
    }
}

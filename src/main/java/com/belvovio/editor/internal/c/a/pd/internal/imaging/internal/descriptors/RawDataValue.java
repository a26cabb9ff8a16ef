/*
 * Wraps an optional byte array and writes it as a type code, a four-byte length and the bytes
 * themselves.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class RawDataValue extends KeyedResource {
    public static final int TYPE_CODE = 1952740449;
    /**
     * May be null, which is written as a zero length with no bytes after it.
     */
    private byte[] data;

    public RawDataValue(ClassId key) {
        super(key);
    }

    @Override
    public int getSignature() {
        return 1952740449;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] value) {
        this.data = value;
    }

    @Override
    public int getDataLength() {
        // Starts from four bytes plus the inherited share, then adds the array size. A 10-byte
        // array yields getTotalLength() + 14, and null yields getTotalLength() + 4.
        int length = getTotalLength() + 4;
        if (getData() != null) {
            length += getData().length;
        }
        return length;
    }

    @Override
    protected void writeData(StreamContainer2 stream) {
        stream.write(ByteConverter2.toBytes(1952740449));
        if (getData() != null) {
            stream.write(ByteConverter2.toBytes(getData().length));
            stream.write(getData());
        } else {
            // No data: write a zero length
            stream.write(new byte[4]);
        }
    }
}

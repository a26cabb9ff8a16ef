/*
 * Holds a descriptor item whose type code is chosen at construction and whose payload is an opaque
 * byte array. Its length adds the payload size to the base total, and writeContent emits the
 * four-byte type code followed by the raw bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.descriptors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;

public final class BlobRecord extends ResourceItem {
    /**
     * Returned as the signature and written first by writeContent.
     */
    private final int typeCode;

    private byte[] data;

    public BlobRecord(ClassIdentifier key, int typnum) {
        super(key);
        typeCode = typnum;
    }

    @Override
    public int getSignature() {
        return typeCode;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        this.data = value;
    }

    @Override
    public int getDataLength() {
        int result = getTotalLength();
        // A null payload adds nothing here, so the length is just the base total.
        if (this.data != null) {
            result += this.data.length;
        }

        return result;
    }

    @Override
    protected void writeContent(StreamContainer stream) {
        stream.write(ByteConverter2.getInt32Bytes(typeCode));
        stream.write(data);
    }
}

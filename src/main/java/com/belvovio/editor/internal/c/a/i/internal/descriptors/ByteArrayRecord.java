/*
 * Holds an optional byte array under a key and serializes it as the type code, a 32-bit length and
 * the raw bytes; the array is stored as given, not copied or checked.
 */
package com.belvovio.editor.internal.c.a.i.internal.descriptors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;

public final class ByteArrayRecord extends ResourceItem {
    public static final int typeCode = 1952740449;

    private byte[] data;

    public ByteArrayRecord(ClassIdentifier key) {
        super(key);
    }

    @Override
    public int getSignature() {
        return typeCode;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }

    @Override
    public int getDataLength() {
        // Adds 4 plus the byte count to getTotalLength(); a 10-byte array gives getTotalLength() +
        // 14, and null gives getTotalLength() + 4.
        int result = getTotalLength() + 4;
        if (getData() != null) {
            result += getData().length;
        }

        return result;
    }

    @Override
    protected void writeContent(StreamContainer stream) {
        stream.write(ByteConverter2.getInt32Bytes(typeCode));
        if (getData() != null) {
            stream.write(ByteConverter2.getInt32Bytes(getData().length));
            stream.write(getData());
        } else {
            // Null data writes four zero bytes where the length would go, and no payload.
            stream.write(new byte[4]);
        }
    }
}

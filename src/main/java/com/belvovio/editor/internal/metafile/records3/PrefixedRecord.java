/*
 * Serializes a payload as a record made of the type code followed by the payload bytes, assembled
 * in a memory stream.
 */
package com.belvovio.editor.internal.metafile.records3;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.BigEndianBytes;
import com.belvovio.editor.internal.io2.MemoryStream2;

public class PrefixedRecord extends ChunkRecord {
    private byte[] payload;

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    @Override
    protected byte[] toBytes() {
        byte[] bytes = new byte[Integer.BYTES];
        BigEndianBytes.writeInt32FromLong(1229209940, bytes, 0);

        final MemoryStream2 memoryStream2 = new MemoryStream2();
        memoryStream2.write(bytes, 0, bytes.length);
        // setPayload must be called first, since a null payload throws here; an empty payload
        // gives a 4-byte record that writeTo reports with length 0.
        memoryStream2.write(payload, 0, payload.length);

        return memoryStream2.toArray();
    }
}

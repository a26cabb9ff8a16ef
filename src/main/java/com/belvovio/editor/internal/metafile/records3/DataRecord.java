/*
 * Serializes a byte array as a record: the type code followed by a copy of the data.
 */
package com.belvovio.editor.internal.metafile.records3;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.BigEndianBytes;

public class DataRecord extends ChunkRecord {
    private byte[] data;

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    protected byte[] toBytes() {
        // setData must be called first, because a null array throws NullPointerException here; an
        // empty array yields only the 4-byte type.
        byte[] result = new byte[Integer.BYTES + data.length];
        BigEndianBytes.writeInt32FromLong(1951551059, result, 0);
        System.arraycopy(data, 0, result, Integer.BYTES, data.length);

        return result;
    }
}

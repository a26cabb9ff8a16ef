/*
 * Serializes a record that holds only its 4-byte type code and no data, so writeTo writes length 0
 * and 12 bytes in all.
 */
package com.belvovio.editor.internal.metafile.records3;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.BigEndianBytes;

public class SignatureRecord extends ChunkRecord {

    @Override
    protected byte[] toBytes() {
        byte[] result = new byte[4];
        BigEndianBytes.writeInt32FromLong(1229278788, result, 0);

        return result;
    }
}

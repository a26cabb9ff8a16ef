/*
 * Parses an escape record body into a 16-bit kind and a payload whose length is given by the
 * unsigned 16-bit count that follows the kind.
 */
package com.belvovio.editor.internal.core.api.shared.internal.wmfescape;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;

import java.io.IOException;

public final class EscapeDataRecord extends RecordBase {
    short kind;
    byte[] data;

    public EscapeDataRecord() {
    }

    @Override
    public void read(byte[] b, int offset, int recordLength) throws RenderException, IOException {
        int pos = offset;
        // Needs at least the four bytes of kind and count after offset, and a negative offset is
        // rejected as well.
        if (offset < 0 || b.length - offset < 4)
            throw new RenderException("META_ESCAPE record is too short.");
        kind = ByteUtils.readShort(b, pos);
        pos += 2;
        int n = ByteUtils.readUnsignedShort(b, pos);
        pos += 2;
        // The count must fit in the bytes left in the buffer. With a count of 3 and only 2 bytes
        // remaining, the record is rejected instead of being read past the end.
        if (n > b.length - pos)
            throw new RenderException("META_ESCAPE record data exceeds the record buffer.");
        data = new byte[n];
        for (int i = 0; i < data.length; i++) {
            data[i] = b[pos++];
        }

    }

    @Override
    public int getRecordType() {
        return 1574;
    }

    public short getKind() {
        return kind;
    }

    public byte[] getData() {
        return data;
    }
}

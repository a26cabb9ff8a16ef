/*
 * Writes a bare 12-byte record of type 16386 with no payload: the type, zero flags, a total size
 * of 12 and a data size of 0.
 */
package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.io.IOException;

public class EmfPlusEmptyRecord extends EmfPlusRecord2 {
    @Override
    public int getRecordType() {
        return 16386;
    }

    @Override
    public int getSize() {
        return 12;
    }

    @Override
    public int write(EmfWriter writer) throws IOException {
        writer.writeShort(16386);
        writer.writeShort(0); // Flags
        writer.writeInt(12); // Size of the record
        writer.writeInt(0); // Size of Data in bytes
        return 12;
    }
}

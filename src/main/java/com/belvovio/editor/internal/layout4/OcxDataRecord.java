package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

// Single record in a document format.
final class OcxDataRecord extends RecordBase2 {
    private byte[] data;

    // Writes content of the record.
    @Override
    protected final void writeData(BinaryWriter writer) throws Exception {
        writer.write(data);
    }

    // Unique name of the record type.
    @Override
    protected final String getName() {
        return "\u0003OCXDATA";
    }

    final void setData(byte[] value) {
        data = value;
    }

}

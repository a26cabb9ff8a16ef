package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRestore2;
import com.belvovio.editor.internal.records.RecordSerializer;

public class UnsignedRecordWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream s) {
        // Only EmfPlusRestore2 records are accepted; any other record throws ClassCastException.
        // The stack index is written as an unsigned 32-bit value.
        EmfPlusRestore2 emfPlusRestore = (EmfPlusRestore2) record;
        BinaryWriter writer = new BinaryWriter(s);
        writer.write(emfPlusRestore.getStackIndex() & 0xffffffffL);
    }
}

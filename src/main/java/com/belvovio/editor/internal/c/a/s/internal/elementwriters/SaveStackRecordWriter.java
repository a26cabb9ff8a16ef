/*
 * Writes a SaveStackRecord's body: the stack index, masked to 32 bits, through a BinaryWriter.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.SaveStackRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordSerializer;

public class SaveStackRecordWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream stream) {
        SaveStackRecord r = (SaveStackRecord)record;
        BinaryWriter bw = new BinaryWriter(stream);
        // written as an unsigned 32-bit value
        bw.writeUInt32(r.getStackIndex() & 0xFFFFFFFFL);
    }
}

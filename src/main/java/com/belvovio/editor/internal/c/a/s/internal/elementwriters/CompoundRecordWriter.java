/*
 * Writes a begin-container body: the destination rectangle, then the source rectangle, both
 * through ArcWriter, then the stack index as an unsigned 32-bit value.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.emfplus.records.BeginContainerRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordSerializer;
import com.belvovio.editor.internal.c.a.s.internal.recordwriters.ArcWriter;

/**
 * Writes the destination and source rectangles followed by the stack index.
 */
public class CompoundRecordWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 source, SeekableStream stream) {
        BeginContainerRecord entry = (BeginContainerRecord) source;
        BinaryWriter out = new BinaryWriter(stream);
        // Destination must be written before source to keep the byte layout.
        new ArcWriter().write(entry.getDestRect(), out);
        new ArcWriter().write(entry.getSrcRect(), out);
        // The index is masked to its low 32 bits, so a negative index is written as its unsigned
        // value.
        out.writeUInt32(entry.getStackIndex() & 0xFFFFFFFFL);
    }
}

/*
 * Writes a header body in this order: the version through RecordArrayWriter.writeBitCode, the
 * flags as an unsigned 32-bit value, then the X and Y logical DPI as signed ints.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.emfplus.records.EmfPlusHeader2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordArrayWriter;
import com.belvovio.editor.internal.records.RecordSerializer;

/**
 * Writes the header record's version, flags and logical DPI values.
 */
public final class ReferenceRecordWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 source, SeekableStream stream) {
        EmfPlusHeader2 header = (EmfPlusHeader2) source;
        BinaryWriter out = new BinaryWriter(stream);
        RecordArrayWriter.writeBitCode(header.getVersion(), out);
        // The mask keeps the low 32 bits, so a flags value of -1 is written as 4294967295.
        out.writeUInt32(header.getEmfPlusFlags() & 0xFFFFFFFFL);
        out.writeInt(header.getLogicalDpiX());
        out.writeInt(header.getLogicalDpiY());
    }
}

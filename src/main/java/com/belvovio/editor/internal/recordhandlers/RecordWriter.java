/*
 * Writes a file header record in a fixed sequence. It writes a constant long value, the flags, the
 * body info through RectWriter, the length masked to 16 bits, an int zero and finally the version.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records6.RectWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.FileHeaderRecord;

public class RecordWriter {
    public final boolean writeRecord(FileHeaderRecord record, SeekableStream stream) {
        BinaryWriter w = new BinaryWriter(stream);
        w.write((0x9AC6CDD7L));
        w.write((record.getFlags()));
        (new RectWriter()).writeRecord(w, record.getBodyInfo());
        w.write(record.getLengthValue() & 0xFFFF);
        // This slot always gets zero, whatever the record holds.
        w.writeInt((0));
        w.write((record.getVersion()));
        return true;
    }
}

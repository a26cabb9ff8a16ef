package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.PathRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records6.SizeWriter;

/**
 * Delegates writing to size writer.
 */
public class PathWriter extends RecordHandler {
    /**
     * Writes body of the provided record.
     *
     * @param record The record.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        PathRecord rec = (PathRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // SizeWriter writes the path as the whole body; this handler contributes no other bytes.
        new SizeWriter().writeRecord(writer, rec.getPath());
        return true;
    }
}

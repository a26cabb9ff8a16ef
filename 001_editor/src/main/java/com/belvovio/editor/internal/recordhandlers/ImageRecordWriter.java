/*
 * Writes a BrushRecord body by handing its brush to a new ViewportWriter over a BinaryWriter on
 * the stream. None of the record's own fields are written directly, and true is always returned.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.BrushRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.metafile.records6.ViewportWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class ImageRecordWriter extends RecordHandler {

    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        BrushRecord target = (BrushRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // The ViewportWriter is created on each call, and this handler holds no fields of its own.
        new ViewportWriter().writeRecord(writer, target.getBrush());
        return true;
    }
}

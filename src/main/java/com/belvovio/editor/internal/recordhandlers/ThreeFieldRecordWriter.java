/*
 * Writes a RefShortShortRecord body: first its target object through a new SizeWriter, then the
 * first and second values directly. The method always returns true.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.RefShortShortRecord;
import com.belvovio.editor.internal.metafile.records6.SizeWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class ThreeFieldRecordWriter extends RecordHandler {

    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        BinaryWriter writer = new BinaryWriter(stream);
        RefShortShortRecord target = (RefShortShortRecord) record;
        // The target is written before the two values. DelegatingRecordWriter's whole body is this
        // same SizeWriter call, so both layouts begin the same way.
        new SizeWriter().writeRecord(writer, target.getTarget());
        writer.write(target.getFirst());
        writer.write(target.getSecond());
        return true;
    }
}

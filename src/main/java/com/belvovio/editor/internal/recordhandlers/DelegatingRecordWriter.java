/*
 * Writes a RefRecord2 body entirely by passing its target to a new SizeWriter over a BinaryWriter
 * on the stream. The record adds no fields of its own, and the method always returns true.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.RefRecord2;
import com.belvovio.editor.internal.metafile.records6.SizeWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class DelegatingRecordWriter extends RecordHandler {

    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        BinaryWriter writer = new BinaryWriter(stream);
        RefRecord2 target = (RefRecord2) record;
        // Nothing here catches exceptions, so any failure inside SizeWriter propagates to the
        // caller.
        new SizeWriter().writeRecord(writer, target.getTarget());
        return true;
    }
}

/*
 * Writes a ResourceRecord body by handing its resource to a new ExtTextRecordWriter over a
 * BinaryWriter on the stream. The record contributes nothing else, and the method always returns
 * true.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ResourceRecord;
import com.belvovio.editor.internal.metafile.records6.ExtTextRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class ReferenceRecordWriter extends RecordHandler {

    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        BinaryWriter writer = new BinaryWriter(stream);
        ResourceRecord target = (ResourceRecord) record;
        // Only an exception from ExtTextRecordWriter keeps this method from returning true.
        new ExtTextRecordWriter().writeRecord(writer, target.getResource());
        return true;
    }
}

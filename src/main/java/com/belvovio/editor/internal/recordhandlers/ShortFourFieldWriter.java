/*
 * Writes a QuadShortRecordB body as four values, first to fourth, with no masking or optional
 * fields. The method always returns true.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.QuadShortRecordB;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class ShortFourFieldWriter extends RecordHandler {

    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        boolean handled = true;
        BinaryWriter writer = new BinaryWriter(stream);
        QuadShortRecordB target = (QuadShortRecordB) record;
        // This is the same order FourFieldRecordWriter uses for ShortQuadRecord, applied here to a
        // different record type.
        writer.write(target.getFirst());
        writer.write(target.getSecond());
        writer.write(target.getThird());
        writer.write(target.getFourth());
        return handled;
    }
}

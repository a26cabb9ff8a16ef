/*
 * Writes a SixShortRecord body as six values, first through sixth, with no masking and no optional
 * fields. The method always returns true.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.SixShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class SixFieldRecordWriter extends RecordHandler {

    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        BinaryWriter writer = new BinaryWriter(stream);
        SixShortRecord target = (SixShortRecord) record;
        // These six writes form the whole body, so their count and order fix its layout and
        // length.
        writer.write(target.getFirst());
        writer.write(target.getSecond());
        writer.write(target.getThird());
        writer.write(target.getFourth());
        writer.write(target.getFifth());
        writer.write(target.getSixth());
        return true;
    }
}

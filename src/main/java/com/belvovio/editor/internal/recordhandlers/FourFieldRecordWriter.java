/*
 * Writes a ShortQuadRecord body as its four values, first to fourth, passed straight to the
 * BinaryWriter without masking. The method always reports the record as handled.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShortQuadRecord;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class FourFieldRecordWriter extends RecordHandler {

    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        boolean handled = true;
        BinaryWriter writer = new BinaryWriter(stream);
        ShortQuadRecord target = (ShortQuadRecord) record;
        // No unsigned mask is applied here, so the write overload follows each getter's own
        // declared type.
        writer.write(target.getFirst());
        writer.write(target.getSecond());
        writer.write(target.getThird());
        writer.write(target.getFourth());
        return handled;
    }
}

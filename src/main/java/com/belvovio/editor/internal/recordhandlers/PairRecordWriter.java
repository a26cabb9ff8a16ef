/*
 * Writes a ShortPairRecord body as its first and second values in that order, with no masking or
 * conditional fields. The method always returns true.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShortPairRecord;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class PairRecordWriter extends RecordHandler {
    
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        boolean handled = true;
        BinaryWriter writer = new BinaryWriter(stream);
        ShortPairRecord target = (ShortPairRecord) record;
        // The handler keeps no fields and builds a new BinaryWriter on each call.
        writer.write(target.getFirst());
        writer.write(target.getSecond());
        return handled;
    }
}

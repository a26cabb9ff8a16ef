/*
 * Writes a ShortPairRecordB body as its first then second value, unmasked, and always returns
 * true.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShortPairRecordB;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class ShortValueWriter extends RecordHandler {
    
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        boolean handled = true;
        BinaryWriter writer = new BinaryWriter(stream);
        ShortPairRecordB target = (ShortPairRecordB) record;
        // PairRecordWriter and LinkRecordWriter use the same two-value layout for their own record
        // types.
        writer.write(target.getFirst());
        writer.write(target.getSecond());
        return handled;
    }
}

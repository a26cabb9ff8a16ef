/*
 * Writes a ValueRecord body as one value cut to its low 16 bits and always returns true.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ValueRecord;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class WordValueWriter extends RecordHandler {
    
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        boolean handled = true;
        ValueRecord target = (ValueRecord) record;
        // A value of -2 is written as 65534, and 65537 as 1, since only the low 16 bits are kept.
        new BinaryWriter(stream).write(target.getValue() & 0xffff);
        return handled;
    }
}

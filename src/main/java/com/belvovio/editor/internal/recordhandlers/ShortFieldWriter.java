/*
 * Writes a CounterRecord body as a single value, its count cut to the low 16 bits, and always
 * returns true.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.CounterRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class ShortFieldWriter extends RecordHandler {
    
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        boolean handled = true;
        CounterRecord target = (CounterRecord) record;
        // A count of 65536 is written as 0 and -1 as 65535, since only the low 16 bits remain.
        new BinaryWriter(stream).write(target.getCount() & 0xffff);
        return handled;
    }
}

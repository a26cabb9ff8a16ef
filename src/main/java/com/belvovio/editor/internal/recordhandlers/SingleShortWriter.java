/*
 * Writes a TimeRecord body as one value, its milliseconds cut to the low 16 bits. The method
 * always returns true.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.TimeRecord;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class SingleShortWriter extends RecordHandler {
    
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        boolean handled = true;
        TimeRecord target = (TimeRecord) record;
        // A value of 70000 becomes 70000 & 0xffff = 4464, so any value of 65536 or more wraps
        // around.
        new BinaryWriter(stream).write(target.getMillis() & 0xffff);
        return handled;
    }
}

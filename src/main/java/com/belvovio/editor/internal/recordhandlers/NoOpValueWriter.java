/*
 * Accepts any record and writes nothing to the stream, then reports success, for records whose
 * body is empty.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Writes nothing for records without body.
 */
public class NoOpValueWriter extends RecordHandler {
    /**
     * Neither argument is read, so even a null record or stream returns true.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        // NoOpValueWriter does nothing
        return true;
    }
}

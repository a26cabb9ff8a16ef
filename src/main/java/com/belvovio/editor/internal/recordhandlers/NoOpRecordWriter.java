package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Doesn't write anything since these records have no body.
 */
public class NoOpRecordWriter extends RecordHandler {
    /**
     * Reports success while writing zero bytes, since these record kinds carry no body.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        return true;
    }
}

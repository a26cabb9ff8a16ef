/*
 * Writes nothing for the record, leaves the stream untouched and always reports success.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class NoOpRecordHandler extends RecordHandler {
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        return true;
    }
}

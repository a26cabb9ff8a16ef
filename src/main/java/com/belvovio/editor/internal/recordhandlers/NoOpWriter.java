/*
 * Handles records whose body is empty: it writes nothing to the stream and still returns true, so
 * the record counts as handled.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class NoOpWriter extends RecordHandler {

    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        return true;
    }
}

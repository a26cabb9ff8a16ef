/*
 * Moves the stream instead of writing bytes, by a distance computed from the record's offset.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class SeekRecordHandler extends RecordHandler {
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        // Moves ahead by twice the unsigned record value, less 6 bytes
        long seekOffset = ((((record.getOffset() & 0xFFFFFFFFL) * 2L) & 0xFFFFFFFFL) - 6);
        stream.seek((seekOffset & 0xFFFFFFFFL), 1);
        return true;
    }
}

/*
 * Writes an int record's body as its value masked to the low 16 bits, and nothing else.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class ByteRecordHandler extends RecordHandler {
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        IntRecord r = (IntRecord) record;
        BinaryWriter w = new BinaryWriter(stream);
        // Masking gives a value from 0 to 65535; for example, 70000 is written as 4464 and -1 as
        // 65535.
        w.write(r.getValue() & 0xFFFF);
        return true;
    }
}

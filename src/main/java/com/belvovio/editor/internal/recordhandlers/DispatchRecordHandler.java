/*
 * Writes a color record's body in two stages: the low 16 bits of its ARGB value here, then
 * whatever the registry handler chosen by the full value adds.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords2.HandlerRegistry;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class DispatchRecordHandler extends RecordHandler {
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        ColorRecord r = (ColorRecord) record;
        BinaryWriter w = new BinaryWriter(stream);
        w.write(r.getArgb() & 0xFFFF);
        // The rest of the body is written by the handler registered for this value
        return HandlerRegistry.getHandler(r.getArgb()).execute(r, w);
    }
}

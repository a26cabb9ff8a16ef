/*
 * Writes a ShortPairRecordC body as two values, first then second, straight to a BinaryWriter on
 * the stream. There are no conditional parts, and the method always returns true.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShortPairRecordC;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class LinkRecordWriter extends RecordHandler {
    
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        boolean handled = true;
        BinaryWriter writer = new BinaryWriter(stream);
        ShortPairRecordC target = (ShortPairRecordC) record;
        // No mask is applied, so the overload used follows each getter's declared type.
        writer.write(target.getFirst());
        writer.write(target.getSecond());
        return handled;
    }
}

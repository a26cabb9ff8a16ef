/*
 * Writes a font record's body as weight, data, style and point size in that fixed order, with no
 * masking or conditions. The written widths therefore follow the getters' types and the matching
 * BinaryWriter overloads.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.FontRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class FourFieldRecordHandler extends RecordHandler {
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        FontRecord r = (FontRecord) record;
        BinaryWriter w = new BinaryWriter(stream);
        w.write(r.getWeight());
        w.write(r.getData());
        w.write(r.getStyle());
        w.write(r.getPointSize());
        return true;
    }
}

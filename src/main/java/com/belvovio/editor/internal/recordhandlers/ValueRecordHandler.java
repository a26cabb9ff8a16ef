/*
 * Writes a glyph record's body as its code followed by its glyph records, which are written
 * through ArrayWriter.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.GlyphRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.ArrayWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class ValueRecordHandler extends RecordHandler {
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        GlyphRecord r = (GlyphRecord) record;
        BinaryWriter w = new BinaryWriter(stream);

        w.write(r.getCode());
        // This handler writes no count before the glyphs, so any length prefix must come from
        // ArrayWriter itself.
        ArrayWriter.writeRecords(w, r.getGlyphs());

        return true;
    }
}

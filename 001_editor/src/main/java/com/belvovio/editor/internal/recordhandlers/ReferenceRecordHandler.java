/*
 * Writes a palette record's body by handing its palette to a new PenWriter over a BinaryWriter on
 * the stream. It adds nothing else and reports success whatever PenWriter writes.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records6.PenWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.PaletteRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class ReferenceRecordHandler extends RecordHandler {
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        PaletteRecord r = (PaletteRecord) record;
        BinaryWriter w = new BinaryWriter(stream);
        (new PenWriter()).writeRecord(w, r.getPalette());
        return true;
    }
}

/*
 * Writes a point record's body as its x coordinate followed by its y coordinate, without masking.
 * The written widths follow the getters' types and the matching BinaryWriter overloads.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class PairRecordHandler extends RecordHandler {
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        PointRecord r = (PointRecord) record;
        BinaryWriter w = new BinaryWriter(stream);
        w.write(r.getX());
        w.write(r.getY());
        return true;
    }
}

/*
 * Writes a table record's body in order: a 16-bit row count, the cells as 16-bit values through
 * PrimitiveArrayWriter, then each row record through ArrayWriter.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.TableRecord;
import com.belvovio.editor.internal.c.a.s.internal.writer.ArrayWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.PrimitiveArrayWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class ListRecordHandler extends RecordHandler {
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        TableRecord r = (TableRecord) record;
        BinaryWriter w = new BinaryWriter(stream);

        // The count comes from getRowCount, not from the arrays. It is written as stored even if
        // it differs from the number of rows that follow.
        w.write(r.getRowCount() & 0xFFFF);
        PrimitiveArrayWriter.writeUInt16s(r.getCells(), w);
        ArrayWriter.writeRecords(w, r.getRows());

        return true;
    }
}

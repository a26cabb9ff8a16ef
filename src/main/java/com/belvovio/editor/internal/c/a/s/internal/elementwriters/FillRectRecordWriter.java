/*
 * Writes a fill-rectangle body as the brush id, written as an int, followed by one rectangle.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.c.a.s.internal.recordwriters.ArcWriter;
import com.belvovio.editor.internal.c.a.s.internal.recordwriters.RectWriter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.FillRectRecord;
import com.belvovio.editor.internal.records.RecordSerializer;

public class FillRectRecordWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream s) {
        FillRectRecord fillRectRecord = (FillRectRecord) record;
        BinaryWriter writer = new BinaryWriter(s);
        writer.writeInt(fillRectRecord.getBrushId());
        // Flag14 set sends the rectangle through RectWriter, otherwise through ArcWriter; the
        // brush id bytes are the same either way and only the rectangle encoding changes.
        if (fillRectRecord.isFlag14Set())
            new RectWriter().write(fillRectRecord.getRectangle(), writer);
        else
            new ArcWriter().write(fillRectRecord.getRectangle(), writer);
    }
}

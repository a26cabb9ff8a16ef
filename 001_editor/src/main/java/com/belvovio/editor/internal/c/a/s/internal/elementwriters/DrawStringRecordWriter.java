/*
 * Writes the body of a draw-string record in a fixed order: brush id, format id and length as
 * ints, the layout rectangle through ArcWriter, the string data array and optional trailing
 * padding bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.c.a.s.internal.recordwriters.ArcWriter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.writer.PrimitiveArrayWriter;
import com.belvovio.editor.internal.emfplus.records.DrawStringRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.records.RecordSerializer;

public class DrawStringRecordWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream s) {
        DrawStringRecord drawStringRecord = (DrawStringRecord) record;
        BinaryWriter writer = new BinaryWriter(s);
        s.getPosition();
        writer.writeInt(drawStringRecord.getBrushId());
        writer.writeInt(drawStringRecord.getFormatId());
        writer.writeInt(drawStringRecord.getLength());
        new ArcWriter().write(drawStringRecord.getLayoutRect(), writer);
        PrimitiveArrayWriter.write(drawStringRecord.getStringData(), writer);
        // Padding is written only when present and nonempty, so a null or zero-length array adds
        // nothing after the string data.
        if (drawStringRecord.getAlignmentPadding() != null && drawStringRecord.getAlignmentPadding().length > 0)
            writer.write(drawStringRecord.getAlignmentPadding());
    }
}

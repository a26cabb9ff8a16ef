/*
 * Decodes a draw-string record body into a DrawStringRecord, which replaces the generic record in
 * slot 0 of the caller's array. Fields are read strictly in stream order: brush id, format id,
 * string length, layout rectangle, the string and then the trailing padding. The method always
 * returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.readers2.PrimitiveArrayReader;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.FloatRectangleReader;
import com.belvovio.editor.internal.emfplus.records.DrawStringRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;

public class DrawStringFilter extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream buffer) {
        DrawStringRecord drawStringRecord = new DrawStringRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(buffer);
        // The position before the first field is kept so the padding count can be worked out from
        // the bytes the fields used. For example, with a data size of 40 and 34 bytes consumed, 6
        // padding bytes are read.
        long start = buffer.getPosition();
        drawStringRecord.setBrushId(reader.readInt32());
        drawStringRecord.setFormatId(reader.readInt32());
        drawStringRecord.setLength(reader.readInt32());
        drawStringRecord.setLayoutRect((FloatRectangle) new FloatRectangleReader().read(reader));
        // The length has to be set first, because it is the count handed to the string reader.
        drawStringRecord.setStringData(PrimitiveArrayReader.readUtf16String(drawStringRecord.getLength(), reader));
        // the bytes left up to the record's data size are padding
        drawStringRecord.setAlignmentPadding(reader.readBytes(
                drawStringRecord.getDataSize() - (int) (buffer.getPosition() - start)));

        record[0] = drawStringRecord;
        return true;
    }
}

/*
 * Turns the generic record in record[0] into a PolyPathRecord whose segments are rectangles read
 * from the stream, four values per rectangle (x, y, width, height). The typed record is then put
 * back in the same slot. The record's filled flag picks how wide each stored value is.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.PolyPathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class ArrayFillHandler extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream stream) {
        final PolyPathRecord polyPathRecord = new PolyPathRecord(record[0]);
        final BinaryReader2 reader = new BinaryReader2(stream);
        // The number of rectangles comes from the record's object id, so an id of zero reads
        // nothing from the stream and leaves an empty segment array.
        final Rectangle2[] segments = (Rectangle2[]) ArrayHelper2.unwrap(ArrayHelper2.createInstance(TypeHelper.getTypeInfo(Rectangle2.class), polyPathRecord.getObjectId()));
        // Filled form stores each value in one byte, otherwise in 16 bits
        if (polyPathRecord.isFilled()) {
            for (int i = 0; i < segments.length; i++) {
                // Masking with 0xFF makes each byte unsigned, so a stored 0xF0 becomes 240 rather
                // than -16; each rectangle takes 4 bytes in this form.
                segments[i].setX(reader.readByte() & 0xFF);
                segments[i].setY(reader.readByte() & 0xFF);
                segments[i].setWidth(reader.readByte() & 0xFF);
                segments[i].setHeight(reader.readByte() & 0xFF);
            }
        } else {
            for (int i = 0; i < segments.length; i++) {
                // Each value is a 16-bit integer here, so each rectangle takes 8 bytes, twice the
                // filled form.
                segments[i].setX(reader.readInt16());
                segments[i].setY(reader.readInt16());
                segments[i].setWidth(reader.readInt16());
                segments[i].setHeight(reader.readInt16());
            }
        }

        polyPathRecord.setSegments(segments);
        // Writing the typed record back into record[0] is how the caller receives the result; the
        // array acts as an in-out slot.
        record[0] = polyPathRecord;
        return true;
    }
}

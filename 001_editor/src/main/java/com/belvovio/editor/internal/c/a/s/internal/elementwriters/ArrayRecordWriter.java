/*
 * Serializes the body of a PolyPathRecord as a flat run of rectangles with four fields each, X, Y,
 * width and height, appended at the stream's current position. The field width is chosen once per
 * record from its filled flag, so every rectangle in one record is written the same way.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.PolyPathRecord;
import com.belvovio.editor.internal.records.RecordSerializer;

public class ArrayRecordWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream s) {
        PolyPathRecord polyPathRecord = (PolyPathRecord) record;
        BinaryWriter writer = new BinaryWriter(s);
        // Filled records narrow each field to a byte, so only the low 8 bits survive; a width of
        // 300 is written as 44.
        if (polyPathRecord.isFilled()) {
            for (Rectangle2 rectangle2 : polyPathRecord.getSegments2()){
                writer.write((byte) rectangle2.getX());
                writer.write((byte) rectangle2.getY());
                writer.write((byte) rectangle2.getWidth());
                writer.write((byte) rectangle2.getHeight());
            }
        } else {
            // Unfilled records narrow each field to a short instead, keeping the low 16 bits of
            // each value.
            for (Rectangle2 rectangle2 : polyPathRecord.getSegments2()){
                writer.write((short) rectangle2.getX());
                writer.write((short) rectangle2.getY());
                writer.write((short) rectangle2.getWidth());
                writer.write((short) rectangle2.getHeight());
            }
        }
    }
}

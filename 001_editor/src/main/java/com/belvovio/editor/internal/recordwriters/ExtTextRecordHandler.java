/*
 * Serializes a StretchDibRecord in fixed order: header, bounds, six signed 32-bit coordinates,
 * then six unsigned offset and size fields. Finally it passes the captured start position and
 * those offsets and sizes to BitmapRecordWriter, which writes the record body from the color space
 * object.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.StretchDibRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.BitmapRecordWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class ExtTextRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        // Taken before the header, so BitmapRecordWriter receives the position of the record's
        // first byte rather than the position where the body begins.
        long startPosition = writer.getOutput().getPosition();
        writeHeader(record, writer);
        StretchDibRecord dibRecord = (StretchDibRecord) record;
        (new BoundsRectWriter()).writeRecord(writer, dibRecord.getBounds());
        writer.writeInt32(dibRecord.getDestX());
        writer.writeInt32(dibRecord.getDestY());
        writer.writeInt32(dibRecord.getSrcX());
        writer.writeInt32(dibRecord.getSrcY());
        writer.writeInt32(dibRecord.getCxSrc());
        writer.writeInt32(dibRecord.getCySrc());
        writer.writeUInt32(dibRecord.getOffsetBmi() & 4294967295L);
        writer.writeUInt32(dibRecord.getSizeBmi() & 4294967295L);
        writer.writeUInt32(dibRecord.getOffsetBits() & 4294967295L);
        writer.writeUInt32(dibRecord.getSizeBits() & 4294967295L);
        writer.writeUInt32(dibRecord.getOffsetPalette() & 4294967295L);
        writer.writeUInt32(dibRecord.getSizePalette() & 4294967295L);
        (new BitmapRecordWriter(startPosition, dibRecord.getSize(), dibRecord.getOffsetBmi(), dibRecord.getSizeBmi(), dibRecord.getOffsetBits(), dibRecord.getSizeBits(), (int) (dibRecord.getOffsetPalette() & 65535L))).writeRecordBody(writer, (CopyableObject) dibRecord.getColorSpace());
        return true;
    }
}

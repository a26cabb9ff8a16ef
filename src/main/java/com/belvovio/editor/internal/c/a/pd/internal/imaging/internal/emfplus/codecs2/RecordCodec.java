/*
 * Reads and writes a ShapeRecord as a fixed run of integers and floats, two points, and then a
 * block of optional parts. The kind value written first also serves as the flags for
 * FlaggedBlockCodec and decides which optional blocks follow the end point; the separate flags
 * field does not.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.ShapeRecord;

public final class RecordCodec {

    private RecordCodec() {
    }

    public static ShapeRecord readRecord(BinaryReader2 reader) {
        ShapeRecord record = new ShapeRecord();
        record.setKind(reader.readInt32());
        record.setFlags(reader.readInt32());
        record.setRadius(reader.readSingle());
        record.setStartIndex(reader.readInt32());
        record.setEndIndex(reader.readInt32());
        record.setSides(reader.readInt32());
        record.setAngle(reader.readSingle());
        record.setScale(reader.readSingle());
        record.setStart(PointCodec.readPoint(reader));
        record.setEnd(PointCodec.readPoint(reader));
        // Kind 1 is followed only by a compressed block, 2 only by a compressed stream, 3 by both,
        // and 0 by nothing more.
        record.setFill(FlaggedBlockCodec.readFlagged(record.getKind(), reader));

        return record;
    }

    public static void writeRecord(ShapeRecord shapeRecord, BinaryWriter writer) {
        writer.writeInt32(shapeRecord.getKind());
        writer.writeInt32(shapeRecord.getFlags());
        writer.writeSingle(shapeRecord.getRadius());
        writer.writeInt32(shapeRecord.getStartIndex());
        writer.writeInt32(shapeRecord.getEndIndex());
        writer.writeInt32(shapeRecord.getSides());
        writer.writeSingle(shapeRecord.getAngle());
        writer.writeSingle(shapeRecord.getScale());
        PointCodec.writePoint(shapeRecord.getStart(), writer);
        PointCodec.writePoint(shapeRecord.getEnd(), writer);
        // The fill goes last, matching its place on read, and kind picks which of its blocks are
        // written.
        FlaggedBlockCodec.writeFlagged(shapeRecord.getFill(), shapeRecord.getKind(), writer);
    }
}

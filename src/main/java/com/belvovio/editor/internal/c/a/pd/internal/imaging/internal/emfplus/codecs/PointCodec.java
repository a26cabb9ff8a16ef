/*
 * Reads and writes a record of three fields: a 32-bit start value, a point handled by
 * PointIntSerializer, and a color handled by ColorIo. readPoint and writePoint visit the same
 * fields in the same order, so a change to one must be mirrored in the other.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ColorIo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.PointIntSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PositionedRecord;

public final class PointCodec {
    private PointCodec() {
    }

    public static PositionedRecord readPoint(BinaryReader2 reader) {
        PositionedRecord coloredPoint = new PositionedRecord();
        coloredPoint.setStart(reader.readInt32());
        coloredPoint.setPosition(PointIntSerializer.readPoint(reader));
        coloredPoint.setEnd(ColorIo.readColor(reader));
        return coloredPoint;
    }

    /**
     * Nothing is written before, between or after the three fields, so the output has exactly the
     * layout that readPoint consumes.
     */
    public static void writePoint(BinaryWriter writer, PositionedRecord record) {
        writer.writeInt(record.getStart());
        PointIntSerializer.writePoint(writer, record.getPosition());
        ColorIo.writeColor(writer, record.getEnd());
    }
}

/*
 * Reads and writes arrow cap data as a fixed sequence: three floats for size and inset, an int
 * fill flag, three ints for start cap, end cap and join, two floats for miter limit and width
 * scale, then two points via PointCodec. Reader and writer use the same field order, so a change
 * to one must be made in both.
 */
package com.belvovio.editor.internal.emfplus.codec;

import com.belvovio.editor.internal.core.graphics.imaging.fileformats.emf.emfplus.objects.EmfPlusCustomLineCapArrowData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class CustomLineCapArrowCodec {

    private CustomLineCapArrowCodec() {
    }

    public static EmfPlusCustomLineCapArrowData readCustomLineCapArrow(BinaryReader ms) {
        EmfPlusCustomLineCapArrowData record = new EmfPlusCustomLineCapArrowData();
        record.setWidth(ms.readFloat());
        record.setHeight(ms.readFloat());
        record.setMiddleInset(ms.readFloat());
        // Any positive int means filled, so zero or a negative value such as -1 reads as false and
        // is written back as 0.
        record.setFillState(ms.readInt() > 0);
        record.setLineStartCap(ms.readInt());
        record.setLineEndCap(ms.readInt());
        record.setLineJoin(ms.readInt());
        record.setLineMiterLimit(ms.readFloat());
        record.setWidthScale(ms.readFloat());
        record.setFillHotSpot(PointCodec.readPoint(ms));
        record.setLineHotSpot(PointCodec.readPoint(ms));

        return record;
    }

    public static void writeCustomLineCapArrow(EmfPlusCustomLineCapArrowData record, BinaryWriter writer) {
        writer.writeFloat(record.getWidth());
        writer.writeFloat(record.getHeight());
        writer.writeFloat(record.getMiddleInset());
        writer.writeInt(record.getFillState() ? 1 : 0);
        writer.writeInt(record.getLineStartCap());
        writer.writeInt(record.getLineEndCap());
        writer.writeInt(record.getLineJoin());
        writer.writeFloat(record.getLineMiterLimit());
        writer.writeFloat(record.getWidthScale());
        PointCodec.writePoint(record.getFillHotSpot(), writer);
        PointCodec.writePoint(record.getLineHotSpot(), writer);
    }
}

/*
 * Reads and writes the body of an arrow-shaped custom line cap as a fixed run of fields. It holds
 * three floats for width, height and middle inset, a fill flag, three int32 codes for start cap,
 * end cap and join, and floats for miter limit and width scale. Two points for the fill and line
 * hot spots come last. The write method emits the fields in exactly the read order, so any new
 * field must go at the same position in both.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusCustomLineCapArrowData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Contains methods to serialize EMF+ CustomLineCapArrowData object from any stream (i.e. network).
 */
public final class CustomLineCapArrowSerializer
{

    /**
     * Reads the custom line cap arrow data.
     * 
     * @param reader The reader.
     * @return EmfPlusCustomLineCapArrowData object.
     */
    public static EmfPlusCustomLineCapArrowData readCustomLineCapArrow(BinaryReader2 reader)
    {
        EmfPlusCustomLineCapArrowData arrowData = new EmfPlusCustomLineCapArrowData();
        arrowData.setWidth(reader.readSingle());
        arrowData.setHeight(reader.readSingle());
        arrowData.setMiddleInset(reader.readSingle());
        // Any positive value counts as filled, and zero or a negative value reads as false. A
        // stored 2 reads as true and is written back as 1.
        arrowData.setFillState(reader.readInt32() > 0);
        arrowData.setLineStartCap(reader.readInt32());
        arrowData.setLineEndCap(reader.readInt32());
        arrowData.setLineJoin(reader.readInt32());
        arrowData.setLineMiterLimit(reader.readSingle());
        arrowData.setWidthScale(reader.readSingle());
        // The two hot spots are PointF values read through PointFCodec after the nine scalar
        // fields.
        arrowData.setFillHotSpot(PointFCodec.readPointF(reader));
        arrowData.setLineHotSpot(PointFCodec.readPointF(reader));

        return arrowData;
    }

    /**
     * Writes the custom line cap arrow data.
     * 
     * @param arrowData The arrow data.
     * @param writer The writer.
     */
    public static void writeCustomLineCapArrow(EmfPlusCustomLineCapArrowData arrowData, BinaryWriter writer)
    {
        writer.writeSingle(arrowData.getWidth());
        writer.writeSingle(arrowData.getHeight());
        writer.writeSingle(arrowData.getMiddleInset());
        // The flag is always written as 1 or 0, whatever value it was read from.
        writer.writeInt32(arrowData.getFillState() ? 1 : 0);
        writer.writeInt32(arrowData.getLineStartCap());
        writer.writeInt32(arrowData.getLineEndCap());
        writer.writeInt32(arrowData.getLineJoin());
        writer.writeSingle(arrowData.getLineMiterLimit());
        writer.writeSingle(arrowData.getWidthScale());
        PointFCodec.writePointF(arrowData.getFillHotSpot(), writer);
        PointFCodec.writePointF(arrowData.getLineHotSpot(), writer);
    }

    /**
     * Private constructor: only static methods are offered.
     */
    private CustomLineCapArrowSerializer()
    {
    }
}

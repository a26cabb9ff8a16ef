/*
 * Reads and writes rectangles as four 32-bit floats, x, y, width and height, sixteen bytes each.
 * It handles one rectangle or a run whose count the caller supplies and which is not written.
 * ObjectCodec uses the single form for the matrix held in a MatrixHolder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;

/**
 * Implements rectanble data serializer for floating point data
 */
public final class RectangleCodec {

    private RectangleCodec() {
    }

    /*
     * Deserializes single rectangle from the buffer
     */
    public static RectangleF2 readRectangle(BinaryReader2 reader) {
        // Java evaluates the four reads left to right, so they fill x, y, width and height in that
        // order.
        return new RectangleF2(
                reader.readSingle(),
                reader.readSingle(),
                reader.readSingle(),
                reader.readSingle());        
    }

    /*
     * Serializes single rectangle to the buffer
     */
    public static void writeRectangle(RectangleF2 value, BinaryWriter writer) {
        writer.writeSingle(value.getX());
        writer.writeSingle(value.getY());
        writer.writeSingle(value.getWidth());
        writer.writeSingle(value.getHeight());
    }

    /*
     * Deserializes rectanble data from the buffer
     */
    public static RectangleF2[] readRectangles(int count, BinaryReader2 reader) {
        // A count of zero or less yields an empty array without reading.
        ObjectList<RectangleF2> areas = new ObjectList<RectangleF2>();
        for (int id = 0; id < count; id++) {
            areas.addItem(new RectangleF2(reader.readSingle(), reader.readSingle(), reader.readSingle(), reader.readSingle()));
        }

        return areas.<RectangleF2>toArray(new RectangleF2[0]);
    }

    /*
     * Serializes rectangle data to the buffer
     */
    public static void writeRectangles(RectangleF2[] areas, BinaryWriter writer) {
        // Each rectangle takes exactly the sixteen bytes that readRectangles consumes per item; no
        // count precedes them.
        for (int id = 0; id < areas.length; id++) {
            writer.writeSingle(areas[id].getX());
            writer.writeSingle(areas[id].getY());
            writer.writeSingle(areas[id].getWidth());
            writer.writeSingle(areas[id].getHeight());
        }
    }

}

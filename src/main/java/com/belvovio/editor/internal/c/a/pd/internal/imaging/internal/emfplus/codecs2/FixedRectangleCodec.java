/*
 * Reads and writes rectangles stored as four signed 16-bit integers in the order x, y, width,
 * height, eight bytes each. It handles either one rectangle or a counted run, and no count is
 * written to the stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Implements rectanble data serializer for fixed point data
 */
public final class FixedRectangleCodec {

    private FixedRectangleCodec() {
    }

    /*
     * Deserializes single rectangle from the buffer
     */
    public static RectangleF2 readFixedRectangle(BinaryReader2 reader) {
        // The four reads run left to right in argument order, which fixes the field order x, y,
        // width, height.
        return new RectangleF2(reader.readInt16(), reader.readInt16(), reader.readInt16(), reader.readInt16());
    }

    /*
     * Serializes single rectangle to the buffer
     */
    public static void writeFixedRectangle(RectangleF2 value, BinaryWriter writer) {
        // The casts narrow each float to a short: fractions are dropped toward zero (3.7 becomes
        // 3), and values outside -32768 to 32767 wrap, so 40000 is written as -25536.
        writer.writeInt16((short) value.getX());
        writer.writeInt16((short) value.getY());
        writer.writeInt16((short) value.getWidth());
        writer.writeInt16((short) value.getHeight());
    }

    /*
     * Deserializes rectanble data from the buffer
     */
    public static RectangleF2[] readFixedRectangles(int count, BinaryReader2 reader) {
        // The caller supplies the count; zero or less yields an empty array.
        ObjectList<RectangleF2> areas = new ObjectList<RectangleF2>();
        for (int id = 0; id < count; id++) {
            areas.addItem(new RectangleF2(reader.readInt16(), reader.readInt16(), reader.readInt16(), reader.readInt16()));
        }

        return areas.<RectangleF2>toArray(new RectangleF2[0]);
    }

    /*
     * Serializes rectangle data to the buffer
     */
    public static void writeFixedRectangles(RectangleF2[] areas, BinaryWriter writer) {
        // No count precedes the rectangles, so the reader must get the number from elsewhere; each
        // field goes through the same narrowing cast as writeFixedRectangle.
        for (RectangleF2 rect : areas) {
            writer.writeInt16((short) rect.getX());
            writer.writeInt16((short) rect.getY());
            writer.writeInt16((short) rect.getWidth());
            writer.writeInt16((short) rect.getHeight());
        }
    }

}

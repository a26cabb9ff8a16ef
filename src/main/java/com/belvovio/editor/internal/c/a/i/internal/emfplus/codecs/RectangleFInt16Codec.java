/*
 * Stores rectangles as four signed 16-bit integers, x, y, width and height, eight bytes each. Read
 * values widen to float, and written floats are narrowed through TypeHelper.toInt16.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * RectangleF Records serialization logic for int16 coordinates
 */
public final class RectangleFInt16Codec {

    private RectangleFInt16Codec() {
    }

    public static RectangleF readInt16RectangleF(BinaryReader2 reader) {
        return new RectangleF(reader.readInt16(), reader.readInt16(), reader.readInt16(), reader.readInt16());
    }

    public static void writeInt16RectangleF(RectangleF rect, BinaryWriter writer) {
        writer.writeInt16(TypeHelper.toInt16(rect.getX(), 13));
        writer.writeInt16(TypeHelper.toInt16(rect.getY(), 13));
        writer.writeInt16(TypeHelper.toInt16(rect.getWidth(), 13));
        writer.writeInt16(TypeHelper.toInt16(rect.getHeight(), 13));
    }

    /**
     * Reads count times eight bytes; count is supplied by the caller, and a negative count throws
     * on allocation.
     */
    public static RectangleF[] readInt16RectangleFArray(int count, BinaryReader2 reader) {
        RectangleF[] result = new RectangleF[count];
        for (int i = 0; i < result.length; i++) {
            result[i] = new RectangleF(reader.readInt16(), reader.readInt16(), reader.readInt16(), reader.readInt16());
        }
        return result;
    }

    public static void writeInt16RectangleFArray(
            RectangleF[] pointFArray,
            BinaryWriter writer) {
        // Repeats the per-rectangle layout of writeInt16RectangleF for each element, with no count
        // prefix.
        for (RectangleF pointF : pointFArray) {
            writer.writeInt16(TypeHelper.toInt16(pointF.getX(), 13));
            writer.writeInt16(TypeHelper.toInt16(pointF.getY(), 13));
            writer.writeInt16(TypeHelper.toInt16(pointF.getWidth(), 13));
            writer.writeInt16(TypeHelper.toInt16(pointF.getHeight(), 13));
        }
    }

}

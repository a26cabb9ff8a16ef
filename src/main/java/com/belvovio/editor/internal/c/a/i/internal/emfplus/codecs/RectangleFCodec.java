/*
 * Reads and writes rectangles as four 32-bit floats in the order x, y, width, height, sixteen
 * bytes each, either singly or in arrays.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * RectangleF Records serialization logic
 */
public final class RectangleFCodec {

    private RectangleFCodec() {
    }

    public static RectangleF readRectangleF(BinaryReader2 reader) {
        return new RectangleF(reader.readFloat(), reader.readFloat(), reader.readFloat(), reader.readFloat());
    }

    public static void writeRectangleF(RectangleF rect, BinaryWriter writer) {
        writer.writeFloat(rect.getX());
        writer.writeFloat(rect.getY());
        writer.writeFloat(rect.getWidth());
        writer.writeFloat(rect.getHeight());
    }

    /**
     * The array length comes from the caller, since nothing in the stream gives it here; a count
     * of 0 reads nothing and a negative count throws on allocation.
     */
    public static RectangleF[] readRectangleFArray(int count, BinaryReader2 reader) {
        RectangleF[] result = new RectangleF[count];
        for (int i = 0; i < result.length; i++) {
            result[i] = new RectangleF(reader.readFloat(), reader.readFloat(), reader.readFloat(), reader.readFloat());
        }
        return result;
    }

    public static void writeRectangleFArray(
            RectangleF[] pointFArray,
            BinaryWriter writer) {
        // The field order must match readRectangleF and readRectangleFArray, or rectangles read
        // back with their values in the wrong fields.
        for (int i = 0; i < pointFArray.length; i++) {
            writer.writeFloat(pointFArray[i].getX());
            writer.writeFloat(pointFArray[i].getY());
            writer.writeFloat(pointFArray[i].getWidth());
            writer.writeFloat(pointFArray[i].getHeight());
        }
    }

}

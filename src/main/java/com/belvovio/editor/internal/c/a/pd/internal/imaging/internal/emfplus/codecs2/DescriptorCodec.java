/*
 * Reads and writes a GraphicsState as a fixed sequence: two 32-bit integers, a rectangle, two
 * IntCodec values, two reserved integers and a brush array. The width read first is also the
 * element count handed to BrushArrayCodec, in both directions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.GraphicsState;

public final class DescriptorCodec {

    private DescriptorCodec() {
    }

    public static GraphicsState readDescriptor(BinaryReader2 reader) {
        GraphicsState descriptor = new GraphicsState();
        descriptor.setWidth(reader.readInt32());
        descriptor.setTop(reader.readInt32());
        descriptor.setMatrix(RectangleCodec.readRectangle(reader));
        descriptor.setLeft(IntCodec.readInt(reader));
        descriptor.setHeight(IntCodec.readInt(reader));

        // skip two unused integers
        reader.readInt32();
        // The reserved integers are dropped on read and written back as zeros, so their original
        // values do not survive a round trip.
        reader.readInt32();

        descriptor.setPage(BrushArrayCodec.readBrushArray(descriptor.getWidth(), reader));

        return descriptor;
    }

    public static void writeDescriptor(GraphicsState descriptor, BinaryWriter writer) {
        writer.writeInt32(descriptor.getWidth());
        writer.writeInt32(descriptor.getTop());
        RectangleCodec.writeRectangle(descriptor.getMatrix(), writer);
        IntCodec.writeInt(descriptor.getLeft(), writer);
        IntCodec.writeInt(descriptor.getHeight(), writer);
        // two unused integers
        writer.writeInt32(0);
        writer.writeInt32(0);

        // getWidth() is the same value written at the start, which the reader reuses as the array
        // count.
        BrushArrayCodec.writeBrushArray(descriptor.getPage(), descriptor.getWidth(), writer);
    }
}

/*
 * Reads and writes the header that comes before a tile list: four 32-bit fields followed by a
 * rectangle handled by RectangleSerializer. Both methods use the same field order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ImageHeader;

public final class FontHeaderCodec {
    private FontHeaderCodec() {
    }

    public static ImageHeader readFontHeader(BinaryReader2 reader) {
        ImageHeader header = new ImageHeader();
        header.setDepth(reader.readInt32());
        header.setPlanes(reader.readInt32());
        // EntryCodec sizes its rectangle array from this count and reads that many rectangles
        // right after the header.
        header.setCount(reader.readInt32());
        header.setStride(reader.readInt32());
        header.setRegion(RectangleSerializer.readRectangle(reader));
        return header;
    }

    public static void writeFontHeader(BinaryWriter writer, ImageHeader header) {
        writer.writeInt(header.getDepth());
        writer.writeInt(header.getPlanes());
        writer.writeInt(header.getCount());
        writer.writeInt(header.getStride());
        RectangleSerializer.writeRectangle(writer, header.getRegion());
    }
}

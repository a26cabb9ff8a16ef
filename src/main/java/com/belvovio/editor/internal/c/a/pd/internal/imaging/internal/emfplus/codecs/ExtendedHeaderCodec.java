/*
 * Reads and writes a fixed image header: two 16-bit version fields, a 32-bit length, twenty
 * single-byte fields and three 32-bit fields, 2+2+4+20+12 = 40 bytes by the read widths.
 * writeExtendedHeader emits the same fields in the same order that readExtendedHeader reads them,
 * so the two must be edited together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ImageHeader2;

public final class ExtendedHeaderCodec {
    private ExtendedHeaderCodec() {
    }

    public static ImageHeader2 readExtendedHeader(BinaryReader2 reader) {
        ImageHeader2 header = new ImageHeader2();
        header.setMajorVersion(reader.readInt16());
        header.setMinorVersion(reader.readInt16());
        header.setLength(reader.readInt32());
        // Twenty consecutive single-byte fields run from color depth through filter, and their
        // order here is the stored order.
        header.setColorDepth(reader.readByte());
        header.setPlaneCount(reader.readByte());
        header.setCompression(reader.readByte());
        header.setAlignment(reader.readByte());
        header.setBitsPerPixel(reader.readByte());
        header.setPitch(reader.readByte());
        header.setOrientation(reader.readByte());
        header.setDither(reader.readByte());
        header.setGamma(reader.readByte());
        header.setInterlace(reader.readByte());
        header.setTransparency(reader.readByte());
        header.setPaletteSize(reader.readByte());
        header.setRedBits(reader.readByte());
        header.setGreenBits(reader.readByte());
        header.setBlueBits(reader.readByte());
        header.setAlphaBits(reader.readByte());
        header.setDepth(reader.readByte());
        header.setRowStride(reader.readByte());
        header.setRowCount(reader.readByte());
        header.setFilter(reader.readByte());
        // The three trailing 32-bit fields start 28 bytes into the header, after 2+2+4 bytes of
        // version and length and the 20 single bytes.
        header.setOffsetX(reader.readInt32());
        header.setOffsetY(reader.readInt32());
        header.setDataSize(reader.readInt32());
        return header;
    }

    public static void writeExtendedHeader(BinaryWriter writer, ImageHeader2 header) {
        // Each write call picks its overload from the getter's type, so the width written for a
        // field follows the type its getter returns. The 16-bit and byte fields depend on this to
        // keep the same layout the reader expects.
        writer.write(header.getMajorVersion());
        writer.write(header.getMinorVersion());
        writer.writeInt(header.getLength());
        writer.write(header.getColorDepth());
        writer.write(header.getPlaneCount());
        writer.write(header.getCompression());
        writer.write(header.getAlignment());
        writer.write(header.getBitsPerPixel());
        writer.write(header.getPitch());
        writer.write(header.getOrientation());
        writer.write(header.getDither());
        writer.write(header.getGamma());
        writer.write(header.getInterlace());
        writer.write(header.getTransparency());
        writer.write(header.getPaletteSize());
        writer.write(header.getRedBits());
        writer.write(header.getGreenBits());
        writer.write(header.getBlueBits());
        writer.write(header.getAlphaBits());
        writer.write(header.getDepth());
        writer.write(header.getRowStride());
        writer.write(header.getRowCount());
        writer.write(header.getFilter());
        writer.writeInt(header.getOffsetX());
        writer.writeInt(header.getOffsetY());
        writer.writeInt(header.getDataSize());
    }
}

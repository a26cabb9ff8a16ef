package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

/**
 * Represents the header structure for a picture, providing methods to read from and write to a binary stream.
 */
final class PictureHeader {

    /**
     * Gets or sets the width of the picture in units.
     */
    int widthUnits;

    /**
     * Gets or sets the height of the picture in units.
     */
    int heightUnits;

    /**
     * Initializes a new instance of the PictureHeader class.
     */
    PictureHeader() {
    }

    /**
     * Initializes a new instance of the PictureHeader class from the specified BinaryReader2.
     *
     * @param reader The BinaryReader2 instance to read the header from.
     */
    PictureHeader(BinaryReader2 reader) throws Exception {
        // The header is a fixed 24 bytes: two bytes, three 16-bit values and four 32-bit values.
        // Only width and height are kept; the rest are read to advance the stream.
        reader.readByte();
        reader.readByte();
        // Masking keeps each dimension in the range 0..65535.
        this.widthUnits = reader.readUInt16() & 0xFFFF;
        this.heightUnits = reader.readUInt16() & 0xFFFF;
        reader.readUInt16();
        reader.readInt32();
        reader.readInt32();
        reader.readInt32();
        reader.readInt32();
    }

    /**
     * Writes the picture header to the specified BinaryWriter.
     *
     * @param writer The BinaryWriter instance to write the header to.
     */
    final void writeHeader(BinaryWriter writer) throws Exception {
        // This writes the same 24-byte layout. The skipped fields are not preserved: the first
        // byte is always 86, the third 16-bit value is -1, and the rest are zero.
        writer.writeByte((byte) 86);
        writer.writeByte((byte) 0);
        // The short casts keep the low 16 bits, so values above 65535 wrap.
        writer.writeInt16((short) this.widthUnits);
        writer.writeInt16((short) this.heightUnits);
        writer.writeInt16((short) -1);
        writer.writeInt32(0);
        writer.writeInt32(0);
        writer.writeInt32(0);
        writer.writeInt32(0);
    }
}

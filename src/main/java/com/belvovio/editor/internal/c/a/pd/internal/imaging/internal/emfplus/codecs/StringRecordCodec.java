/*
 * Reads and writes a text record whose characters and optional 32-bit glyph indices sit outside
 * its fixed fields and are reached through offsets stored in the record. On read, both offsets are
 * added to the base offset given to the constructor. On write, they are computed from the writer's
 * current position. charLength decides both the bytes per character and the text encoding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.PointIntSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.StreamArrayUtils;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ImageInfo;

public class StringRecordCodec {

    /**
     * This is the base stream position from which stored string and glyph offsets are measured on
     * read.
     */
    private final long offset;
    private final int charLength;

    public StringRecordCodec(long offset, int charLength) {
        this.offset = offset;
        // Any other character width throws ArgumentOutOfRangeException, so later code only has to
        // handle 1 and 2.
        if (charLength == 1 || charLength == 2) {
            this.charLength = charLength;
        } else {
            throw new ArgumentOutOfRangeException("stringBufferCharLength");
        }
    }

    public ImageInfo readString(BinaryReader2 reader) {
        ImageInfo record = new ImageInfo();
        record.setMatrix(PointIntSerializer.readPoint(reader));
        record.setWidth(reader.readInt32());
        int pointer = reader.readInt32();
        record.setHeight(reader.readInt32());
        record.setClipRect(RectangleSerializer.readRectangle(reader));
        StreamArrayUtils.skipPadding(reader, 4);
        int glpyhsOffset = reader.readInt32();

        Stream2 stream = reader.getStream();
        // The read jumps away from the fixed fields, so afterwards the stream sits after the last
        // block read, not after the fixed fields.
        stream.seek(offset + pointer, 0);
        byte[] buffer = reader.readByteArray(record.getWidth() * charLength);

        // Bit 0x10 of the height field marks the characters as raw code values rather than text.
        // Each value is one unsigned byte, or two bytes with the high byte first, so bytes 0x01
        // 0x02 give 0x0102.
        if ((record.getHeight() & 0x10) == 0x10) {
            if (charLength == 1) {
                int[] palette = new int[buffer.length];
                record.setPalette(palette);
                for (int i = 0; i < palette.length; i++) {
                    palette[i] = buffer[i] & 0xFF;
                }
            } else {
                int[] palette = new int[record.getWidth()];
                record.setPalette(palette);

                int paletteIndex = 0;
                for (int i = 0; i < buffer.length; i += 2) {
                    palette[paletteIndex++] = (buffer[i + 1] & 0xFF) | ((buffer[i] & 0xFF) << 8);
                }
            }
        } else {
            if (charLength == 1) {
                record.setName(TextEncoding.getSingleByte().decode(buffer, 0, record.getWidth()));
            } else {
                record.setName(TextEncoding.getUnicode().decode(buffer, 0, record.getWidth() << 1));
            }
        }

        // A glyph offset of zero means there is no index block. The seek still happens and leaves
        // the stream at the base offset.
        stream.seek(offset + glpyhsOffset, 0);
        if (glpyhsOffset > 0) {
            // With bit 0x2000 set the block is twice as long, but only width values at 4-byte
            // steps are kept. For width 3 it reads 24 bytes and uses offsets 0, 4 and 8.
            buffer = reader.readByteArray(((record.getHeight() & 0x2000) == 0x2000) ? (record.getWidth() * 4 * 2) : (record.getWidth() * 4));
            int[] indexes = new int[record.getWidth()];
            for (int i = 0; i < indexes.length; i++) {
                indexes[i] = BitConverter2.toInt32Raw(buffer, i << 2);
            }

            record.setIndices(indexes);
        }

        return record;
    }

    public void writeString(BinaryWriter writer, ImageInfo record) {
        // Width is recomputed from the name's length and overwrites any stored value. A null name
        // gives 0 and an empty byte array.
        record.setWidth(record.getName() == null ? 0 : record.getName().length());

        byte[] name = ByteArrayUtil.EMPTY;
        if (record.getWidth() > 0) {
            if (charLength == 1) {
                name = TextEncoding.getSingleByte().encode(record.getName());
            } else {
                name = TextEncoding.getUnicode().encode(record.getName());
            }
        }

        byte[] glpyhs = null;
        int glpyhsSize = 0;
        int[] indexes = record.getIndices();

        // Glyph bytes are built only when indices exist and the size is positive, and each index
        // is written at a 4-byte step.
        glpyhsSize = ((record.getHeight() & 0x2000) == 0x2000) ? (record.getWidth() * 4 * 2) : (record.getWidth() * 4);
        if (indexes != null && indexes.length > 0 && glpyhsSize > 0) {
            glpyhs = new byte[glpyhsSize];
            for (int i = 0; i < indexes.length; i++) {
                BitConverter2.writeInt32(indexes[i], glpyhs, i << 2);
            }
        }

        // The string's position is computed before any field is written. The counted fields add 48
        // bytes to the current position, and then padding to 4 is added, so position 100 gives 148
        // plus padding.
        int placeToWriteString = (int) writer.getStream().getPosition();
        placeToWriteString += 8;
        placeToWriteString += 8;
        placeToWriteString += 4;
        placeToWriteString += 4;
        placeToWriteString += 4;
        placeToWriteString += 16;
        placeToWriteString += 4;
        placeToWriteString += StreamArrayUtils.computePaddingAt(writer, placeToWriteString, 4);

        PointIntSerializer.writePoint(writer, record.getMatrix());//2. Render target offset
        writer.writeInt(record.getWidth());//3.width
        writer.writeInt(placeToWriteString);//4.string offset
        writer.writeInt(record.getHeight());
        RectangleSerializer.writeRectangle(writer, record.getClipRect());//6. Clip rect

        if (glpyhs != null) {
            // The glyph block follows the encoded name plus padding. With charLength 2, a
            // three-character name adds 6 bytes.
            placeToWriteString += name.length;
            placeToWriteString += StreamArrayUtils.computePaddingAt(writer, placeToWriteString, 4);
            writer.writeInt(placeToWriteString);//7. glpyh indexes offset
        } else {
            writer.writeInt(0);
        }

        // These padding writes must produce the same gaps that computePaddingAt predicted, or the
        // stored offsets point at the wrong bytes.
        StreamArrayUtils.writePadding(writer, 4);
        writer.write(name, 0, name.length);

        if (glpyhs != null) {
            StreamArrayUtils.writePadding(writer, 4);
            writer.write(glpyhs, 0, glpyhs.length);
        }
    }
}

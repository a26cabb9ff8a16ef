/*
 * Reads and writes a bitmap info header whose first field is its own size, and computes the
 * palette byte count from the bit depth, compression and colorsUsed. read accepts a 12-byte short
 * form and normalizes it, while write always emits the 40-byte field set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.bitmapio;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class DibHeader {
    /**
     * Starts at 40, so a new instance writes a size that matches the fields it lays out.
     */
    public int headerSize = 40;
    public int width;
    public int height;
    public int planes;
    public int bitCount;
    public long compression;
    public long imageSize;
    public int xPixelsPerMeter;
    public int yPixelsPerMeter;
    public long colorsUsed;
    public long colorsImportant;

    public static final int HEADER_SIZE = 40;

    public void read(BinaryReader2 reader) {
        headerSize = reader.readInt32();
        switch (headerSize) {
            case 12:
                // The short form is recorded as 40 so that a later write, which emits the 40-byte
                // field set, stays consistent; fields the short form lacks keep their current
                // values, which are zero on a new instance.
                headerSize = HEADER_SIZE;
                // The short form stores width and height as 16-bit values.
                width = 0xFFFF & reader.readUInt16();
                height = 0xFFFF & reader.readUInt16();
                planes = reader.readUInt16();
                bitCount = reader.readUInt16();
                break;
            case 40:
            case 56:
            case 108:
            case 124:
            // Every size other than 12 reads the same 40-byte field set; for larger sizes such as
            // 124, the bytes after those fields are left unread in the stream.
            default:
                width = reader.readInt32();
                height = reader.readInt32();
                planes = reader.readUInt16();
                bitCount = reader.readUInt16();
                compression = reader.readUInt32();
                imageSize = reader.readUInt32();

                xPixelsPerMeter = reader.readInt32();
                yPixelsPerMeter = reader.readInt32();
                colorsUsed = reader.readUInt32();
                colorsImportant = reader.readUInt32();

                break;
        }
    }

    public void write(BinaryWriter writer) {
        writer.writeInt32(headerSize);
        writer.writeInt32(width);
        writer.writeInt32(height);
        writer.writeInt16((short) ((short) 0xFFFF & planes));
        writer.writeInt16((short) ((short) 0xFFFF & bitCount));

        writer.writeInt32((int) (0xFFFFFFFFl & compression));
        writer.writeInt32((int) (0xFFFFFFFFl & imageSize));
        writer.writeInt32(xPixelsPerMeter);
        writer.writeInt32(yPixelsPerMeter);
        writer.writeInt32((int) (0xFFFFFFFFl & colorsUsed));
        writer.writeInt32((int) (0xFFFFFFFFl & colorsImportant));
    }

    public int getPaletteSize() {
        // A 32-bit image counts 12 bytes only when compression is 3, and a 24-bit image counts
        // none.
        if ((0xFFFF & bitCount) == 32) {
            if ((0xFFFFFFFFl & compression) == 3) {
                return 12;
            } else {
                return 0;
            }
        } else if ((0xFFFF & bitCount) == 24) {
            return 0;
        } else {
            int count;
            if ((0xFFFFFFFFl & colorsUsed) != 0) {
                count = (int) (0xFFFFFFFFl & colorsUsed);
            } else {
                // When colorsUsed is zero the entry count is 2 to the power of the bit depth: 8
                // bits gives 256 entries at 4 bytes each, or 1024 bytes.
                count = 1 << (0xFFFF & bitCount);
            }
            int size = 4;
            return size * count;
        }
    }
}

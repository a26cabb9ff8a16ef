/*
 * Reads and writes the info header that describes image size, depth, compression and palette use.
 * read accepts either a 12-byte short form with 16-bit fields or the full form, while write always
 * emits the full 40-byte form. getPaletteSize derives the byte length of the color table from the
 * bit count, compression and colors used.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

class BitmapInfoHeader2 {
    int headerSize = 40;
    int width;
    int height;
    int planes;
    int bitCount;
    long compression;
    long imageSize;
    int xPixelsPerMeter;
    int yPixelsPerMeter;
    long colorsUsed;
    long colorsImportant;
    static final int DEFAULT_HEADER_SIZE = 40;

    BitmapInfoHeader2() {
    }

    void read(BinaryReader2 reader) {
        this.headerSize = reader.readInt32();
        switch(this.headerSize) {
            // The short form carries only width, height, planes and bit count as 16-bit values.
            // headerSize is changed to 40 so that a later write produces a consistent full header.
            case 12:
                this.headerSize = 40;
                this.width = reader.readUInt16();
                this.height = reader.readUInt16();
                this.planes = reader.readUInt16();
                this.bitCount = reader.readUInt16();
                break;
            // The size field, width and height (4 bytes each), planes and bit count (2 bytes each)
            // and six 4-byte fields make 40 bytes; any bytes beyond that in a larger header are
            // not read here.
            default:
                this.width = reader.readInt32();
                this.height = reader.readInt32();
                this.planes = reader.readUInt16();
                this.bitCount = reader.readUInt16();
                this.compression = reader.readUInt32();
                this.imageSize = reader.readUInt32();
                this.xPixelsPerMeter = reader.readInt32();
                this.yPixelsPerMeter = reader.readInt32();
                this.colorsUsed = reader.readUInt32();
                this.colorsImportant = reader.readUInt32();
                break;
        }
    }

    void write(BinaryWriter writer) {
        writer.writeInt32(this.headerSize);
        writer.writeInt32(this.width);
        writer.writeInt32(this.height);
        writer.writeInt16((short)this.planes);
        writer.writeInt16((short)this.bitCount);
        writer.writeInt32((int)this.compression);
        writer.writeInt32((int)this.imageSize);
        writer.writeInt32(this.xPixelsPerMeter);
        writer.writeInt32(this.yPixelsPerMeter);
        writer.writeInt32((int)this.colorsUsed);
        writer.writeInt32((int)this.colorsImportant);
    }

    int getPaletteSize() {
        // A 32-bit image has a 12-byte table only when compression is 3, and a 24-bit image has
        // none.
        if (this.bitCount == 32) {
            return this.compression == 3L ? 12 : 0;
        } else if (this.bitCount == 24) {
            return 0;
        } else {
            // Other depths take colorsUsed, or 2 to the power of the bit count when colorsUsed is
            // 0, at 4 bytes per entry: 8 bits with colorsUsed 0 gives 256 * 4 = 1024 bytes.
            int colorCount = this.colorsUsed != 0L ? (int)this.colorsUsed : 1 << this.bitCount;
            return colorCount * 4;
        }
    }
}

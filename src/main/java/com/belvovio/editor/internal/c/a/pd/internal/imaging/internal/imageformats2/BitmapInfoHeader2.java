/*
 * Holds a bitmap info header, reads it in either the 12-byte or the 40-byte layout, and always
 * writes the 40-byte layout. getColorTableSize uses the bit count, compression and colorsUsed
 * fields to give the byte length of the color data that follows the header.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2;

class BitmapInfoHeader2 {
    int headerSize = 40;
    int width;
    int height;
    int planes;
    int bitCount;
    long compression;
    long imageSize;
    int xPelsPerMeter;
    int yPelsPerMeter;
    long colorsUsed;
    long colorsImportant;
    static final int SIZE = 40;

    void read(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2 reader) {
        this.headerSize = reader.readInt32();
        switch( headerSize ) {
            case 12: {
                // A 12-byte header is widened to 40, so a later write emits the full layout, with
                // compression and the other unread fields left at zero on a fresh object.
                this.headerSize = 40;
                this.width = reader.readUInt16();
                this.height = reader.readUInt16();
                this.planes = reader.readUInt16();
                this.bitCount = reader.readUInt16();
            }
            break;
            default: {
                // Any other size is read as the 40-byte layout; bytes of a larger header beyond
                // these fields are not consumed here.
                this.width = reader.readInt32();
                this.height = reader.readInt32();
                this.planes = reader.readUInt16();
                this.bitCount = reader.readUInt16();
                this.compression = reader.readUInt32();
                this.imageSize = reader.readUInt32();
                this.xPelsPerMeter = reader.readInt32();
                this.yPelsPerMeter = reader.readInt32();
                this.colorsUsed = reader.readUInt32();
                this.colorsImportant = reader.readUInt32();
            }
        }
    }

    void write(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter writer) {
        writer.writeInt32( this.headerSize );
        writer.writeInt32( this.width );
        writer.writeInt32( this.height );
        writer.writeInt16( (short) this.planes );
        writer.writeInt16( (short) this.bitCount );
        writer.writeInt32( (int) this.compression );
        writer.writeInt32( (int) this.imageSize );
        writer.writeInt32( this.xPelsPerMeter );
        writer.writeInt32( this.yPelsPerMeter );
        writer.writeInt32( (int) this.colorsUsed );
        writer.writeInt32( (int) this.colorsImportant );
    }

    int getColorTableSize( ) {
        int tableSize;
        if ( this.bitCount == 32 ) {
                    /* Three color masks when bit field compression is used */
            if ( this.compression == 3L ) {
                tableSize = 12;
            } else {
                tableSize = 0;
            }
        } else if ( this.bitCount == 24 ) {
            tableSize = 0;
        } else {
            // With colorsUsed 0 the count is 2 to the power of the bit count: 8 bits give 256
            // entries and 256 * 4 = 1024 bytes, while 1 bit gives 2 * 4 = 8.
            long colorCount = this.colorsUsed == 0 ? 1 << this.bitCount : this.colorsUsed;
            tableSize = (int) colorCount * 4;
        }
        return tableSize;
    }
}

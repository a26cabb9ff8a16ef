/*
 * Holds the 14-byte file header of a bitmap and reads or writes its five fields in order: a 16-bit
 * type, a 32-bit size, two 16-bit reserved values and a 32-bit offset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;

public class BitmapFileHeader {

    int type = 0x4D42;

    /**
     * Unsigned 32-bit values are held in long and unsigned 16-bit values in int so read keeps them
     * non-negative; write casts them back and keeps the low bits.
     */
    long size = 0;

    int reserved1 = 0;

    int reserved2 = 0;

    long offset = 0;

    public static final int SIZE = 14;

    BitmapFileHeader() {
    }

    void read(BinaryReader2 reader) {
        this.type = reader.readUInt16();
        this.size = reader.readUInt32();
        this.reserved1 = reader.readUInt16();
        this.reserved2 = reader.readUInt16();
        this.offset = reader.readUInt32();
    }

    void write(BinaryWriter writer) {
        writer.writeInt16((short) this.type);
        writer.writeInt32((int) this.size);
        writer.writeInt16((short) this.reserved1);
        writer.writeInt16((short) this.reserved2);
        writer.writeInt32((int) this.offset);
    }

}

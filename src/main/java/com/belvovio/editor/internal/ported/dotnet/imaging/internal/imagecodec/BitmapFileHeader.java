/*
 * Reads and writes a fixed 14-byte header through BinaryReader2 and BinaryWriter, always in the
 * same field order. The field sizes of 2, 4, 2, 2 and 4 bytes add up to HEADER_SIZE.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class BitmapFileHeader {
    int signature = 19778;
    /**
     * Unsigned 32-bit values are held in long so that read loses no range; write casts them back
     * to int, keeping the low 32 bits.
     */
    long fileSize = 0L;
    int reserved1 = 0;
    int reserved2 = 0;
    long dataOffset = 0L;
    public static final int HEADER_SIZE = 14;

    BitmapFileHeader() {
    }

    void read(BinaryReader2 reader) {
        this.signature = reader.readUInt16();
        this.fileSize = reader.readUInt32();
        this.reserved1 = reader.readUInt16();
        this.reserved2 = reader.readUInt16();
        this.dataOffset = reader.readUInt32();
    }

    void write(BinaryWriter writer) {
        writer.writeInt16((short)this.signature);
        writer.writeInt32((int)this.fileSize);
        writer.writeInt16((short)this.reserved1);
        writer.writeInt16((short)this.reserved2);
        writer.writeInt32((int)this.dataOffset);
    }
}

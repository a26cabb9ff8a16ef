/*
 * Holds a 14-byte header and reads or writes its five fields in a fixed order of 2, 4, 2, 2 and 4
 * bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.bitmapio;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class BitmapFileHeader {
    public int signature = 0x4D42;
    /**
     * Kept as a long so that the unsigned 32-bit value from readUInt32 stays non-negative.
     */
    public long fileSize = 0;
    public int reserved1 = 0;
    public int reserved2 = 0;
    public long dataOffset = 0;

    public static final int HEADER_SIZE = 14;

    public void read(BinaryReader2 reader) {
        signature = reader.readUInt16();
        fileSize = reader.readUInt32();
        reserved1 = reader.readUInt16();
        reserved2 = reader.readUInt16();
        dataOffset = reader.readUInt32();
    }

    public void write(BinaryWriter writer) {
        // The masks keep only the low 16 or 32 bits, so larger values are truncated rather than
        // rejected.
        writer.writeInt16((short) ((short) 0xFFFF & signature));
        writer.writeInt32((int) (0xFFFFFFFFl & fileSize));
        writer.writeInt16((short) ((short) 0xFFFF & reserved1));
        writer.writeInt16((short) ((short) 0xFFFF & reserved2));
        writer.writeInt32((int) (0xFFFFFFFFl & dataOffset));
    }
}

/*
 * Reads and writes one fixed-layout record in a single field order: int32 version, int32 flags, a
 * 16-bit compressed flag, then int32 sizeX, sizeY and offset. That comes to 22 bytes. The
 * constructor and handle must keep the same order, or records written by one will not read back
 * through the other.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class ChunkHeader implements ThrowingHandler {
    int version;
    private int flags;
    private boolean compressed;
    int sizeX;
    int sizeY;
    private int offset;
    private static boolean debugEnabled = false;

    ChunkHeader() {
    }

    ChunkHeader(BinaryReader2 reader) throws Exception {
        this.version = reader.readInt32();
        this.flags = reader.readInt32();
        // Any nonzero value reads as true, while handle always writes 1, so a stored 2 is written
        // back as 1.
        this.compressed = reader.readUInt16() != 0;
        this.sizeX = reader.readInt32();
        this.sizeY = reader.readInt32();
        this.offset = reader.readInt32();
    }

    @Override
    public final void handle(BinaryWriter data) throws Exception {
        data.writeInt32(this.version);
        data.writeInt32(this.flags);
        data.writeInt16((short)(this.compressed ? 1 : 0));
        data.writeInt32(this.sizeX);
        data.writeInt32(this.sizeY);
        data.writeInt32(this.offset);
    }
}

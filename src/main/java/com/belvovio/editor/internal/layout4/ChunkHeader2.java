/*
 * Holds a chunk header of eight bytes: kind, a flag byte, then three 16-bit values. The reading
 * constructor and writeTo use the same field order, so a header can be written back after it is
 * read.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class ChunkHeader2 {
    int     kind;
    boolean fixed;
    private boolean hasExtra, visible, dirty;
    int     offsetX;
    int     offsetY;
    int     length;

    ChunkHeader2() {
    }

    ChunkHeader2(BinaryReader2 reader) throws Exception {
        // Masking with 255 keeps kind and flags in 0..255 whatever sign the byte has.
        this.kind = reader.readByte() & 255;
        // The four boolean flags are packed into the low bits of one byte.
        int flags = reader.readByte() & 255;
        // Bits above the low four are dropped on read and written back as zero.
        this.fixed = (flags & 1) != 0;
        this.hasExtra = (flags & 2) != 0;
        this.visible = (flags & 4) != 0;
        this.dirty = (flags & 8) != 0;
        this.offsetX = reader.readInt16();
        this.offsetY = reader.readInt16();
        this.length = reader.readInt16();
    }

    final void writeTo(BinaryWriter writer) throws Exception {
        writer.writeByte((byte)this.kind);
        // For example, fixed and visible set with the others clear gives 1 | 4 = 5.
        writer.writeByte((byte)(0 | (this.fixed ? 1 : 0) | (this.hasExtra ? 2 : 0) | (this.visible ? 4 : 0) | (this.dirty ? 8 : 0)));
        // The short casts keep only the low 16 bits, so values outside that range do not survive a
        // write and read.
        writer.writeInt16((short)this.offsetX);
        writer.writeInt16((short)this.offsetY);
        writer.writeInt16((short)this.length);
    }
}

/*
 * Tagged record 0x002C whose body is a 32-bit field and a 16-bit field; reading stores both, but
 * writing always emits 2 and 0xFFFF whatever was read.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

class ProjectCompat extends TaggedRecord {

    private long reserved;
    private int value;

    @Override
    public int getTypeId() {
        return 0x002C;
    }

    @Override
    protected void readBody(BinaryReader2 reader) {
        this.reserved = reader.readUInt32();
        this.value = reader.readUInt16();
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        // The size field is 2, the byte length of the 16-bit value after it.
        writer.writeInt(2L);
        writer.writeShort(0xFFFF);
    }
}

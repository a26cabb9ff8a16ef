/*
 * Tagged record 0x004A with two 32-bit fields; writing emits 4 in place of the first field, then
 * the stored second field.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

class ProjectCookie extends TaggedRecord {

    private long first;
    private long second;

    @Override
    public int getTypeId() {
        return 0x004A;
    }

    @Override
    protected void readBody(BinaryReader2 reader) {
        this.first = reader.readUInt32();
        this.second = reader.readUInt32();
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        // The first field goes out as 4, the byte size of the field after it, not the value read.
        writer.writeInt(4L);
        writer.writeInt((this.second));
    }
}

/*
 * Tagged record 0x0031 whose body is two unsigned 32-bit values, read as a major and a minor
 * version; only the minor one has a getter.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

class ProjectInfoRecord extends TaggedRecord {
    private long majorVersion;
    private long minorVersion;

    @Override
    public int getTypeId() {
        return 0x0031;
    }

    @Override
    protected void readBody(BinaryReader2 reader) {
        majorVersion = reader.readUInt32();
        minorVersion = reader.readUInt32();
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        // The body written is always the two values 4 and 0, eight bytes in all.
        writer.writeInt(4L);
        writer.writeInt(0L);
    }

    public final long getMinorVersion() {
        return minorVersion;
    }
}

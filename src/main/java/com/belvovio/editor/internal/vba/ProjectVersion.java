/*
 * Tagged record 0x0003 carrying the 16-bit code page that ProjectInformation hands to its string
 * records; the 32-bit field before it is stored on read but always written as 2.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

class ProjectVersion extends TaggedRecord {
    private int codePage;
    private long reserved;

    public final int getCodePage() {
        return this.codePage;
    }

    /**
     * ProjectInformation uses this to replace an unsupported code page, and writeBody then emits
     * the new value.
     */
    public final void setCodePage(int value) {
        this.codePage = value;
    }

    @Override
    public int getTypeId() {
        return 0x0003;
    }

    @Override
    protected void readBody(BinaryReader2 reader) {
        this.reserved = reader.readUInt32();
        // The code page is unsigned 16-bit, which is why callers mask it with 0xFFFF.
        this.codePage = reader.readUInt16();
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        writer.writeInt(2L);
        writer.writeShort(0xFFFF & this.codePage);
    }
}

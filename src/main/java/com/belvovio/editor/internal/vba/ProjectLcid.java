/*
 * Tagged record 0x0009 with a size field that must be 4, a 32-bit LCID and a 16-bit compat
 * version; reading rejects any other size with VbaFormatException and writing always emits size 4.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

class ProjectLcid extends TaggedRecord {

    private long lcid;
    private int compatVersion;

    @Override
    public int getTypeId() {
        return 0x0009;
    }

    @Override
    protected void readBody(BinaryReader2 reader) {
        long value = reader.readUInt32();
        if (value != 4) {
            throw new VbaFormatException();
        }

        this.lcid = reader.readUInt32();
        this.compatVersion = reader.readUInt16();
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        writer.writeInt(4L);
        writer.writeInt((this.lcid));
        writer.writeShort(0xFFFF & this.compatVersion);
    }

    /**
     * Only the LCID can be set; compatVersion keeps the value read, or zero for a new record.
     */
    public final void setLcid(long value) {
        this.lcid = value;
    }
}

/*
 * Tagged record 0x000E holding a 32-bit length and that many raw bytes, written back as read.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class ProjectHelpPath extends TaggedRecord {

    private long length;
    private byte[] data;

    @Override
    public int getTypeId() {
        return 0x000E;
    }

    @Override
    protected void readBody(BinaryReader2 reader) {
        this.length = reader.readUInt32();
        this.data = reader.readBytes((int) (this.length));
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        // Writes the stored length rather than data.length, so both fields come only from
        // readBody.
        writer.writeInt(this.length);
        writer.writeBytes(this.data);
    }
}

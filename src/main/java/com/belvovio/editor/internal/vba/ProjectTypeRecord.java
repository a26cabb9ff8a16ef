/*
 * Record whose tag is 0x0021 or 0x0022 and whose body is a 32-bit field that must be zero. The tag
 * read is kept as type and returned by getTypeId, so it is written back as read; isDll is true
 * only for 0x0021.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class ProjectTypeRecord extends TaggedRecord {
    private int type;

    public final boolean isDll() {
        return (0xFFFF & this.type) == 0x0021;
    }

    /**
     * Sets the tag to 0x0021 whatever the argument.
     */
    public final void setDll(boolean value) {
        this.type = 0x0021;
    }

    @Override
    public int getTypeId() {
        return this.type;
    }

    /**
     * Overrides the base read so two tags are accepted; any other tag throws VbaFormatException
     * before the body is read.
     */
    @Override
    void readFrom(BinaryReader2 reader) {
        this.type = reader.readUInt16();
        if (((0xFFFF & this.type) == 0x0021) || ((0xFFFF & this.type) == 0x0022)) {
            this.readBody(reader);
        } else {
            throw new VbaFormatException();
        }
    }

    @Override
    protected void readBody(BinaryReader2 reader) {
        long value = reader.readUInt32();
        if ((value != 0)) {
            throw new VbaFormatException();
        }
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        // Writes the zero that readBody requires.
        writer.writeInt(0L);
    }
}

/*
 * Reads and writes a length-prefixed pair: one byte giving the payload size, then a
 * ShortListOperand and a ShortListRecord.
 */
package com.belvovio.editor.internal.c.a.pd.internal.openxml;

public class CompositeRecord extends BaseXmlWriter {
    private ShortListOperand head = new ShortListOperand();
    private ShortListRecord list = new ShortListRecord();

    public ShortListOperand getHead() {
        return this.head;
    }

    public ShortListRecord getList() {
        return this.list;
    }

    @Override
    protected void emitValue(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 reader) {
        byte len = reader.readByte();
        long pos = reader.getBaseStream().getPosition();
        // A zero length reads neither part and leaves the defaults; otherwise the head is read,
        // and the list follows only if bytes remain within the stated length.
        if ((len & 255) > 0) {
            this.head = new ShortListOperand();
            this.head.writeValue(reader);
        }
        if (reader.getBaseStream().getPosition() - pos < (long) (len & 255)) {
            this.list = new ShortListRecord();
            this.list.writeValue(reader);
        }
    }

    @Override
    protected void emitAttribute(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter writer) {
        // The length byte is written as a placeholder and patched once both parts are written;
        // e.g. parts of 3 and 5 bytes give lastpos - pos = 9 and a stored length of 8, and the
        // cast keeps only the low 8 bits.
        long pos = writer.getBaseStream().getPosition();
        writer.writeByte((byte) 0);
        this.head.writeValue(writer);
        this.list.writeValue(writer);
        long lastpos = writer.getBaseStream().getPosition();
        writer.getBaseStream().setPosition(pos);
        writer.writeByte((byte) ((lastpos - pos) - 1));
        writer.getBaseStream().setPosition(lastpos);
    }
}

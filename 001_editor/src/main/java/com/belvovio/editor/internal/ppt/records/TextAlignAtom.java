package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Eight-byte indexed record of type 4087. It holds a 32-bit value handled by IndexedRecord's
 * setValue and getValue, followed by one alignment byte and three padding bytes.
 */
public class TextAlignAtom extends IndexedRecord {
    private byte alignment;

    public TextAlignAtom(RecordContext owner) {
        super(owner);
        this.getHeader().setRecordType(4087);
    }

    public final byte getAlignment() {
        return this.alignment;
    }

    public final void setAlignment(byte value) {
        this.alignment = value;
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.setValue(reader.readInt32());
        this.alignment = reader.readByte();
        // Padding bytes are skipped on read and written as zero, keeping the body at eight bytes
        // to match getRecordSize.
        reader.readByte();
        reader.readByte();
        reader.readByte();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt(this.getValue());
        writer.writeByte(this.alignment);
        writer.writeByte((byte) 0);
        writer.writeByte((byte) 0);
        writer.writeByte((byte) 0);
    }

    @Override
    public int getRecordSize() {
        return 8;
    }
}

/*
 * Parses and writes a list of ChildRecord entries preceded by a 16-bit count. On read, a byte size
 * set from outside decides where the list ends. Callers must set the size before reading, because
 * emitValue uses its low 16 bits to find the end. The count is stored but never bounds the loop.
 * Both directions keep the record at an even length by adding one padding byte when needed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class CountedEntryList extends BaseXmlWriter {
    /**
     * 2 bytes
     */
    private int attrCount;

    public int getCount() {
        return this.attrCount;
    }

    public void setCount(int value) {
        this.attrCount = value;
    }

    private java.util.List<ChildRecord> attrEntries = new java.util.ArrayList<ChildRecord>();

    public java.util.List<ChildRecord> getEntries() {
        return this.attrEntries;
    }

    public void setEntries(java.util.List<ChildRecord> value) {
        this.attrEntries = value;
    }

    private int attrSize;

    public int getSize() {
        return this.attrSize;
    }

    public void setSize(int value) {
        this.attrSize = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // The end offset is fixed before the count is read, so the size covers the 2-byte count
        // plus the entries. With size 7, the entries fill 5 bytes and one padding byte follows.
        long num = reader.baseStream().getPosition() + (getSize() & 0xFFFF);
        setCount(reader.readUInt16());
        // Entries are read until the position reaches or passes the end. A child that runs past
        // the end is not detected here.
        while (reader.baseStream().getPosition() < num) {
            ChildRecord item = new ChildRecord();
            item.writeValue(reader);
            this.getEntries().add(item);
        }

        // odd sizes are followed by a padding byte
        if ((getSize() & 0xFFFF) % 2 != 0) {
            reader.readByte();
        }

    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        long position = writer.baseStream().getPosition();
        writer.write(getCount());
        for (ChildRecord e : this.getEntries()) {
            e.writeValue(writer);
        }

        // Padding depends on the bytes actually written, count included, not on the stored size,
        // which this method leaves unchanged.
        if ((writer.baseStream().getPosition() - position) % 2 != 0) {
            writer.write((byte) 0);
        }

    }
}

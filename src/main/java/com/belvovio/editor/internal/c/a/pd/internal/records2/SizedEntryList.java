package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Reads child records that fill a byte-counted region, then keeps the region at an even length.
 */
public class SizedEntryList extends BaseXmlWriter {
    private java.util.List<ChildRecord> attrEntries = new java.util.ArrayList<ChildRecord>();

    /**
     * Gets the entries.
     *
     * @return The entries.
     */
    public java.util.List<ChildRecord> getEntries() {
        return this.attrEntries;
    }

    /**
     * Sets the entries.
     *
     * @param value The entries.
     */
    public void setEntries(java.util.List<ChildRecord> value) {
        this.attrEntries = value;
    }

    private int attrByteCount;

    /**
     * Gets the byte count; only the low 16 bits are used.
     *
     * @return The byte count.
     */
    public int getByteCount() {
        return this.attrByteCount;
    }

    /**
     * Sets the byte count.
     *
     * @param value The byte count.
     */
    public void setByteCount(int value) {
        this.attrByteCount = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // Only the low 16 bits of the byte count set the end, so a count of 0x10005 still reads 5
        // bytes. A zero count reads no entries.
        long num = reader.baseStream().getPosition() + (getByteCount() & 0xFFFF);
        // The loop stops once the position reaches or passes the end, so the last child read may
        // run past it.
        while (reader.baseStream().getPosition() < num) {
            ChildRecord item = new ChildRecord();
            item.writeValue(reader);
            this.getEntries().add(item);
        }

        // odd sizes are followed by a padding byte
        if ((getByteCount() & 0xFFFF) % 2 != 0) {
            reader.readByte();
        }
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        long position = writer.baseStream().getPosition();
        for (ChildRecord child : this.getEntries()) {
            child.writeValue(writer);
        }

        // Padding depends on the bytes actually written, not on the stored byte count, which this
        // method does not update.
        if ((writer.baseStream().getPosition() - position) % 2 != 0) {
            writer.write((byte) 0);
        }

    }

}

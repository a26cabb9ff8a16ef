package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Child records in a byte-counted region, padded to an even length. The byte count is not read
 * here and must be set before reading.
 */
public class LengthPrefixedEntries extends BaseXmlWriter {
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
        // The end uses the low 16 bits of the byte count. With a count of 7, seven bytes of
        // entries and then one pad byte are read.
        long num = reader.baseStream().getPosition() + (getByteCount() & 0xFFFF);
        // Entries are appended to the current list, so reading twice into one instance collects
        // both runs.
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

        // An odd number of written bytes gains one trailing zero.
        if ((writer.baseStream().getPosition() - position) % 2 != 0) {
            writer.write((byte) 0);
        }

    }
}

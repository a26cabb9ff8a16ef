/*
 * Wraps a table's bytes with a header whose length is the array length, and patches fields in
 * place through a ByteArrayWriter over that same array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;

class TableWriter {
    public static final int ALIGNMENT = 4;
    public TableHeader header;
    /**
     Data to be written.
     */
    public byte[] data;
    private ByteArrayWriter writer;

    /**
     Creates new instance.

     @param tag  Table tag.
     @param data Original data of the table.
     */
    public TableWriter(String tag, byte[] data) {
        // Checked first because both the header length and the writer dereference data.
        Assert.isTrue(data != null, "Data cannot be null");

        this.header = new TableHeader();
        this.header.tag = tag;
        this.header.length = data.length;

        this.data = data;

        this.writer = new ByteArrayWriter(data);
    }

    /**
     * Each helper seeks to an absolute position before writing, so calls need no particular order.
     */
    protected void writeInt(int position, int value) {
        this.writer.setPosition(position);
        this.writer.writeInt32(value);
    }

    protected void writeLong(int position, long value) {
        this.writer.setPosition(position);
        this.writer.writeUInt32(value);
    }

    protected void writeShort(int position, short value) {
        this.writer.setPosition(position);
        this.writer.writeInt16(value);
    }

    /**
     * Writes through writeUInt16, so only a two-byte field changes.
     */
    protected void writeUnsignedInt(int position, int value) {
        this.writer.setPosition(position);
        this.writer.writeUInt16(value);
    }

    protected void writeByte(int position, byte value) {
        this.writer.setPosition(position);
        this.writer.writeByte(value);
    }
}

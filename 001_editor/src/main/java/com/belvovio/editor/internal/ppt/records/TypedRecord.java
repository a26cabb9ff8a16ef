package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Represents generic record containing a type byte followed by raw data.
 */
public abstract class TypedRecord extends Record {

    private byte type;
    private byte[] data;

    /**
     * Initializes a new instance of the <see cref="TypedRecord"/> class.
     */
    TypedRecord() {
        getHeader().setRecordType(0xF142);
        getHeader().setVersion((byte) 0);
    }

    /**
     * Reads the data.
     *
     * @param reader The binary reader instance.
     */
    @Override
    protected void readData(BinaryReader2 reader) {
        type = reader.readByte();
        data = reader.readBytes(getHeader().getLength() - 1);
    }

    /**
     * Writes the data to binary stream using specified writer.
     *
     * @param writer The binary writer instance.
     */
    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeByte(type);
        writer.writeBytes(data);
    }

    /**
     * Returns the estimated size of entire record in bytes.
     *
     * @return The record size in bytes.
     */
    @Override
    public int getRecordSize() {
        return 1 + data.length;
    }


    /**
     * Decodes string of characters stored in text record data.
     */
    protected abstract void decode();

    /**
     * Gets the type of stored data.
     */
    public final int getType() {
        return type & 0xff;
    }

    protected final void setType(int value) {
        type = (byte) value;
    }

    /**
     * Gets the text record raw data.
     */
    public final byte[] getData() {
        return data;
    }

    protected final void setData(byte[] value) {
        data = value;
    }
}

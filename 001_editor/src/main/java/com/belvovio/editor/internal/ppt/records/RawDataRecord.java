package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Represents a   record that  stores raw data.
 */
public class RawDataRecord extends Record {
    /**
     * Stores the binary content of the record.
     */
    private byte[] data;

    /**
     * Default constructor.
     */
    public RawDataRecord() {
        getHeader().setRecordType(4024);
        // The empty array lets writeData and getRecordSize work before any read.
        data = new byte[0];
    }

    /**
     * Gets binary content of the record.
     *
     * @return the data.
     */
    public final byte[] getData() {
        return data;
    }

    /**
     * Sets binary content of the record.
     *
     * @param value The value.
     */
    public final void setData(byte[] value) {
        // The reference is stored as given. A null value makes getRecordSize throw.
        data = value;
    }

    /**
     * Reads the content of the record from the input stream.
     *
     * @param reader The binary reader.
     */
    @Override
    protected void readData(BinaryReader2 reader) {
        // Exactly the header length is read, so this record always ends where its header says.
        data = reader.readBytes(getHeader().getLength());
    }

    /**
     * Writes the content of the record to the output stream.
     *
     * @param writer The binary writer.
     */
    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeBytes(data);
    }

    /**
     * Returns the size of the record in the memory.
     *
     * @return The size of the record in stream.
     */
    @Override
    public int getRecordSize() {
        // The size always equals the bytes that writeData writes.
        return data.length;
    }
}

package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

//A record that holds a single data byte.
public class SingleByteRecord extends Record {
    /**
     * Data byte.
     */
    private byte value;

    /**
     * Initializes a new instance of the SingleByteRecord class.
     */
    SingleByteRecord() {
        // The data byte is 0 until readData sets it.
        getHeader().setRecordType(1061);
    }

    /**
     * Reads data from the stream.
     *
     * @param reader reader object.
     */
    @Override
    protected void readData(BinaryReader2 reader) {
        value = reader.readByte();
    }

    /**
     * Writes data to the stream...
     *
     * @param writer stream writer.
     */
    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeByte(value);
    }

    /**
     * Returns the size of the PowerPoint binary record.
     * <p>
     * Consists of (1) byte.
     *
     * @return The record size.
     */
    @Override
    public int getRecordSize() {
        // This must stay equal to the one byte that writeData writes.
        return 1;
    }
}

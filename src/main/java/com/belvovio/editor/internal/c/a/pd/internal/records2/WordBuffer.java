package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * A 16-bit count followed by that many 2-byte units of raw data.
 */
public class WordBuffer extends BaseXmlWriter {
    private int attrCount;
    private byte[] attrData;
    /**
     * Gets the count.
     *
     * @return The count.
     */
    public int getCount() {
        return this.attrCount;
    }

    /**
     * Sets the count.
     *
     * @param value The count.
     */
    public void setCount(int value) {
        this.attrCount = value;
    }

    /**
     * Gets the data.
     *
     * @return The data.
     */
    public byte[] getData() {
        return this.attrData;
    }

    /**
     * Sets the data.
     *
     * @param value The data.
     */
    public void setData(byte[] value) {
        this.attrData = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        setCount(BitConverter2.readUInt16(reader));
        // Count 3 reads 6 bytes, and count 0 gives an empty array.
        setData(reader.readBytes(getCount() * 2));
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        BitConverter2.writeUInt16(writer, getCount());
        // The data is written as held and is not checked against the count, so the two must be set
        // together.
        writer.write(getData());
    }
}

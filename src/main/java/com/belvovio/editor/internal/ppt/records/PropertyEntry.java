package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Represents a property entry: a 32-bit value followed by its data.
 */
public class PropertyEntry
{
    private long value;
    private ExtendedProperties data = new ExtendedProperties();

    /**
     * Gets or sets the entry value
     */
    public long getValue()
    {
        return this.value;
    }


    public void setValue(long value)
    {
        this.value = value;
    }

    /**
     * Gets or sets the entry data
     */
    public ExtendedProperties getData()
    {
        return this.data;
    }


    public void setData(ExtendedProperties value)
    {
        this.data = value;
    }

    void read(BinaryReader2 reader)
    {
        this.value = reader.readUInt32();
        // A fresh instance replaces the data, so a reference taken from getData before reading is
        // not updated.
        this.data = new ExtendedProperties();
        this.data.read(reader);
    }

    void write(BinaryWriter writer)
    {
        writer.writeUInt32(this.value);
        this.data.write(writer);
    }

    int getSize()
    {
        // 4 bytes for the 32-bit value written first, then the data's own size.
        return 4 + this.data.getSize();
    }

    boolean sameDataAs(PropertyEntry other)
    {
        // Compares data only; the entry values may differ. other must not be null.
        return this.data.isEqualTo(other.data);
    }
}

/*
 * Writes a 16-byte record of type 16421 with zero flags and one 4-byte data value that holds the
 * given int.
 */
package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.io.IOException;

public class EmfPlusSetValueRecord extends EmfPlusRecord2
{
    private int value;

    public EmfPlusSetValueRecord(int value)
    {
        this.value = value;
    }

    @Override
    public int getRecordType()
    {
        return 16421;
    }

    @Override
    public int getSize()
    {
        return 16;
    }

    @Override
    public int write(EmfWriter writer) throws IOException
    {
        writer.writeShort(16421);
        writer.writeShort(0);
        writer.writeInt(16); // Size of the record
        writer.writeInt(4); // Size of Data in bytes
        // These 4 bytes are the whole data part, matching the data size above and the 12 + 4 total
        // from getSize.
        writer.writeInt(value);
        return 16;
    }
}

/*
 * Writes a 16-byte record of type 16422, laid out like the 16421 record: zero flags and the given
 * int as its only 4-byte data value.
 */
package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.io.IOException;

public class EmfPlusSetValueRecordB extends EmfPlusRecord2
{
    private int value;

    public EmfPlusSetValueRecordB(int value)
    {
        this.value = value;
    }

    @Override
    public int getRecordType()
    {
        return 16422;
    }

    @Override
    public int getSize()
    {
        return 16;
    }

    @Override
    public int write(EmfWriter writer) throws IOException
    {
        writer.writeShort(16422);
        writer.writeShort(0); // Flags
        writer.writeInt(16); // Size of the record
        writer.writeInt(4); // Size of Data in bytes
        // The 12 header bytes plus this value give the 16 returned by getSize.
        writer.writeInt(value);
        return 16;
    }
}

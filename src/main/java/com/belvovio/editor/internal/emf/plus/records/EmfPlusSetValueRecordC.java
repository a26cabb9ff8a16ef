/*
 * Writes a 12-byte record of type 16415 with no data, placing the given int directly in the 16-bit
 * flags field.
 */
package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.io.IOException;

public class EmfPlusSetValueRecordC extends EmfPlusRecord2
{
    private int value;

    public EmfPlusSetValueRecordC(int value)
    {
        this.value = value;
    }

    @Override
    public int getRecordType()
    {
        return 16415;
    }

    @Override
    public int getSize()
    {
        return 12;
    }

    @Override
    public int write(EmfWriter writer) throws IOException
    {
        writer.writeShort(16415);
        // Because the value rides in the flags, the data size stays 0 and the record size stays
        // 12, unlike the 16-byte value records.
        writer.writeShort(value);
        writer.writeInt(12); // Size of the record
        writer.writeInt(0); // Size of Data in bytes
        return 12;
    }
}

/*
 * Writes a 12-byte record of type 16435 with no data, whose flags field packs a property code
 * together with a value.
 */
package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.io.IOException;

public class EmfPlusSetPackedRecord extends EmfPlusRecord2
{
    private int packed;

    public EmfPlusSetPackedRecord(int setProperty, int value)
    {
        // The property sits above the low 8 bits, so property 3 and value 5 give 0x0305. value
        // must stay within 0 to 255, or it overlaps the property bits.
        packed = setProperty << 8 | value;
    }

    @Override
    public int getRecordType()
    {
        return 16435;
    }

    @Override
    public int getSize()
    {
        return 12;
    }

    @Override
    public int write(EmfWriter writer) throws IOException
    {
        writer.writeShort(16435);
        writer.writeShort(packed);
        writer.writeInt(12); // Size of the record
        writer.writeInt(0); // Size of Data in bytes
        return 12;
    }
}

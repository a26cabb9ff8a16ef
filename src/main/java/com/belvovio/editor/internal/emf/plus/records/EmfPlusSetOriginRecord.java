/*
 * Writes a 16-byte record of type 16404 that carries x in the flags field and y as its only 4-byte
 * data value.
 */
package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.io.IOException;

public class EmfPlusSetOriginRecord extends EmfPlusRecord2
{
    int m_X, m_Y;

    public EmfPlusSetOriginRecord(int x, int y)
    {
        m_X = x;
        m_Y = y;
    }

    @Override
    public int getRecordType()
    {
        return 16404;
    }

    @Override
    public int getSize()
    {
        return 16;
    }

    @Override
    public int write(EmfWriter writer) throws IOException
    {
        writer.writeShort(16404);
        // x goes into the 16-bit flags field, not the data, so only y counts toward the 4 declared
        // data bytes.
        writer.writeShort(m_X);
        writer.writeInt(16); // Size of the record
        writer.writeInt(4); // Size of Data in bytes
        writer.writeInt(m_Y);
        return 16;
    }
}

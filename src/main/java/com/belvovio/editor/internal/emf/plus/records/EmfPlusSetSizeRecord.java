/*
 * Writes a 16-byte record of type 16405 that holds width in the flags field and height as its
 * single 4-byte data value.
 */
package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.io.IOException;

public class EmfPlusSetSizeRecord extends EmfPlusRecord2
{
    int m_Width, m_Height;

    public EmfPlusSetSizeRecord(int width, int height)
    {
        m_Width = width;
        m_Height = height;
    }

    @Override
    public int getRecordType()
    {
        return 16405;
    }

    @Override
    public int getSize()
    {
        return 16;
    }

    @Override
    public int write(EmfWriter writer) throws IOException
    {
        writer.writeShort(16405);
        // Width rides in the 16-bit flags field, so only height counts toward the declared 4 data
        // bytes and the total of 16.
        writer.writeShort(m_Width);
        writer.writeInt(16); // Size of the record
        writer.writeInt(4); // Size of Data in bytes
        writer.writeInt(m_Height);
        return 16;
    }
}

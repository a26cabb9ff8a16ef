package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.io.IOException;

/**
 * 28-byte record: a 12-byte header with flags 1, then version, an int 1 and the two resolutions.
 */
public class EmfPlusHeaderRecord extends EmfPlusRecord2
{
    private int dpiX, dpiY;

    /**
     * Header record.
     * By default creates a header with 96 dpi resolution
     */
    public EmfPlusHeaderRecord()
    {
        this(96, 96);
    }

    /**
     * Header record.
     * @param dpiX Horizontal resolution
     * @param dpiY Vertical resolution
     */
    public EmfPlusHeaderRecord(int dpiX, int dpiY)
    {
        this.dpiX = dpiX;
        this.dpiY = dpiY;
    }

    @Override
    public int getRecordType()
    {
        return 16385;
    }

    @Override
    public int getSize()
    {
        return 28;
    }

    @Override
    public int write(EmfWriter writer) throws IOException
    {
        writer.writeShort(16385);
        writer.writeShort(1); // flags
        writer.writeInt(28); // Size of the record
        // Four ints follow: version, 1, dpiX and dpiY.
        writer.writeInt(16); // Size of Data in bytes

        writer.writeInt(0xDBC01002); // version
        writer.writeInt(1);

        writer.writeInt(dpiX);
        writer.writeInt(dpiY);

        return 28;
    }
}

/*
 * Type 23 record whose whole payload is a BitmapHeader. read builds a new header and lets it parse
 * itself, and getDataLength and write both delegate to that header, so read must run before either
 * of them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp.BitmapHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

import java.io.IOException;

public final class NestedRecord extends Record
{
    /**
     * Created fresh by each call to read; it stays null until the first call.
     */
    BitmapHeader header;

    @Override
    public void read(byte[] data, int offset, int length) throws ImageFormatException, IOException
    {
        header = new BitmapHeader();
        // readHeader returns the bytes it used; the sum is stored in offset but nothing after this
        // line reads it.
        offset += header.readHeader(data, offset);
    }

    @Override
    public int getType()
    {
        return 23;
    }

    @Override
    public int getDataLength()
    {
        // The size comes from the parsed header instead of a constant, so it can vary from one
        // record to another.
        return header.getHeaderSize();
    }

    @Override
    public int write(byte[] data, int offset)
    {
        // Returns whatever writeHeader returns as the new offset.
        return header.writeHeader(data, offset);
    }
}

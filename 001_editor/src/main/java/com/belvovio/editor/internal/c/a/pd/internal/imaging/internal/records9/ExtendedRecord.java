/*
 * Reads and writes a record body made of a rectangle, a 4-byte length and a RectRegion payload.
 * read takes the rectangle from the first 16 bytes, skips the stored length and lets the payload
 * parse itself. write emits the rectangle, then the payload's current size, then the payload, and
 * returns the payload's end offset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.RectRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

import java.awt.Rectangle;
import java.io.IOException;

public abstract class ExtendedRecord extends Record
{
    Rectangle bounds;

    public RectRegion payload;

    @Override
    public void read(byte[] data, int offset, int br) throws ImageFormatException, IOException
    {
        this.bounds = BinaryIO.readRectangle(data, offset);
        offset += 16;
        offset += 4; // size of the region
        this.payload = new RectRegion();
        this.payload.readRegion(data, offset);
    }

    @Override
    public int getSize()
    {
        // For example, a payload reporting 32 bytes gives 16 + 4 + 32 = 52.
        return 16 + 4 + this.payload.getSize();
    }

    @Override
   public int write(byte[] data, int offset)
    {
        BinaryIO.writeRectangle(data, offset, this.bounds);
        offset += 16;
        BinaryIO.writeInt32(data, offset, this.payload.getSize());
        offset += 4;
        return this.payload.writeRegion(data, offset);
    }
}

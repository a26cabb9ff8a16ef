/*
 * Shared base for records whose whole payload is one 4-byte color that BinaryIO reads and writes.
 * Subclasses supply the type code and whatever playback uses the color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.awt.Color;
import java.io.IOException;

abstract class AbstractColorRecord extends Record
{
    /**
     * Set by read; it stays null until then, and write passes it to BinaryIO.writeColor as it is.
     */
    Color color;

    @Override
    public void read(byte[] data, int offset, int length) throws ImageFormatException, IOException
    {
        color = BinaryIO.readColor(data, offset);
    }

    @Override
    public int getDataLength()
    {
        return 4;
    }

    @Override
    public int write(byte[] data, int offset)
    {
        BinaryIO.writeColor(data, offset, color);
        offset += 4;
        // The offset just past the 4-byte color, matching getDataLength.
        return offset;
    }
}

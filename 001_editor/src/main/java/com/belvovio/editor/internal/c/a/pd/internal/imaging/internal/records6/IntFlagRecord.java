/*
 * Holds a type 48 record made of a single int, read and written at the given offset through
 * BinaryIO; it adds no playback of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records6;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.io.IOException;

public final class IntFlagRecord extends Record
{
    /**
     * The only payload; read sets it from the first 4 bytes and ignores the length argument.
     */
    int value;

    @Override
    public void read(byte[] data, int offset, int length) throws ImageFormatException, IOException
    {
        value = BinaryIO.readInt(data, offset);
    }

    @Override
    public int getType()
    {
        return 48;
    }

    @Override
    public int getDataLength()
    {
        return 4;
    }

    @Override
    public int write(byte[] data, int offset)
    {
        BinaryIO.writeInt(data, offset, value);
        offset += 4;
        // The returned offset is 4 past the start, matching getDataLength, so callers can chain
        // writes.
        return offset;
    }
}

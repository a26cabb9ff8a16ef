/*
 * Reads and writes a type 51 record that holds two ints in a fixed order, first then second, 8
 * bytes in total, with no playback of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records6;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.io.IOException;

/**
 * Record with two integer parameters.
 */
public final class IntPairRecord extends Record
{
    int first;
    int second;

    @Override
    public void read(byte[] data, int offset, int length) throws ImageFormatException, IOException
    {
        // The two ints sit back to back, so the second one is read 4 bytes after the first; read
        // and write must keep the same order.
        first = BinaryIO.readInt(data, offset);
        offset += 4;
        second = BinaryIO.readInt(data, offset);
    }

    @Override
    public int getType()
    {
        return 51;
    }

    @Override
    public int getDataLength()
    {
        return 8;
    }

    @Override
    public int write(byte[] data, int offset)
    {
        BinaryIO.writeInt(data, offset, first);
        offset += 4;
        BinaryIO.writeInt(data, offset, second);
        offset += 4;
        // The offset just past both ints, the starting offset plus 8.
        return offset;
    }
}

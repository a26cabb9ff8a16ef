/*
 * Shared base for records holding a rectangle as four ints, left, top, right, bottom, in 16 bytes.
 * read and write use the same order through BinaryIO, and subclasses add only a type code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.io.IOException;

abstract class RectRecord extends Record
{
    /**
     * Edges are stored as read; nothing checks that left is at most right or that top is at most
     * bottom.
     */
    int left;
    int top;
    int right;
    int bottom;

    @Override
    public void read(byte[] data, int offset, int length) throws ImageFormatException, IOException
    {
        left = BinaryIO.readInt(data, offset);
        offset += 4;
        top = BinaryIO.readInt(data, offset);
        offset += 4;
        right = BinaryIO.readInt(data, offset);
        offset += 4;
        bottom = BinaryIO.readInt(data, offset);
        // The final increment has no effect on the caller, since offset is a local copy.
        offset += 4;
    }

    @Override
    public int getDataLength()
    {
        // Four ints at 4 bytes each; this must match the four writes below.
        return 16;
    }

    @Override
    public int write(byte[] data, int offset)
    {
        BinaryIO.writeInt(data, offset, left);
        offset += 4;
        BinaryIO.writeInt(data, offset, top);
        offset += 4;
        BinaryIO.writeInt(data, offset, right);
        offset += 4;
        BinaryIO.writeInt(data, offset, bottom);
        offset += 4;
        // The offset just past the rectangle, the starting offset plus 16.
        return offset;
    }
}

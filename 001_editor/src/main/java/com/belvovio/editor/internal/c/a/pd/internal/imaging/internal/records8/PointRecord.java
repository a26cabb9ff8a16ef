/*
 * Base for records whose payload is one point, stored as two shorts with Y before X and written
 * back in the same order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import java.awt.Point;
import java.io.IOException;

public abstract class PointRecord extends AbstractRecord
{
    protected Point point;

    protected PointRecord()
    {
    }

    public PointRecord(int x, int y)
    {
        point = new Point(x, y);
    }

    @Override
    public void read(byte[] data, int cursor, int size) throws ImageFormatException, IOException
    {
        // Y sits at the cursor and X two bytes later; both are read as shorts and widened.
        short y = BinaryIO.readShort(data, cursor);
        short x = BinaryIO.readShort(data, cursor + 2);
        point = new Point(x, y);
    }

    @Override
    public int getSize()
    {
        return 4;
    }

    @Override
    public int write(byte[] data, int cursor)
    {
        // Coordinates are cast to short, so values outside the 16-bit range wrap.
        BinaryIO.writeShort(data, cursor, (short)point.y);
        cursor += 2;
        BinaryIO.writeShort(data, cursor, (short)point.x);
        cursor += 2;

        return cursor;
    }
}

/*
 * Base for records whose payload is one rectangle of four shorts, which read turns into an AWT
 * Rectangle and write emits through BinaryIO.writeRectangle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import java.awt.Rectangle;
import java.io.IOException;

/// <summary>
/// Defines a rectangle record.
/// </summary>
public abstract class RectangleRecord extends AbstractRecord
{
    protected Rectangle bounds;

    protected RectangleRecord()
    {
    }

    public RectangleRecord(Rectangle bounds)
    {
        this.bounds = bounds;
    }

    @Override
    public void read(byte[] data, int cursor, int size) throws ImageFormatException, IOException
    {
        int right = BinaryIO.readShort(data, cursor + 6);
        int bottom = BinaryIO.readShort(data, cursor + 4);
        int left = BinaryIO.readShort(data, cursor + 2);
        int top = BinaryIO.readShort(data, cursor);

        // x is the short at +6, y is the smaller of the shorts at 0 and +4, width is the short at
        // +2 minus the one at +6, and height is the absolute difference of the y pair; e.g. 10,
        // 50, 40, 20 gives x 20, y 10, width 30, height 30.
        this.bounds = new Rectangle(right, bottom < top ? bottom : top, left - right, bottom < top ? top - bottom : bottom - top);
    }

    @Override
    public int getSize()
    {
        return 8;
    }

    @Override
    public int write(byte[] data, int cursor)
    {
        BinaryIO.writeRectangle(data, cursor, this.bounds);
        // Always advances 8 bytes, matching getSize.
        return cursor + 8;
    }
}

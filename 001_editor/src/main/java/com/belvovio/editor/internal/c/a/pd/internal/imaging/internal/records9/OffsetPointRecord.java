/*
 * Record body holding a single Point stored in 8 bytes. read decodes it at offset through
 * BinaryIO, and write encodes the current point. setPoint replaces the point before writing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

import java.awt.Point;
import java.io.IOException;

public abstract class OffsetPointRecord extends Record
{
    protected Point point;

    @Override
    public void read(byte[] data, int offset, int br)
        throws ImageFormatException, IOException
    {
            this.point = BinaryIO.readPoint(data, offset);
    }

    @Override
    public int getSize() {
        return 8;
    }

    @Override
    public int write(byte[] data, int offset)
    {
        BinaryIO.writePoint(data, offset, this.point);
        // For example, writing at offset 40 returns 48, just past the point.
        return offset + 8;
    }

    public void setPoint(Point point)
    {
        this.point = point;
    }
}

/*
 * Base for records holding a bounding rectangle and a counted list of points stored in 4 bytes
 * each, read through readPointShort into points.
 */
package com.belvovio.editor.internal.metafile.records4;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;

public abstract class ShortPointsRecord extends BaseRecord
{
    Rectangle bounds;
    Point[] points;

    @Override
    public void read(byte[] data, int offset, int len) throws RenderException, IOException
    {
        this.bounds = ByteUtils.readRectangle(data, offset);
        offset += 16;
        int num = ByteUtils.readInt(data, offset);
        offset += 4;
        // The count must fit in the bytes after the 20-byte header at 4 bytes per point, e.g. len
        // 32 allows at most three points.
        if ((num * 4) > (len - 16 - 4))
        {
            throw new IOException("Error reading points");
        }
        this.points = new Point[num];
        for (int i = 0; i < num; i++)
        {
            this.points[i] = ByteUtils.readPointShort(data, offset);
            offset += 4;
        }
    }
}

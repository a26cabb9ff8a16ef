/*
 * Record type 56 that reads a bounding rectangle, a point count, that many 8-byte points and then
 * one type byte per point into the fields of its parent path record.
 */
package com.belvovio.editor.internal.metafile.records4;

import java.awt.Point;
import java.io.IOException;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;

public final class PointListRecord extends PathRecord
{
    @Override
    public void read(byte[] data, int offset, int len) throws RenderException, IOException
    {
        this.bounds = ByteUtils.readRectangle(data, offset);
        offset += 16;
        int count = ByteUtils.readInt(data, offset);
        offset += 4;
        this.pointTypes = new byte[count];
        this.points = new Point[count];
        for (int i = 0; i < count; i++)
        {
            this.points[i] = ByteUtils.readPoint(data, offset);
            offset += 8;
        }
        // The type bytes follow the whole point array rather than being interleaved with it, so
        // this loop starts at offset 20 + 8 * count from the record start.
        for (int i = 0 ; i < count; i++)
        {
            this.pointTypes[i]= data[offset];
            offset++;
        }
    }

    @Override
    public int getRecordType()
    { 
        return 56; 
    }
}

/*
 * Reads a record with a two-byte operation code, a rectangle, a point and bitmap rows. It then
 * draws the bitmap with drawRasterOp at the point, using the rectangle's size, before calling the
 * base execute.
 */
package com.belvovio.editor.internal.c.a.s.internal.bitmaprecords;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

import com.belvovio.editor.internal.c.a.s.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;

public final class PointRectDrawRecord extends RecordBase
{
    Point m_sourcePoint;
    Rectangle m_sourceRectangle;
    int index;
    BmpImage2 m_ysBitmap;

    @Override
    public void read(byte[] data, int offset, int count)
            throws RenderException, IOException
    {
        // Unlike the sibling records, the code here is two bytes, so the rectangle starts at
        // offset+2.
        index = ByteUtils.readShort(data, offset);
        offset += 2;

        // This layout stores y before x and height before width, unlike the fully reversed layout
        // in DualRectRecord.
        int x = ByteUtils.readShort(data, offset + 2);
        int y = ByteUtils.readShort(data, offset);
        int width = ByteUtils.readShort(data, offset + 6);
        int height = ByteUtils.readShort(data, offset + 4);
        offset += 8;
        m_sourceRectangle = new Rectangle(x, y, width, height);

         x = ByteUtils.readShort(data, offset + 2);
         y = ByteUtils.readShort(data, offset);
        offset += 4;
        m_sourcePoint = new Point(x, y);

        m_ysBitmap = new BmpImage2();
        m_ysBitmap.readRows(data, offset, count);
    }

    @Override
    public int getRecordType()
    {
        return 0x922;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int count)
            throws RenderException
    {
        // The first rectangle takes its position from the point and its size from the source
        // rectangle, so point (10,20) with a 30x40 rectangle gives (10,20,30,40).
        renderer.drawRasterOp(index, m_ysBitmap.getImage(), new Rectangle(m_sourcePoint.x, m_sourcePoint.y,
                m_sourceRectangle.width, m_sourceRectangle.height), m_sourceRectangle);
        super.execute(renderer, metafile, count);
    }
}

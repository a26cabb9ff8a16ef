/*
 * Parses a record of an operation code, six short coordinates and DIB bytes. It replays the record
 * by drawing the DIB with drawRasterOp into a rectangle placed at the read point, then calling the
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

public final class PointRectRecord extends RecordBase
{
    Point m_sourcePoint;
    Rectangle srcRect;
    BmpImage2 m_ysBitmap;
    int index;

    @Override
    public void read(byte[] data, int offset, int inclusiveEnd)
            throws RenderException, IOException
    {
        index = ByteUtils.readInt(data, offset);
        offset += 4;

        short top = ByteUtils.readShort(data, offset);
        offset += 2;
        short left = ByteUtils.readShort(data, offset);
        offset += 2;

        // When inclusiveEnd is exactly 18, two bytes are skipped here, so bottom and every later
        // field are read two bytes further on.
        if (inclusiveEnd == 18) {
            offset += 2;
        }

        short bottom = ByteUtils.readShort(data, offset);
        offset += 2;
        short right = ByteUtils.readShort(data, offset);
        offset += 2;

        short srcTop = ByteUtils.readShort(data, offset);
        offset += 2;

        short sourceLeft = ByteUtils.readShort(data, offset);
        offset += 2;
        // right and bottom go straight into the width and height slots, so srcRect's size is those
        // two values as read.
        srcRect = new Rectangle(left, top, right, bottom);
        m_sourcePoint = new Point(sourceLeft, srcTop);

        m_ysBitmap = new BmpImage2();
        m_ysBitmap.setDibData(data, offset, inclusiveEnd-offset, false);
    }

    @Override
    public int getRecordType()
    {
        return 0x940;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int count)
            throws RenderException
    {
        Rectangle rect = new Rectangle(m_sourcePoint, this.srcRect.getSize());
        // Negative sizes are flipped so the rectangle covers the same span with a positive size:
        // point (5,50) with size (20,-10) becomes (5,40,20,10).
        if (rect.height < 0) {
            rect.height = -rect.height;
            rect.y -= rect.height;
        }

        if (rect.width < 0) {
            rect.width = -rect.width;
            rect.x -= rect.width;
        }
        renderer.drawRasterOp(index, m_ysBitmap.getImage(), rect, srcRect);
        super.execute(renderer, metafile, count);
    }
}

/*
 * Parses and replays a record carrying a raster-operation code, a short value, two rectangles and
 * DIB bytes, drawing the DIB through drawRasterOp and then running the base execute. Its second
 * constructor builds a record in code with a fixed operation code instead of parsing one.
 */
package com.belvovio.editor.internal.c.a.s.internal.bitmaprecords;

import java.awt.Rectangle;
import java.io.IOException;

import com.belvovio.editor.internal.c.a.s.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;

public final class ExtRectRecord extends RecordBase
{
    int index;
    short m_marginWidth;
    Rectangle destRect;
    Rectangle srcRect;
    BmpImage2 payload;

    public ExtRectRecord()
    {
    }

    public ExtRectRecord(BmpImage2 bitmap, Rectangle destRect, Rectangle srcRect)
    {
        index = 0xCC0020;
        payload = bitmap;
        this.destRect = destRect;
        this.srcRect = srcRect;
    }

    @Override
    public void read(byte[] data, int offset, int inclusiveEnd)
            throws RenderException, IOException
    {
        index = ByteUtils.readInt(data, offset);
        offset += 4;

        // Two extra bytes sit between the code and the first rectangle, so both rectangles start
        // two bytes later than in DualRectRecord.
        m_marginWidth = ByteUtils.readShort(data, offset);
        offset += 2;

        int x = ByteUtils.readShort(data, offset + 6);
        int y = ByteUtils.readShort(data, offset + 4);
        int width = ByteUtils.readShort(data, offset + 2);
        int height = ByteUtils.readShort(data, offset);
        offset += 8;
        destRect = new Rectangle(x, y, width, height);

         x = ByteUtils.readShort(data, offset + 6);
         y = ByteUtils.readShort(data, offset + 4);
         width = ByteUtils.readShort(data, offset + 2);
         height = ByteUtils.readShort(data, offset);
        offset += 8;
        srcRect = new Rectangle(x, y, width, height);



        payload = new BmpImage2();
        // The DIB length is inclusiveEnd minus the offset reached after the 22 header bytes (4 + 2
        // + 8 + 8).
        payload.setDibData(data, offset, inclusiveEnd-offset, false);
    }

    @Override
    public int getRecordType()
    {
        return 0xF43;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int count)
            throws RenderException
    {
        // As in the other records here, the rectangle read second (srcRect) is passed before the
        // one read first (destRect).
        renderer.drawRasterOp(index, payload.getImage(), srcRect, destRect);
        super.execute(renderer, metafile, count);
    }
}

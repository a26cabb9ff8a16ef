/*
 * Reads a record holding a raster-operation code, two rectangles and bitmap rows, then replays it
 * by handing the bitmap and both rectangles to the renderer's drawRasterOp before the base class's
 * execute runs. read must be called before execute, since execute uses only the fields read sets.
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

public final class DualRectRecord extends RecordBase
{
    int index;
    Rectangle m_sourceRect;
    Rectangle destRect;
    BmpImage2 m_ysBitmap;

    @Override
    public void read(byte[] data, int offset, int inclusiveEnd)
            throws RenderException, IOException
    {
        index = ByteUtils.readInt(data, offset);
        offset += 4;

        // Each rectangle is eight bytes stored in reverse: height at +0, width at +2, y at +4 and
        // x at +6. From a record start of 0, the index spans bytes 0-3, this rectangle 4-11, the
        // second one 12-19, and the rows start at 20.
        int x = ByteUtils.readShort(data, offset + 6);
        int y = ByteUtils.readShort(data, offset + 4);
        int width = ByteUtils.readShort(data, offset + 2);
        int height = ByteUtils.readShort(data, offset);
        offset += 8;
        m_sourceRect = new Rectangle(x, y, width, height);

         x = ByteUtils.readShort(data, offset + 6);
         y = ByteUtils.readShort(data, offset + 4);
         width = ByteUtils.readShort(data, offset + 2);
         height = ByteUtils.readShort(data, offset);
        offset += 8;
        destRect = new Rectangle(x, y, width, height);

        m_ysBitmap = new BmpImage2();
        m_ysBitmap.readRows(data, offset, inclusiveEnd);
    }

    @Override
    public int getRecordType()
    {
        return 0xB23;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int count)
            throws RenderException
    {
        renderer.drawRasterOp(index, m_ysBitmap.getImage(), destRect, m_sourceRect);
        super.execute(renderer, metafile, count);
    }
}

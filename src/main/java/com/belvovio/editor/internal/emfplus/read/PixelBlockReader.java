/*
 * Gathers pixel bytes that arrive in chunks across calls and, once the buffer reports it is
 * complete, parses them into packed row data. The constructor's data is the record under
 * construction: null starts a new one with a buffer of height bytes. Each call appends width
 * bytes. The Placement header gives the row layout that readPixels applies to the complete buffer.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.layout3.ByteBuffer2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.ByteSegment;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Placement;
import com.belvovio.editor.internal.graphics.internal.metafile.MetafileFlags;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.MemoryStream2;

class PixelBlockReader
{
    private final Placement header;
    private final ByteSegment data;
    private final int width;
    private final int height;

    public PixelBlockReader(Placement header, ByteSegment data, int width, int height)
    {
        this.header = header;
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public final ByteSegment read(BinaryReader2 source)
    {
        ByteSegment pixelDataRecord = (data == null) ? new ByteSegment() : data;
        if (data == null)
            pixelDataRecord.setBuffer(new ByteBuffer2((int) height));
        // once the buffer has collected all chunks, parse it as a whole
        if (pixelDataRecord.getBuffer().appendChunk(source.readBytes((int) width)))
        {
            // The parsed result is a new ByteSegment, not the collecting one. The memory stream is
            // disposed in the finally block even if parsing throws.
            MemoryStream2 ms = new MemoryStream2(pixelDataRecord.getBuffer().getData());
            try
            {
                return readPixels(new BinaryReader2(ms));
            }
            finally
            {
                if (ms != null)
                    ms.dispose();
            }
        }
        return pixelDataRecord;
    }

    private ByteSegment readPixels(BinaryReader2 source)
    {
        ByteSegment pixels = new ByteSegment();
        // When the extended flag is set, a gradient block is read before the rows, so the row data
        // starts after it.
        if (MetafileFlags.hasExtendedFlag(header.getY()))
            pixels.setOwner(GradientReader.read(source));
        // Bytes kept per row are the high byte of the header's Y times its z-order, divided by 8
        // with truncation; for example, 8 and 24 give 8*24/8 = 24 bytes.
        int bSL = MetafileFlags.getHighByte(header.getY()) * header.getZOrder() / 8;
        // The rest of each row of header width bytes is skipped after the kept bytes; for example,
        // width 28 with 24 kept bytes skips 4 per row.
        int eCorL = header.getWidth() - bSL;
        // The output holds X rows of kept bytes packed back to back, with no padding between them.
        byte[] aRGB = new byte[(int) (header.getX() * bSL)];
        int offset = 0;

        for (int row = 0; row < header.getX(); row++)
        {
            source.read(aRGB, (int) offset, (int) bSL);
            offset += bSL;
            // skip the rest of the row
            source.getBaseStream().seek(eCorL, 1);
        }
        pixels.setData(aRGB);
        return pixels;
    }
}

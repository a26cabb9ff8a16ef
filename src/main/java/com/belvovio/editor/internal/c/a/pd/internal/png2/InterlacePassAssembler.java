/*
 * Collects partial image blocks, such as interlace passes, into one full-image buffer and passes
 * it on when filled. A block the size of the whole image goes straight to the sink. Any other
 * block is copied row by row into a buffer allocated on first use, and once the bytes received
 * equal the buffer size the whole image is forwarded once with origin-based bounds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.io.PngSettings;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ImageDataException;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

/**
 * Assembles partial blocks (such as interlaced passes) into a single full-image buffer.
 */
public class InterlacePassAssembler
    implements ScanlineDecoder
{
    private final PngSettings header;
    private final ScanlineDecoder sink;
    /**
     * Counts the input bytes received, not the bytes copied, and is never reset, so the full image
     * is forwarded only when the running total exactly equals the buffer length.
     */
    private int bytesWritten;
    private Rectangle2 fullImage = new Rectangle2();
    private byte[] imageBuffer;

    /**
     * Ctor
     */
    public InterlacePassAssembler(PngSettings _header,
                                  ScanlineDecoder _sink)
    {
        this.header = _header;
        this.sink = _sink;
        this.fullImage = new Rectangle2(new Point2(),
                new Size2(TypeHelper.toInt(Long.valueOf(this.header.getWidth()), 10),
                TypeHelper.toInt(Long.valueOf(this.header.getHeight()), 10)));
    }

    @Override
    public void decodeRow(Rectangle2 bounds,
                             byte[] buffer,
                             Point2 start,
                             Point2 end)
    {
        if ((bounds.getWidth() == this.fullImage.getWidth() &&
             bounds.getHeight() == this.fullImage.getHeight()))
        {
            this.sink.decodeRow(bounds.copy(), buffer, start.copy(), end.copy());
            return;
        }

        if (this.imageBuffer == null)
        {
            try
            {
                // Sized as height times bytes per pixel times width; a failed allocation is
                // reported as an image-data error instead of an OutOfMemoryError.
                this.imageBuffer =
                        new byte[(int)this.fullImage.getHeight() * this.header.getBytesPerPixel() *
                                 (int)this.fullImage.getWidth()];
            }
            catch (OutOfMemoryError ex1)
            {
                throw new ImageDataException("Not enough memory to process image.", ex1);
            }
        }

        for (int y = 0; y < bounds.getHeight(); y++)
        {
            // Copies one full-width row per block row, placed at the block's top edge plus y and
            // moved right by the row bytes of the left edge; if getBytesPerRow(10) is 30, a block
            // at top 4, left 0 lands row 0 at offset 120.
            System.arraycopy(buffer,
                    y * header.getBytesPerRow(fullImage.getWidth()),
                    this.imageBuffer,
                    (bounds.getTopEdge() + y) * header.getBytesPerRow(fullImage.getWidth()) +
                            header.getBytesPerRow(bounds.getLeftEdge()),
                    this.header.getBytesPerRow(fullImage.getWidth()));
        }

        this.bytesWritten += buffer.length;
        if (this.bytesWritten == this.imageBuffer.length)
        {
            this.sink.decodeRow(
                this.fullImage.copy(), this.imageBuffer, new Point2(),
                new Point2(
                    TypeHelper.toInt(Long.valueOf(this.header.getWidth()), 10),
                    TypeHelper.toInt(Long.valueOf(this.header.getHeight()), 10)));
        }
    }

    @Override
    public void decodeRow(Rectangle2 bounds,
                                  byte[] buffer,
                                  Point2 start,
                                  Point2 end,
                                  ColorSettings provider)
    {
        throw new NotSupportedException3();
    }
}

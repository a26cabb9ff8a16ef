package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png.ImageHeader;

/**
 * Collects partial regions into a buffer of the whole image before passing it on.
 */
public class PixelBufferAssembler implements ByteRasterSink
{
    private final ByteRasterSink target;
    private final ImageHeader source;
    private final Rectangle frame;
    private int rowsWritten;
    private byte[] pixels;

    /**
     * Initializes a new instance of the <see cref="PixelBufferAssembler"/> class.
     * @param image The parent.
     * @param pixels The image consumer.
     */
    public PixelBufferAssembler(ImageHeader image, ByteRasterSink pixels)
    {
        this.source = image;
        this.target = pixels;
        this.frame = new Rectangle(new Point(), new Size((int)(this.source.getDataOffset() & 0xffffffffL), (int)(this.source.getHeight() & 0xffffffffL)));
    }

    /**
     * Writes the pixels of the specified region.
     * @param allocating The allocating.
     * @param raw The raw.
     * @param raw0 The raw0.
     * @param options The options.
     */
    @Override
    public void write(Rectangle allocating, byte[] raw, Point raw0, Point options)
    {
        if ((allocating.getWidth() == this.frame.getWidth()) && (allocating.getHeight() == this.frame.getHeight()))
        {
            this.target.write(allocating.getOutput(), raw, raw0.copy(), options.copy());
            return;
        }

        if (this.pixels == null)
        {
            long size = (long)this.frame.getHeight() * this.source.getBytesPerPixel() * this.frame.getWidth();
            try
            {
                this.pixels = new byte[Math.toIntExact(size)];
            }
            catch (OutOfMemoryError exception)
            {
                throw new ImageException("Not enough memory to process image.", exception);
            }
            catch (ArithmeticException exception)
            {
                throw new ImageException("Not enough memory to process image.", exception);
            }
        }

        for (int i = 0; i < allocating.getHeight(); i++)
        {
            System.arraycopy(
                    raw, 
                    i * this.source.getRowBytes(this.frame.getWidth()), 
                    this.pixels, 
                    (((allocating.getTop() + i) * this.source.getRowBytes(this.frame.getWidth())) + this.source.getRowBytes(allocating.getLeft())), 
                    this.source.getRowBytes(this.frame.getWidth()));
        }

        this.rowsWritten += raw.length;

        if (this.rowsWritten == this.pixels.length)
        {
            this.target.write(
                    this.frame.getOutput(), 
                    this.pixels, 
                    new Point(), 
                    new Point((int)(this.source.getDataOffset() & 0xffffffffL), (int)(this.source.getHeight() & 0xffffffffL)));
        }
    }

    /**
     * Writes the pixels of the specified region using the specified options.
     * @param region The region.
     * @param raster The raster.
     * @param raw The raw.
     * @param offset The offset.
     * @param options The options.
     */
    @Override
    public void writeWithOptions(
            Rectangle region, 
            byte[] raster, 
            Point raw, 
            Point offset, 
            LoadOptions options)
    {
        throw new NotImplementedException();
    }
}

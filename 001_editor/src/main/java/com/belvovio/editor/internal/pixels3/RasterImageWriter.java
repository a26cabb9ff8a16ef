/*
 * Writes 32-bit ARGB pixels into an image whose storage is reached through getSurface. When that
 * surface is an Int32Surface the pixels go straight to it. Otherwise writePixels may first build
 * an 8-bit palette, then writeWithBuffer stages the pixels in a RowBufferSink wrapped around this
 * image, and writeRows hands the buffered row range to the subclass's writeRange. releaseResources
 * uses the inherited release/release2 pair under lockObject, and palette changes are pushed to a
 * PaletteAware surface.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.ext.lib.core.internal.buffering.RowBufferSink;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.quantization.PaletteQuantizer;
import com.belvovio.editor.internal.ext.lib.core.internal.raster.Int32Surface;
import com.belvovio.editor.internal.c.a.s.internal.processing.Palette;
import com.belvovio.editor.internal.ext.lib.core.internal.raster.PaletteAware;
import com.belvovio.editor.internal.ext.lib.core.internal.raster.PixelSource;
import com.belvovio.editor.internal.ext.lib.core.internal.raster.PixelSurface;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public abstract class RasterImageWriter extends RasterImage2
{
    protected RasterImageWriter()
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean canRelease()
    {
        // Returns true only when the surface is an Int32Surface, the same test writePixels uses to
        // choose the direct path.
        return TypeHelper.isInstance2(this.getSurface(), Int32Surface.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void releaseResources()
    {
        // release(true) enters the base class's exclusive mode; release2(true) in the finally
        // block clears it even when the steps in between throw, so later callers are not left
        // waiting until the timeout.
        synchronized(this.lockObject)
        {
            try
            {
                this.release(true);
                this.flushSurface();
            }
            finally
            {
                this.release2(true);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void writePixels(Rectangle2 rect, int[] pixelsInt32)
    {
        // Any surface that is not an Int32Surface goes through the row buffer; for an Int32Surface
        // a null pixel array is ignored.
        if (!TypeHelper.isInstance2(this.getSurface(), Int32Surface.class))
        {
            // A new palette is quantized from the incoming pixels at 8 bits only when
            // Rectangle2.contains(rect, bounds) holds and canProcess allows it.
            if (Rectangle2.contains(rect, this.getBounds()) && this.canProcess())
            {
                int bits = 8;

                this.setPalette(PaletteQuantizer.quantize(pixelsInt32, rect.Clone(), bits));
            }
            this.writeWithBuffer(rect.Clone(), pixelsInt32);
        }
        else if (pixelsInt32 != null)
        {
            ((Int32Surface)this.getSurface()).writeInt32(rect.Clone(), pixelsInt32);
        }
    }

    /**
     * Writes the range.
     *
     * @param startRow Starting row
     * @param count Number of rows to write
     */
    protected abstract void writeRange(int startRow, int count);

    protected void afterWrite()
    {
    }

    private void writeWithBuffer(Rectangle2 rect, int[] pixelsInt32)
    {
        // If creating, filling or flushing the sink throws, the sink is disposed when it is
        // IDisposable and the exception is rethrown; on success it is not disposed here.
        PixelSource sink = null;
        try
        {
            sink = new RowBufferSink(this.getOwner());
            sink = ((RowBufferSink)sink).wrap(this);
            // Both branches end in writeInt32 on the sink; the second goes through writeRect.
            if (Rectangle2.contains(rect, this.getBounds()))
            {
                sink.writeInt32(rect.Clone(), pixelsInt32);
            }
            else
            {
                this.writeRect(sink, rect.Clone(), pixelsInt32);
            }

            // The row range comes from getStartRow and getRowCount, not from rect, so the whole
            // range is handed on after every buffered write.
            this.writeRows(sink, this.getStartRow(), this.getRowCount());
        }
        catch (RuntimeException ex)
        {
            if (TypeHelper.isInstance2(sink, IDisposable.class))
            {
                ((IDisposable)sink).dispose();
            }
            throw ex;
        }
    }

    private void writeRect(Int32Surface surface, Rectangle2 rect, int[] pixelsInt32)
    {
        surface.writeInt32(rect, pixelsInt32);
    }

    /**
     * Writes the rows.
     *
     * @param surface Target surface.
     * @param startRow Starting row.
     * @param count Number of rows.
     */
    private void writeRows(PixelSurface surface, int startRow, int count)
    {
        try
        {
            // The sink is set as the state surface before writeRange runs; afterWrite runs even
            // when surface is null, and endWrite(true) runs even if either call throws.
            this.setStateSurface(surface);

            if (surface != null)
            {
                this.writeRange(startRow, count);
            }

            this.afterWrite();
        }
        finally
        {
            this.endWrite(true);
        }
    }

    @Override
    protected void onPaletteChanged(Palette oldPalette, Palette newPalette)
    {
        // Forwards the new palette to the surface only when it implements PaletteAware, before the
        // base handler runs.
        PaletteAware b = TypeHelper.asType(this.getSurface(), PaletteAware.class);
        if (b != null)
        {
            b.setPalette(newPalette);
        }
        super.onPaletteChanged(oldPalette, newPalette);
    }

    private void flushSurface()
    {
    }
}

/*
 * Sits between a pixel decoder and a downstream ColorData sink: each block passed to write goes
 * through the PixelConverter into a new buffer in the converter's destination format. The sink
 * receives that converted buffer instead of the input bytes.
 */
package com.belvovio.editor.internal.imaging.internal.png;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.colorconvert.PixelConverter;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.raster.ColorData;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.resample.ProgressReporter;

class ConvertingWriter implements ColorData
{
    private final PixelConverter converter;
    private final ColorData sink;

    public ConvertingWriter(PixelConverter converter, ColorData sink)
    {
        this.converter = converter;
        this.sink = sink;
    }

    @Override
    public void write(IntRectangle bounds, byte[] data, Point2 bpp, Point2 dpi)
    {
        // The buffer holds whole bytes per pixel times the block's pixel count. For example, 32
        // bits per pixel over a 4 by 2 block gives 32 / 8 * 4 * 2 = 32 bytes.
        byte[] processedData = new byte[this.converter.destFormat.getBitsPerPixel() / 8 * bounds.getWidth() * bounds.getHeight()];
        this.converter.convert(bounds.getRegion(), data, 0, processedData, 0);
        this.sink.write(bounds.getRegion(), processedData, bpp.copy(), dpi.copy());
    }

    @Override
    public void writeWithProgress(IntRectangle bounds, byte[] data, Point2 bpp, Point2 dpi, ProgressReporter reportProgress) {
        throw new NotImplementedException();
    }
}

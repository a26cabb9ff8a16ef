/*
 * Reads a region of a decoded frame through a palette. readPixels wraps the caller's PixelWriter
 * in an Rgba32PixelWriter, attaches the stored palette to a new ColorTransform and hands both to
 * readRawData. readRawData then has a MultiFrameWriter write the area from the frame source, the
 * pixel matrix and the held BufferedImage.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imagewriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegRegionDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.core.engine.pd.internal.imaging.internal.writer.MultiFrameWriter;

import java.awt.image.BufferedImage;

class ColorMappedFrame extends JpegRegionDecoder
{
    private PaletteSource palette;
    private final BufferedImage image;

    /**
     * Reuses the source frame's frame source and pixel matrix, so the palette and the image are
     * the only state this frame adds.
     */
    public ColorMappedFrame(JpegRegionDecoder sourceFrame, PaletteSource palette, BufferedImage image)
    {
        super(sourceFrame.getFrameSource());
        this.setPixelMatrix(sourceFrame.getPixelMatrix());
        this.palette = palette;
        this.image = image;
    }

    @Override
    public void readPixels(Rectangle2 rectangle, PixelWriter pixelWriter)
    {
        // The sink packs each 4-byte group it receives into one ARGB int for the caller's writer,
        // so a byte count not divisible by 4 fails there.
        Rgba32PixelWriter sink = new Rgba32PixelWriter(pixelWriter);
        ColorTransform colorTransform = new ColorTransform();
        colorTransform.setPalette(this.palette);
        this.readRawData(rectangle.getRegion(), colorTransform, sink);
    }

    @Override
    public void readRawData(Rectangle2 rectangle, ColorTransform colorTransform, ByteRasterSink sink)
    {
        // A new MultiFrameWriter is built on every call, so no writer state carries over from one
        // region to the next.
        MultiFrameWriter frameWriter = new MultiFrameWriter(this.getFrameSource(), sink, colorTransform, this.getPixelMatrix(), image);
        frameWriter.writeArea(rectangle.getRegion());
    }
}

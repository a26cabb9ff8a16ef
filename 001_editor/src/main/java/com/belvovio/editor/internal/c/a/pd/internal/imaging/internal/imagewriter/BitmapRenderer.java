/*
 * Decodes JPEG regions straight into a fixed BufferedImage. It reuses the frame source and pixel
 * matrix of an existing JpegRegionDecoder. Each read builds a MultiFrameWriter over those, the
 * caller's sink and the stored image, and that writer fills the requested area. Pixel reads go
 * through the raw-data path with a 24-bit RGB byte format.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imagewriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegRegionDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.core.engine.pd.internal.imaging.internal.writer.MultiFrameWriter;

import java.awt.image.BufferedImage;

class BitmapRenderer extends JpegRegionDecoder {
    private final BufferedImage image;

    public BitmapRenderer(JpegRegionDecoder source, BufferedImage image) {
        super(source.getFrameSource());
        // Copied so that readRawData hands MultiFrameWriter the same matrix the source decoder
        // uses.
        this.setPixelMatrix(source.getPixelMatrix());
        this.image = image;
    }

    @Override
    public void readPixels(Rectangle2 region, PixelWriter writer) {
        // The raw path emits bytes, so the pixel writer is wrapped to accept 24-bit RGB byte data,
        // and the transform below is set to match that layout.
        Rgb24PixelWriter rgbWriter = new Rgb24PixelWriter(writer);
        ColorTransform transform = new ColorTransform();
        transform.setPixelFormat(PixelFormat2.rgbBytes24());
        this.readRawData(region.getPixelSource(), transform, rgbWriter);
    }

    @Override
    public void readRawData(Rectangle2 region, ColorTransform transform, ByteRasterSink sink) {
        MultiFrameWriter frameWriter = new MultiFrameWriter(this.getFrameSource(), sink, transform, this.getPixelMatrix(), this.image);
        frameWriter.writeArea(region.getPixelSource());
    }
}

package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imagewriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegRegionDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.core.engine.pd.internal.imaging.internal.writer.MultiFrameWriter;

import java.awt.image.BufferedImage;

/**
 * Region decoder that reuses another decoder's frame source and pixel matrix, but renders into a
 * caller-supplied image in a caller-chosen pixel format.
 */
class TiledBitmapRenderer extends JpegRegionDecoder {
    private final PixelFormat2 format;
    private final BufferedImage target;

    public TiledBitmapRenderer(JpegRegionDecoder source, PixelFormat2 format, BufferedImage target) {
        super(source.getFrameSource());
        this.setPixelMatrix(source.getPixelMatrix());
        this.format = format;
        this.target = target;
    }

    @Override
    public void readPixels(Rectangle2 region, PixelWriter writer) {
        PixelWriterAdapter adapter = new PixelWriterAdapter(writer);
        ColorTransform transform = new ColorTransform();
        transform.setPixelFormat(this.format);
        this.readRawData(region.getPixelSource(), transform, adapter);
    }

    @Override
    public void readRawData(Rectangle2 region, ColorTransform transform, ByteRasterSink sink) {
        MultiFrameWriter frameWriter = new MultiFrameWriter(this.getFrameSource(), sink, transform, this.getPixelMatrix(), this.target);
        frameWriter.writeArea(region.getPixelSource());
    }
}

/*
 * Exposes a JpegDecoder as a CacheImage2 that serves rectangular regions on demand. Each read
 * builds a fresh JpegTileDecoder over the source, the chosen sink and the pixel matrix, so only
 * that matrix carries over between calls. readPixels is readRawData with 24-bit RGB output, routed
 * through an RgbColorConverter into the caller's PixelWriter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.CacheImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5.JpegDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class JpegRegionDecoder implements CacheImage2 {
    private final JpegDecoder source;
    /**
     * This stays null unless set, and is passed as is to every tile decoder.
     */
    private JpegImage2 pixelMatrix;

    public JpegRegionDecoder(JpegDecoder source) {
        this.source = source;
    }

    @Override
    public boolean isCached() {
        return getFrameSource().getMcuColumns() != 5;
    }

    @Override
    public ColorTransform getSettings() {
        // The source's frame info serves as the color settings.
        return this.getFrameSource().getFrameInfo();
    }

    public JpegDecoder getFrameSource() {
        return this.source;
    }

    public JpegImage2 getPixelMatrix() {
        return pixelMatrix;
    }

    public void setPixelMatrix(JpegImage2 value) {
        pixelMatrix = value;
    }

    @Override
    public void readPixels(Rectangle2 region, PixelWriter writer) {
        RgbColorConverter converter = new RgbColorConverter(writer);
        ColorTransform op = new ColorTransform();
        op.setPixelFormat(PixelFormat2.rgb24());
        readRawData(region.Clone(), op, converter);
    }

    @Override
    public void readRawData(Rectangle2 region, ColorTransform options, ByteRasterSink output) {
        JpegTileDecoder decoder = new JpegTileDecoder(getFrameSource(), output, options , getPixelMatrix());
        decoder.writeArea(region.Clone());
    }
}

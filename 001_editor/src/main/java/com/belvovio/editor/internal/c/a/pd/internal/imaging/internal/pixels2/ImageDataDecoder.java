/*
 * Decodes raw raster bytes for a rectangle into a pixel buffer. It computes the row stride from
 * the bounds, runs a RasterDecoder with a RowProcessor over the whole input, and returns the array
 * the decoder passed to the ByteArrayBuffer sink, which is null if the sink was never called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.RasterDecoder;

public final class ImageDataDecoder {
    private ImageDataDecoder() {
    }

    public static byte[] decodeRaster(byte[] bytes, Rectangle2 bounds) {
        int stride = RasterDecoder.computeStride(bounds.getWidth(), bounds.getHeight());
        ByteArrayBuffer bytesSink = new ByteArrayBuffer();
        RowProcessor rowProcessor = new RowProcessor();

        RasterDecoder decoder = new RasterDecoder(
            stride,
            bounds.getWidth(),
            bounds.getHeight(),
            bounds.getHeight(),
            bytesSink,
            rowProcessor,
            false);

        decoder.decode(bytes, 0, bytes.length);
        return bytesSink.getData();
    }
}

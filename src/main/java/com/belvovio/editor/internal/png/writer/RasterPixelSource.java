package com.belvovio.editor.internal.png.writer;

import com.belvovio.editor.internal.imaging.RawDataSettings2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.c.a.e.internal.codec2.ImageCodec2;
import com.belvovio.editor.internal.c.a.e.internal.png.PngHeaderOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Supplies the pixels of a 4-byte ABGR {@link BufferedImage} to the PNG encoder in RGBA order.
 */
class RasterPixelSource implements ImageCodec2 {
    private final BufferedImage image;
    private final RawDataSettings2 format;

    public RasterPixelSource(BufferedImage image, PngHeaderOptions pngHeaderOptions) {
        this.image = image;
        format = new RawDataSettings2();
        format.setSource(pngHeaderOptions.getColorModel());
        // The header always states 32 bpp RGBA, matching the byte order encode produces.
        format.setPixelFormat(PixelFormat2.rgba32Bpp());
    }

    /**
     * Not supported; always throws.
     *
     * @param region  The region.
     * @param decoder The decoder.
     */
    @Override
    public void decode(Rectangle2 region, RowDecoder decoder) {
        throw new NotImplementedException("Aspose PNG load pixels is not supported");
    }

    /**
     * check, if the codec is ready to encode/decode
     */
    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * A raw data settings
     */
    @Override
    public RawDataSettings2 getHeader() {
        return format;
    }

    /**
     * Reorders the image bytes from ABGR to RGBA and passes them to the row writer.
     *
     * @param bounds the bounds
     * @param header unused
     * @param writer the writer to use for encoding.
     */
    @Override
    public void encode(Rectangle2 bounds, RawDataSettings2 header, RowWriter writer) {
        // Requires a byte-backed raster with four bytes per pixel and no padding, as
        // TYPE_4BYTE_ABGR has, so the length is a multiple of 4.
        final DataBufferByte dataBuffer = (DataBufferByte) image.getRaster().getDataBuffer();
        final byte[] data = dataBuffer.getData();
        byte[] resultData = new byte[data.length];
        // Each pixel A,B,G,R becomes R,G,B,A; e.g. bytes FF 10 20 30 become 30 20 10 FF.
        for (int i = 0; i < data.length; i = i + 4) {
            resultData[i] = data[i + 3];
            resultData[i + 1] = data[i + 2];
            resultData[i + 2] = data[i + 1];
            resultData[i + 3] = data[i];
        }
        // The whole image goes out in one call with the given bounds; the source buffer is left
        // unchanged.
        writer.encodeRow(bounds, resultData, new Point2(), new Point2());
    }
}

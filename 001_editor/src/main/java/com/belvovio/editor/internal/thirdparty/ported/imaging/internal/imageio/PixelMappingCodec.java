/*
 * Wraps a JPEG codec adapter so decoding writes into a given BufferedImage in a chosen pixel
 * format. It takes over the wrapped adapter's data source and pixel mapper. decode adapts its
 * RowDecoder into a RowWriter and hands off to encode, where an ImageDataLoader loads the
 * requested rectangle with that writer, the settings and the destination image.
 */
package com.belvovio.editor.internal.thirdparty.ported.imaging.internal.imageio;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.imaging.RawDataSettings2;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.thirdparty.ported.imaging.internal.decoding.ImageDataLoader;
import com.belvovio.editor.internal.jpeg.JpegCodecAdapter;

import java.awt.image.BufferedImage;

class PixelMappingCodec extends JpegCodecAdapter {
    private final PixelFormat2 pixelFormat;

    private final BufferedImage destination;

    /**
     * Reusing the adapter's data source and pixel mapper means this codec reads the same
     * compressed data as the source it replaces in JpegImageReader.read.
     */
    public PixelMappingCodec(JpegCodecAdapter adapter, PixelFormat2 pixelFormat, BufferedImage destination) {
        super(adapter.getDataSource());
        setPixelMapper(adapter.getPixelMapper());
        this.pixelFormat = pixelFormat;
        this.destination = destination;
    }

    @Override
    public void decode(Rectangle2 rectangle2, RowDecoder decoder) {
        RowWriterAdapter rowWriterAdapter = new RowWriterAdapter(decoder);
        RawDataSettings2 dataSettings = new RawDataSettings2();
        dataSettings.setPixelFormat(this.pixelFormat);
        encode(rectangle2.copy(), dataSettings, rowWriterAdapter);
    }

    @Override
    public void encode(Rectangle2 rectangle, RawDataSettings2 dataSettings, RowWriter writer) {
        (new ImageDataLoader(getDataSource(), writer, dataSettings, getPixelMapper(), this.destination)).load(rectangle.copy());
    }
}

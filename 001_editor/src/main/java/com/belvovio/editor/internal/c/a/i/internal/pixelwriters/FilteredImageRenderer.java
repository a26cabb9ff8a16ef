/*
 * Wrapper that JpegImageReader2.read uses to redirect a JPEG image's decoding into the destination
 * BufferedImage. It takes the frame header and image from the decoder it replaces. Its
 * InputHandler decode passes rows through a PassthroughConverter, with the given pixel format as
 * the color model. It then defers to the ColorData decode, which runs a new PageImageWriter over
 * the rectangle into the target.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelwriters;

import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegDecoder;
import com.belvovio.editor.internal.vendor.library.imaging.internal.handlers.ColorData;
import com.belvovio.editor.internal.vendor.library.imaging.internal.handlers.InputHandler;
import com.belvovio.editor.internal.imaging.internal.writer.PageImageWriter;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;
import com.belvovio.editor.internal.c.a.i.internal.resample.RawDataSettings2;

import java.awt.image.BufferedImage;

class FilteredImageRenderer extends JpegDecoder {

    private final PixelFormat2 filter;

    private final BufferedImage target;

    public FilteredImageRenderer(JpegDecoder decoder, PixelFormat2 filter, BufferedImage target) {
        super(decoder.getFrameHeader());
        setImage(decoder.getImage());
        this.filter = filter;
        this.target = target;
    }

    @Override
    public void decode(IntRectangle rectangle, InputHandler filteredImageWriter) {
        PassthroughConverter converter = new PassthroughConverter(filteredImageWriter);
        RawDataSettings2 rawDataSettings = new RawDataSettings2();
        // The reader passes here either the image's own pixel format (the CMYK and YCCK cases) or
        // bgr24Bpp.
        rawDataSettings.setColorModel(this.filter);
        decode(rectangle.copy(), rawDataSettings, converter);
    }

    @Override
    public void decode(IntRectangle rectangle, RawDataSettings2 colorModel, ColorData handler) {
        new PageImageWriter(getFrameHeader(), handler, colorModel, getImage(), this.target).write(rectangle.copy());
    }
}

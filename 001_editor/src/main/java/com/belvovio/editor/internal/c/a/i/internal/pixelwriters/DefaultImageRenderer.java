/*
 * Redirects a JpegDecoder's output into a fixed target BufferedImage, with no configurable format.
 * The InputHandler decode always asks for 24-bit RGB through PixelFormat2.rgb24Bpp() and converts
 * rows with an Rgb24Converter. The ColorData decode writes the requested rectangle through a new
 * PageImageWriter built from the frame header and image taken from the wrapped decoder.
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

class DefaultImageRenderer extends JpegDecoder {

    private final BufferedImage target;

    /**
     * The target is set here, so every decode of this renderer writes into the same BufferedImage.
     */
    public DefaultImageRenderer(JpegDecoder decoder, BufferedImage target) {
        super(decoder.getFrameHeader());
        setImage(decoder.getImage());
        this.target = target;
    }

    @Override
    public void decode(IntRectangle rectangle, InputHandler filteredImageWriter) {
        Rgb24Converter converter = new Rgb24Converter(filteredImageWriter);
        RawDataSettings2 rawDataSettings = new RawDataSettings2();
        rawDataSettings.setColorModel(PixelFormat2.rgb24Bpp());
        decode(rectangle.copy(), rawDataSettings, converter);
    }

    @Override
    public void decode(IntRectangle rectangle, RawDataSettings2 colorModel, ColorData handler) {
        new PageImageWriter(getFrameHeader(), handler, colorModel, getImage(), this.target).write(rectangle.copy());
    }
}

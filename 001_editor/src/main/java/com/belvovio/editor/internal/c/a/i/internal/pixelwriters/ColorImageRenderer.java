/*
 * Wraps an existing JpegDecoder so that decoding lands in one fixed target BufferedImage. The
 * constructor takes the source decoder's frame header and image, and each decode call builds a new
 * PageImageWriter over that state and the target. The InputHandler overload sends rows through an
 * Argb32Converter, using the stored pixel format as the color model.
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

class ColorImageRenderer extends JpegDecoder {

    private PixelFormat2 filter;

    private final BufferedImage target;

    public ColorImageRenderer(JpegDecoder decoder, PixelFormat2 filter, BufferedImage target) {
        super(decoder.getFrameHeader());
        setImage(decoder.getImage());
        this.filter = filter;
        this.target = target;
    }

    @Override
    public void decode(IntRectangle rectangle, InputHandler filteredImageWriter) {
        Argb32Converter converter = new Argb32Converter(filteredImageWriter);
        RawDataSettings2 rawDataSettings = new RawDataSettings2();
        rawDataSettings.setColorModel(this.filter);
        // Delegates to the ColorData overload below, so both entry points end in the same
        // PageImageWriter write.
        decode(rectangle.copy(), rawDataSettings, converter);
    }

    @Override
    public void decode(IntRectangle rectangle, RawDataSettings2 colorModel, ColorData handler) {
        // A new writer is built on every call; the renderer keeps no per-decode state besides the
        // header, image and target.
        new PageImageWriter(getFrameHeader(), handler, colorModel, getImage(), this.target).write(rectangle.copy());
    }
}

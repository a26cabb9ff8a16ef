/*
 * Loads CMYK source pixels, accepting only streams that pass the raster signature check. Each
 * int's four bytes, highest first, become the four channel bytes. The inherited unpack then sets
 * every output alpha to 0xFF.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloader;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ImageStreams;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class CmykImageLoader extends AbstractImageLoader {
    public CmykImageLoader(Stream stream, LoadOptions loadOptions, Rectangle size, boolean cached) {
        super(stream, loadOptions, size, cached);
    }

    @Override
    protected PixelDataFormat getPixelFormat() {
        return PixelDataFormat.getCmyk();
    }

    @Override
    protected byte[] toBytes(int[] pixels) {
        // Four bytes per pixel, which matches the stride of 4 hard-coded in the loop below.
        byte[] rawPixels = new byte[pixels.length * getPixelFormat().getChannelsCount()];
        for (int i = 0; i < pixels.length; ++i) {
            // Splits each int highest byte first: 0x11223344 yields 0x11, 0x22, 0x33, 0x44.
            rawPixels[i * 4] = (byte) ((pixels[i] >> 24) & 0xFF);
            rawPixels[i * 4 + 1] = (byte) ((pixels[i] >> 16) & 0xFF);
            rawPixels[i * 4 + 2] = (byte) ((pixels[i] >> 8) & 0xFF);
            rawPixels[i * 4 + 3] = (byte) (pixels[i] & 0xFF);
        }

        return rawPixels;
    }

    @Override
    protected boolean isStreamSupported(Stream stream) {
        // This result becomes the base constructor's valid flag.
        return ImageStreams.hasRasterSignature(stream);
    }
}

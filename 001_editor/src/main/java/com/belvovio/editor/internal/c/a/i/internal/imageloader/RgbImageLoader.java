/*
 * Loads packed RGB ints through the same RGB 24 bpp conversion, accepting streams that pass the
 * alpha signature check. Unlike the base unpack, it keeps each pixel's original alpha byte across
 * the conversion.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloader;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ImageStreams;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class RgbImageLoader extends AbstractImageLoader {
    public RgbImageLoader(Stream stream, LoadOptions loadOptions, Rectangle size, boolean cached) {
        super(stream, loadOptions, size, cached);
    }

    @Override
    protected PixelDataFormat getPixelFormat() {
        return PixelDataFormat.getRgb24Bpp();
    }

    @Override
    protected byte[] toBytes(int[] pixels) {
        // Three bytes per pixel; the top alpha byte is left out here and restored in unpackPixels.
        byte[] rawPixels = new byte[pixels.length * getPixelFormat().getChannelsCount()];
        for (int i = 0; i < pixels.length; ++i) {
            // 0x80112233 yields 0x11, 0x22, 0x33.
            rawPixels[i * 3] = (byte) ((pixels[i] >> 16) & 0xFF);
            rawPixels[i * 3 + 1] = (byte) ((pixels[i] >> 8) & 0xFF);
            rawPixels[i * 3 + 2] = (byte) ((pixels[i]) & 0xFF);
        }

        return rawPixels;
    }

    @Override
    protected boolean isStreamSupported(Stream stream) {
        return ImageStreams.hasAlphaSignature(stream);
    }

    @Override
    protected void unpackPixels(int[] pixels, byte[] rawPixels, int bytesPerPixel) {
        for (int i = 0; i < pixels.length; ++i) {
            // Alpha comes from the int being overwritten, so 0x80112233 converted to the bytes
            // 0x44, 0x55, 0x66 becomes 0x80445566.
            pixels[i] = (pixels[i] & 0xFF000000)
                    | ((rawPixels[i * bytesPerPixel] & 0xFF) << 16)
                    | ((rawPixels[i * bytesPerPixel + 1] & 0xFF) << 8)
                    | ((rawPixels[i * bytesPerPixel + 2] & 0xFF));
        }
    }
}

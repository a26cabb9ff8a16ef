/*
 * Converts 24-bit RGB pixels between color profiles. packPixels keeps the low three bytes of each
 * int, and the base class runs the conversion to sRGB. unpackPixels writes the new RGB back while
 * keeping each pixel's original alpha byte. Only profiles that StreamHelper reports as RGB are
 * accepted.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.io.streams.Stream2;

public class Rgb24PixelConverter extends PixelConverter {
    public Rgb24PixelConverter(Stream2 profile, ImageLoadOptions opt, Rectangle2 area, boolean cacheConverter) {
        super(profile, opt, area.Clone(), cacheConverter);
    }

    @Override
    protected PixelDataFormat getColorSpace() {
        return PixelDataFormat.getRgb24Bpp();
    }

    @Override
    protected byte[] packPixels(int[] source) {
        byte[] packed = new byte[source.length * getColorSpace().getChannelsCount()];

        // The alpha byte is dropped here: 0x80112233 packs to 0x11, 0x22, 0x33.
        for (int i = 0; i < source.length; i++) {
            packed[i * 3] = (byte) ((source[i] >> 16) & 0xFF);
            packed[i * 3 + 1] = (byte) ((source[i] >> 8) & 0xFF);
            packed[i * 3 + 2] = (byte) (source[i] & 0xFF);
        }

        return packed;
    }

    @Override
    protected boolean isSupported(Stream2 profile) {
        return StreamHelper.isRgb(profile);
    }

    @Override
    protected void unpackPixels(int[] source, byte[] packed, int channels) {
        for (int i = 0; i < source.length; i++) {
            // Unlike the base class, this keeps the original alpha, so 0x80112233 ends as 0x80
            // followed by the converted RGB bytes.
            source[i] = (source[i] & 0xFF_00_00_00) |
                    ((packed[i * channels] & 0xFF) << 16) |
                    ((packed[i * channels + 1] & 0xFF) << 8) |
                    (packed[i * channels + 2] & 0xFF);
        }

    }
}

/*
 * Chooses a pixel packer from the TIFF photometric interpretation and the target palette, and
 * supplies an RGB packer that writes three 16-bit samples per pixel. create checks the CMYK case
 * first, then the RGB case, and throws for anything else; RawRgb48Loader fills the inherited
 * buffer from bufferPosition onward and advances it by six bytes per pixel.
 */
package com.belvovio.editor.internal.c.a.s.internal.encoders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.colorconversion2.CmykConverter;
import com.belvovio.editor.internal.codecs.PixelPacker.BufferedPacker;
import com.belvovio.editor.internal.codecs.PixelPacker.Rgb16Packer;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.tiff6.TiffOptions2;

/**
 * Factory class for creating raw loaders.
 */
public class RawLoaderFactory
{
    /**
     * The photometric value and the palette must both match one case; for example, value 2 with a
     * CMYK palette passes neither check and throws.
     */
    public static BufferedPacker create(TiffOptions2 options, int width, int height, int colorDepth, RenderSettings settings)
    {
        // CMYK Raw Loader
        if (options.getPhotometricInterpretation() == 5 && (PixelFormat2.areEquivalent(settings.getPalette(), PixelFormat2.getCmyk40Bpp()) || PixelFormat2.areEquivalent(settings.getPalette(), PixelFormat2.getCmyk32Bpp())))
        {
            return new CmykConverter(options, width, height, colorDepth, settings);
        }

        // RGB Raw Loader
        if (options.getPhotometricInterpretation() == 2 && PixelFormat2.areEquivalent(settings.getPalette(), PixelFormat2.getRgb(16)))
        {
            return new RawRgb48Loader(options, width, height, colorDepth);
        }

        // An exception is thrown instead of returning null, so a caller gets either a packer or an
        // exception.
        throw new NotSupportedException("Color format not supported of the raw loader");
    }

    public static class RawRgb48Loader extends Rgb16Packer
    {
        /**
         * Initializes a new instance of the {@code RawRgb48Loader} class.
         *
         * @param options    The options.
         * @param width      The width.
         * @param height     The height.
         * @param colorDepth The color depth.
         */
        public RawRgb48Loader(TiffOptions2 options, int width, int height, int colorDepth)
        {
            super(options, width, height, colorDepth);
        }

        /**
         * Each int holds red, green and blue in bits 16-23, 8-15 and 0-7. Each channel goes into
         * the first byte of a two-byte sample, followed by a zero byte, so 0x123456 becomes 12 00
         * 34 00 56 00.
         */
        @Override
        protected void packChunk(int[] decoderBuffer, int sourceOffset, int total)
        {
            int bufferOffset = bufferPosition;
            byte[] buf = buffer;
            for (int i = 0; i < total; i++)
            {
                int pixel = decoderBuffer[sourceOffset++];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = (pixel) & 0xff;

                buf[bufferOffset + 0] = (byte) r;
                buf[bufferOffset + 1] = 0;
                buf[bufferOffset + 2] = (byte) g;
                buf[bufferOffset + 3] = 0;
                buf[bufferOffset + 4] = (byte) b;
                buf[bufferOffset + 5] = 0;
                bufferOffset += 6;
            }

            // Writing the local offset back makes the next chunk append after this one.
            bufferPosition = bufferOffset;
        }

        /**
         * Source bytes are already six per pixel, so the pixel offset is scaled by six:
         * sourceOffset 2 with total 3 copies source bytes 12 to 29 into the buffer.
         */
        @Override
        protected void packChunk(byte[] decoderBuffer, int sourceOffset, int total)
        {
            int bufferOffset = bufferPosition;

            final int bytesPerPixel = 6;

            // RGB48
            System.arraycopy(decoderBuffer, sourceOffset * bytesPerPixel, buffer, bufferOffset, total * bytesPerPixel);
            bufferPosition += total * bytesPerPixel;
        }
    }
}

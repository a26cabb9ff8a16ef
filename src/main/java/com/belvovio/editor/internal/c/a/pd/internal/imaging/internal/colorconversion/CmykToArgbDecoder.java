/*
 * Reads four-byte CMYK pixels straight from the raster and writes one packed int per pixel. With a
 * colour profile, the channels are packed unchanged with cyan in the top byte. Without one, they
 * become opaque RGB through a subtractive formula. No state is kept between calls, and
 * CmykDeltaDecoder builds its delta decoding on this class and its bytesPerPixel field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class CmykToArgbDecoder extends PixelStreamBase
{
    /**
     * Set to bitsPerComponent / 8; the pixel loops add it to the read offset after each pixel, and
     * subclasses step by it too.
     */
    protected final int bytesPerPixel;
    private MemoryStream2 profile;

    public CmykToArgbDecoder(MemoryStream2 profile, int bitsPerComponent, int width, int height, Rectangle2 bounds)
    {
        super(bitsPerComponent, width, height, bounds.Clone());
        this.bytesPerPixel = bitsPerComponent / 8;
        this.profile = profile;
    }

    @Override
    protected void convertRun(Object destination, int[] outLine, ByteRasterBuffer source, int sourceLine, int y, int xMin)
    {
        int[] pixels = TypeHelper.<int[]>cast(destination, int[].class);
        // With a profile the four channels are packed as they are
        if (profile != null)
        {
            for (int i = 0; i < xMin; i++)
            {
                pixels[outLine[0]++] = ((((int)source.getByteAt(sourceLine) & 0xFF) << 24) |
                        (((int)source.getByteAt(sourceLine + 1) & 0xFF) << 16) |
                        (((int)source.getByteAt(sourceLine + 2) & 0xFF) << 8) |
                        ((int)source.getByteAt(sourceLine + 3) & 0xFF));
                sourceLine += bytesPerPixel;
            }
        }
        else
        {
            int c, m, y2, k;
            for (int i = 0; i < xMin; i++)
            {
                c = (int)source.getByteAt(sourceLine) & 0xFF;
                m = (int)source.getByteAt(sourceLine + 1) & 0xFF;
                y2 = (int)source.getByteAt(sourceLine + 2) & 0xFF;
                k = (int)source.getByteAt(sourceLine + 3) & 0xFF;
                // For example, c 64 and k 0 give red 191 * 255 / 255 = 191, while k 255 makes
                // every colour channel 0 whatever the inks.
                pixels[outLine[0]++] = ((0xFF << 24) |
                        ((((255 - c) * (255 - k) / 255) & 0xFF) << 16) |
                        ((((255 - m) * (255 - k) / 255) & 0xFF) << 8) |
                        (((255 - y2) * (255 - k) / 255) & 0xFF));
                sourceLine += bytesPerPixel;
            }
        }
    }
}

/*
 * Converts five-byte pixels (CMYK plus alpha) to packed ARGB, with no state kept between calls.
 * Alpha is copied from the fifth byte as it is. The colour uses the subtractive formula without
 * dividing by alpha. Supplying a colour profile makes every convertRun call throw
 * NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class CmykaToArgbDecoder extends PixelStreamBase
{
    private final int bytesPerPixel;
    private MemoryStream2 profile = null;

    public CmykaToArgbDecoder(MemoryStream2 profile, int bitsPerComponent, int width, int height, Rectangle2 bounds)
    {
        super(bitsPerComponent, width, height, bounds.Clone());
        this.bytesPerPixel = bitsPerComponent / 8;
        this.profile = profile;
    }

    @Override
    protected void convertRun(Object destination, int[] outLine, ByteRasterBuffer source, int sourceLine, int y, int xMin)
    {
        int[] pixels = TypeHelper.<int[]>cast(destination, int[].class);
        // The check runs on each call, after the destination cast, so the failure appears on the
        // first run rather than at construction.
        if (profile != null)
        {
            throw new NotSupportedException("Conversion CMYKA to RGBA using ICC color profile is not supported at the moment.");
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
                // For example, bytes 0, 0, 0, 0, 128 give 0x80FFFFFF, which is white at alpha 128.
                pixels[outLine[0]++] = ((((int)source.getByteAt(sourceLine + 4) & 0xFF) << 24) |
                        ((((255 - c) * (255 - k) / 255) & 0xFF) << 16) |
                        ((((255 - m) * (255 - k) / 255) & 0xFF) << 8) |
                        (((255 - y2) * (255 - k) / 255) & 0xFF));
                sourceLine += bytesPerPixel;
            }
        }
    }
}

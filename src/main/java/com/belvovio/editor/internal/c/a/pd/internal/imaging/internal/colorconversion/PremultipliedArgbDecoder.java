/*
 * Converts five-byte pixels, four ink channels followed by alpha at offset 4, into packed ints.
 * With a colour profile, the first four bytes are packed unchanged unless alpha is zero. Without
 * one, the colour is built from the inks and black, divided by alpha and clamped, which undoes
 * premultiplication. No state is kept between calls, and CmykaDeltaDecoder extends this class and
 * reuses bytesPerPixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class PremultipliedArgbDecoder extends PixelStreamBase
{
    private final MemoryStream2 profile;
    /**
     * Set to bitsPerComponent / 8 and added to the read offset after each pixel; it is protected
     * so subclasses step the same way.
     */
    protected final int bytesPerPixel;
    
    public PremultipliedArgbDecoder(MemoryStream2 profile, int bitsPerComponent, int width, int height,
        Rectangle2 bounds)
    {
        super(bitsPerComponent, width, height, bounds);
        this.bytesPerPixel = bitsPerComponent / 8;
        this.profile = profile;
    }
    
    @Override
    protected void convertRun(Object destination, int[] outLine, ByteRasterBuffer source, int sourceLine, int y,
        int xMin)
    {
        int[] pixels = TypeHelper.<int[]>cast(destination, int[].class);
        
        if (profile != null)
        {
            // With a profile the four channels are packed as they are
            for (int i = 0; i < xMin; i++)
            {
                // Alpha of zero yields a constant value
                if ((source.getByteAt(sourceLine + 4) & 0xFF) == 0)
                {
                    // Only the low byte is set, so this result differs from the 0 that the other
                    // branch writes for a zero alpha.
                    pixels[outLine[0]++] = ((int)0xFF);
                }
                else
                {
                    pixels[outLine[0]++] = ((((int)source.getByteAt(sourceLine) & 0xFF) << 24) |
                        (((int)source.getByteAt(sourceLine + 1) & 0xFF) << 16) |
                        (((int)source.getByteAt(sourceLine + 2) & 0xFF) << 8) | ((int)source.getByteAt(
                            sourceLine + 3) & 0xFF));
                }
                
                sourceLine += bytesPerPixel;
            }
        }
        else
        {
            int a, r, g, b;
            
            for (int i = 0; i < xMin; i++)
            {
                a = (int)source.getByteAt(sourceLine + 4) & 0xFF;
                // Checked first so the division by a below never sees zero.
                if (a == 0)
                {
                    pixels[outLine[0]++] = ((int)0x00);
                }
                else
                {
                    // r, g and b first hold the bytes at offsets 0 to 2, and the formula below
                    // then replaces them with the converted values.
                    r = (int)(source.getByteAt(sourceLine) & 0xFF);
                    g = (int)(source.getByteAt(sourceLine + 1) & 0xFF);
                    b = (int)(source.getByteAt(sourceLine + 2) & 0xFF);
                    int k = (int)source.getByteAt(sourceLine + 3) & 0xFF;
                    
                    // For example, ink 0, black 0 and a 200 give 65025 / 200 = 325, which the
                    // checks below clamp to 255; with a 255 the result is exactly 255.
                    r = (255 - r) * (255 - k) / a;
                    g = (255 - g) * (255 - k) / a;
                    b = (255 - b) * (255 - k) / a;
                    
                    // Clamping keeps each value in one byte, so the shifts below cannot spill into
                    // another channel.
                    if (r > 255)
                    {
                        r = 255;
                    }
                    if (g > 255)
                    {
                        g = 255;
                    }
                    if (b > 255)
                    {
                        b = 255;
                    }
                    pixels[outLine[0]++] = (((a) << 24) | ((r) << 16) | ((g) << 8) | (b));
                }
                
                sourceLine += bytesPerPixel;
            }
        }
    }
}

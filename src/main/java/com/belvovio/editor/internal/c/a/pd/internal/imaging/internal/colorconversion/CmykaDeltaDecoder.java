/*
 * Decodes five-channel pixels (cyan, magenta, yellow, black and alpha), each stored as a
 * difference from the previous pixel, with running totals kept in fields across calls. With a
 * colour profile, only the four ink channels are rebuilt and packed unchanged. Without one, alpha
 * is rebuilt too, and each pixel becomes ARGB whose colour is divided by alpha and clamped to 255.
 * onPendingFlush zeroes all five totals, and writeBits advances all five over pixels that produce
 * no output. Read offsets step by bytesPerPixel from the PremultipliedArgbDecoder base.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class CmykaDeltaDecoder extends PremultipliedArgbDecoder
{
    // Running channel values; each pixel stores deltas to the previous one
    private byte lastCyan;
    private byte lastMagenta;
    private byte lastYellow;
    private byte lastBlack;
    private byte lastAlpha;
    
    /**
     * Kept alongside the base class's private copy because this class needs it to choose a branch
     * in convertRun.
     */
    private MemoryStream2 profile = null;
    
    public CmykaDeltaDecoder(MemoryStream2 profile, int bitsPerComponent, int width, int height, Rectangle2 bounds)
    {
        super(profile, bitsPerComponent, width, height, bounds.Clone());
        this.profile = profile;
    }
    
    @Override
    protected void convertRun(Object destination, int[] outLine, ByteRasterBuffer source, int sourceLine, int y,
        int xMin)
    {
        int[] pixels = TypeHelper.<int[]>cast(destination, int[].class);
        {
            // Masking to 0..255 lets the stored signed bytes add as unsigned values.
            int cyan = lastCyan & 0xFF;
            int magenta = lastMagenta & 0xFF;
            int yellow = lastYellow & 0xFF;
            int black = lastBlack & 0xFF;
            
            // Do not convert CMYKA to RGBA
            if (profile != null)
            {
                // The byte at offset 4 is not read in this loop, so lastAlpha keeps whatever value
                // it had before the call.
                for (int i = 0; i < xMin; i++)
                {
                    // The byte cast drops the carry and the mask gives 0..255, so each total wraps
                    // modulo 256.
                    cyan = (byte)((source.getByteAt(sourceLine) & 0xFF) + cyan) & 0xFF;
                    magenta = (byte)((source.getByteAt(sourceLine + 1) & 0xFF) + magenta) & 0xFF;
                    yellow = (byte)((source.getByteAt(sourceLine + 2) & 0xFF) + yellow) & 0xFF;
                    black = (byte)((source.getByteAt(sourceLine + 3) & 0xFF) + black) & 0xFF;
                    pixels[outLine[0]++] = ((((int)cyan) << 24) | (((int)magenta) << 16) |
                        (((int)yellow) << 8) | (((int)black) & 0xFF));
                    
                    sourceLine += bytesPerPixel;
                }
            }
            else
            {
                // Loaded only here because only this branch accumulates alpha.
                int alpha = lastAlpha & 0xFF;
                for (int i = 0; i < xMin; i++)
                {
                    cyan = (byte)((source.getByteAt(sourceLine) & 0xFF) + cyan) & 0xFF;
                    magenta = (byte)((source.getByteAt(sourceLine + 1) & 0xFF) + magenta) & 0xFF;
                    yellow = (byte)((source.getByteAt(sourceLine + 2) & 0xFF) + yellow) & 0xFF;
                    black = (byte)((source.getByteAt(sourceLine + 3) & 0xFF) + black) & 0xFF;
                    alpha = (byte)((source.getByteAt(sourceLine + 4) & 0xFF) + alpha) & 0xFF;
                    
                    // Testing for zero first avoids dividing by it below; such pixels are written
                    // as 0, fully transparent.
                    if (alpha == 0)
                    {
                        pixels[outLine[0]] = (int)0x00;
                        outLine[0]++;
                    }
                    else
                    {
                        // Dividing by alpha instead of 255 undoes premultiplication. Cyan 0, black
                        // 0 and alpha 255 give 255, while alpha 128 gives 65025 / 128 = 508, which
                        // the checks below clamp to 255.
                        int r = (255 - cyan) * (255 - black) / alpha;
                        int g = (255 - magenta) * (255 - black) / alpha;
                        int b = (255 - yellow) * (255 - black) / alpha;
                        
                        // The clamp keeps each channel within its byte, so it cannot spill into
                        // the neighbouring channel after shifting.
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
                        pixels[outLine[0]++] = (((alpha) << 24) | ((r) << 16) | ((g) << 8) | (b));
                    }
                    
                    sourceLine += bytesPerPixel;
                }
                
                // Stored inside this branch because the profile branch never changes the alpha
                // total.
                lastAlpha = (byte)alpha;
            }
            
            lastCyan = (byte)cyan;
            lastMagenta = (byte)magenta;
            lastYellow = (byte)yellow;
            lastBlack = (byte)black;
        }
    }
    
    @Override
    protected void onPendingFlush()
    {
        // Zeroing restarts every chain, so the next pixel's bytes act as absolute values.
        lastAlpha = 0;
        lastCyan = 0;
        lastMagenta = 0;
        lastYellow = 0;
        lastBlack = 0;
    }
    
    @Override
    protected void writeBits(ByteRasterBuffer source, int sourceLine, int y, int xMin)
    {
        {
            // All five totals advance here, alpha included, whether or not a profile is set, and
            // no pixels are written.
            int cyan = lastCyan & 0xFF;
            int magenta = lastMagenta & 0xFF;
            int yellow = lastYellow & 0xFF;
            int black = lastBlack & 0xFF;
            int alpha = lastAlpha & 0xFF;
            
            for (int i = 0; i < xMin; i++)
            {
                cyan = (byte)((source.getByteAt(sourceLine) & 0xFF) + cyan) & 0xFF;
                magenta = (byte)((source.getByteAt(sourceLine + 1) & 0xFF) + magenta) & 0xFF;
                yellow = (byte)((source.getByteAt(sourceLine + 2) & 0xFF) + yellow) & 0xFF;
                black = (byte)((source.getByteAt(sourceLine + 3) & 0xFF) + black) & 0xFF;
                alpha = (byte)((source.getByteAt(sourceLine + 4) & 0xFF) + alpha) & 0xFF;
                sourceLine += bytesPerPixel;
            }
            
            lastCyan = (byte)cyan;
            lastMagenta = (byte)magenta;
            lastYellow = (byte)yellow;
            lastBlack = (byte)black;
            lastAlpha = (byte)alpha;
        }
    }
}

/*
 * Decodes rows of four-byte pixels in which each red, green, blue and alpha byte is a difference
 * from the same channel of the previous pixel, and writes the rebuilt colours as packed ARGB ints.
 * The running channel totals live in fields, so a call continues from where the last call ended.
 * onPendingFlush sets the totals back to zero, and writeBits advances them over pixels that
 * produce no output. Every sum wraps modulo 256.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class ArgbDeltaDecoder extends Argb32RowDecoder
{
    // Running channel values; each pixel stores deltas to the previous one
    private byte lastRed;
    private byte lastGreen;
    private byte lastBlue;
    private byte lastAlpha;
    
    public ArgbDeltaDecoder(int bitsPerComponent, int width, int height, Rectangle2 bounds)
    {
        super(bitsPerComponent, width, height, bounds.Clone());
    }
    
    @Override
    protected void convertRun(Object destination, int[] outLine, ByteRasterBuffer source, int sourceLine, int y,
        int xMin)
    {
        int[] pixels = TypeHelper.<int[]>cast(destination, int[].class);
        {
            // Masking turns each stored signed byte into 0..255, so the additions below start from
            // the unsigned value.
            int red = lastRed & 0xFF;
            int green = lastGreen & 0xFF;
            int blue = lastBlue & 0xFF;
            int alpha = lastAlpha & 0xFF;
            
            for (int i = 0; i < xMin; i++)
            {
                // The byte cast drops the carry and the mask restores 0..255, so a previous red of
                // 250 plus a delta of 10 gives 260, which wraps to 4.
                red = (byte)((source.getByteAt(sourceLine) & 0xFF) + red) & 0xFF;
                green = (byte)((source.getByteAt(sourceLine + 1) & 0xFF) + green) & 0xFF;
                blue = (byte)((source.getByteAt(sourceLine + 2) & 0xFF) + blue) & 0xFF;
                alpha = (byte)((source.getByteAt(sourceLine + 3) & 0xFF) + alpha) & 0xFF;
                // outLine is a one-element holder for the write index, so the increment is visible
                // to the caller and the next run continues at the following slot.
                pixels[outLine[0]++] = ((((int)alpha) << 24) | (((int)red) << 16) | (((int)green) << 8) | (((int)blue)));
                
                // stride is an inherited field that sets how many bytes the read offset moves from
                // one pixel to the next.
                sourceLine += stride;
            }
            
            // Saving the totals lets the next convertRun or writeBits call on this decoder
            // continue the chain.
            lastRed = (byte)red;
            lastGreen = (byte)green;
            lastBlue = (byte)blue;
            lastAlpha = (byte)alpha;
        }
    }
    
    @Override
    protected void onPendingFlush()
    {
        // Zeroing restarts the delta chain, so the next pixel's bytes are taken as absolute
        // values.
        lastRed = 0;
        lastGreen = 0;
        lastBlue = 0;
        lastAlpha = 0;
    }
    
    @Override
    protected void writeBits(ByteRasterBuffer source, int sourceLine, int y, int xMin)
    {
        {
            // Same accumulation as convertRun but without writing pixels, so the totals stay in
            // step with the data when no output is produced.
            int red = lastRed & 0xFF;
            int green = lastGreen & 0xFF;
            int blue = lastBlue & 0xFF;
            int alpha = lastAlpha & 0xFF;
            
            for (int i = 0; i < xMin; i++)
            {
                red = (byte)((source.getByteAt(sourceLine) & 0xFF) + red) & 0xFF;
                green = (byte)((source.getByteAt(sourceLine + 1) & 0xFF) + green) & 0xFF;
                blue = (byte)((source.getByteAt(sourceLine + 2) & 0xFF) + blue) & 0xFF;
                alpha = (byte)((source.getByteAt(sourceLine + 3) & 0xFF) + alpha) & 0xFF;
                sourceLine += stride;
            }
            
            lastRed = (byte)red;
            lastGreen = (byte)green;
            lastBlue = (byte)blue;
            lastAlpha = (byte)alpha;
        }
    }
}

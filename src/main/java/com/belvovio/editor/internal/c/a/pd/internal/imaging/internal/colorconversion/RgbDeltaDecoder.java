/*
 * Decodes Lab pixels whose first three bytes (lightness, a and b) are each differences from the
 * previous pixel, and turns each rebuilt pixel into a colour through labToRgb from the
 * LabToRgbStream base. Running totals live in fields, so each call continues from the previous
 * one. onPendingFlush zeroes the totals, and writeBits advances them without output. Read offsets
 * step by the inherited bytesPerPixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class RgbDeltaDecoder extends LabToRgbStream
{
    // Running Lab channel values; each pixel stores deltas to the previous one
    private byte lastLightness;
    private byte lastA;
    private byte lastB;
    
    public RgbDeltaDecoder(int bitsPerComponent, int width, int height, Rectangle2 bounds)
    {
        super(bitsPerComponent, width, height, bounds.Clone());
    }
    
    @Override
    protected void convertRun(Object destination, int[] outLine, ByteRasterBuffer source, int sourceLine, int y,
        int xMin)
    {
        int[] pixels = TypeHelper.<int[]>cast(destination, int[].class);
        {
            // Lightness is handled as 0..255, while a and b stay signed bytes, which is the form
            // labToRgb receives.
            int lightness = lastLightness & 0xFF;
            byte aChannel = lastA;
            byte bChannel = lastB;
            
            for (int i = 0; i < xMin; i++)
            {
                lightness = (byte)((source.getByteAt(sourceLine) & 0xFF) + lightness) & 0xFF;
                // Maps 0..255 onto about 0..100: lightness 255 gives 0.5 + 100.0 = 100.5 before
                // TypeHelper.toByte, and lightness 0 gives 0.5.
                byte scaledLightness = TypeHelper.toByte(0.5 + 100.0 * lightness / 255.0);
                // The byte cast wraps the sum into -128..127, so a stored 120 plus a delta of 20
                // gives 140, which is kept as -116.
                aChannel = (byte)((source.getByteAt(sourceLine + 1) & 0xFF) + (aChannel & 0xFF));
                bChannel = (byte)((source.getByteAt(sourceLine + 2) & 0xFF) + (bChannel & 0xFF));
                
                int color = super.labToRgb(scaledLightness, aChannel, bChannel);
                pixels[outLine[0]++] = (color);
                
                sourceLine += bytesPerPixel;
            }
            
            // Saving the totals lets the next convertRun or writeBits call continue the chain.
            lastLightness = (byte)lightness;
            lastA = aChannel;
            lastB = bChannel;
        }
    }
    
    @Override
    protected void onPendingFlush()
    {
        lastLightness = 0;
        lastA = 0;
        lastB = 0;
    }
    
    @Override
    protected void writeBits(ByteRasterBuffer source, int sourceLine, int y, int xMin)
    {
        {
            int lightness = lastLightness & 0xFF;
            // Held as 0..255 ints here, but the byte casts at the end store the same bit patterns
            // that convertRun keeps, so the two methods can take turns on the totals.
            int aChannel = lastA & 0xFF;
            int bChannel = lastB & 0xFF;
            
            for (int i = 0; i < xMin; i++)
            {
                lightness = (byte)((source.getByteAt(sourceLine) & 0xFF) + lightness) & 0xFF;
                aChannel = (byte)((source.getByteAt(sourceLine + 1) & 0xFF) + aChannel) & 0xFF;
                bChannel = (byte)((source.getByteAt(sourceLine + 2) & 0xFF) + bChannel) & 0xFF;
                sourceLine += bytesPerPixel;
            }
            
            lastLightness = (byte)lightness;
            lastA = (byte)aChannel;
            lastB = (byte)bChannel;
        }
    }
}

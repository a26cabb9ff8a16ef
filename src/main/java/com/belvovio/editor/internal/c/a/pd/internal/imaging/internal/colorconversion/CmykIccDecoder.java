/*
 * Turns CMYK pixels into packed ints by asking a ByteBlockDecoder for each pixel's bytes instead
 * of reading the raster directly. The delegate moves the read position itself and returns it
 * through a one-element array, so the byte count per pixel is left to it. The first four returned
 * bytes are used as cyan, magenta, yellow and black. With a profile they are packed unchanged;
 * without one they become opaque RGB. onPendingFlush and writeBits are forwarded to the delegate,
 * so whatever state it holds is reset and advanced there.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.ByteBlockDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class CmykIccDecoder extends PixelStreamBase
{
    private final ByteBlockDecoder delegate;
    /**
     * Stays null unless the second constructor supplies it; null selects the subtractive
     * conversion in convertRun.
     */
    private MemoryStream2 profile = null;
    
    public CmykIccDecoder(int bitsPerComponent, int width, int height, Rectangle2 bounds, ByteBlockDecoder delegate)
    {
        super(bitsPerComponent, width, height, bounds.Clone());
        
        this.delegate = delegate;
    }
    
    public CmykIccDecoder(MemoryStream2 profile, int bitsPerComponent, int width, int height, Rectangle2 bounds,
        ByteBlockDecoder delegate)
    {
        super(bitsPerComponent, width, height, bounds.Clone());
        
        this.delegate = delegate;
        this.profile = profile;
    }
    
    @Override
    protected void convertRun(Object destination, int[] outLine, ByteRasterBuffer source, int sourceLine, int y,
        int xMin)
    {
        int[] pixels = TypeHelper.<int[]>cast(destination, int[].class);
        if (profile != null)
        {
            for (int x = 0; x < xMin; x++)
            {
                // A fresh holder for each pixel carries the current position into decodeBlock and
                // brings the advanced position back.
                int[] referenceSourceLine = new int[]{ sourceLine };
                byte[] bytes = delegate.decodeBlock(source, referenceSourceLine);
                sourceLine = referenceSourceLine[0];
                
                // With a profile the four channels are packed as they are
                int color = ((((int)bytes[0] & 0xFF) << 24) | (((int)bytes[1] & 0xFF) << 16) |
                    (((int)bytes[2] & 0xFF) << 8) | ((int)bytes[3] & 0xFF));
                
                pixels[outLine[0]++] = (color);
            }
        }
        else
        {
            for (int x = 0; x < xMin; x++)
            {
                int[] referenceSourceLine = new int[]{ sourceLine };
                byte[] bytes = delegate.decodeBlock(source, referenceSourceLine);
                sourceLine = referenceSourceLine[0];
                
                byte c = bytes[0];
                byte m = bytes[1];
                byte y2 = bytes[2];
                byte k = bytes[3];
                
                // Division binds before the shift, so each channel is (255 - ink) * (255 - black)
                // / 255, in 0..255, before it moves into place. All-zero inks give 0xFFFFFFFF,
                // which is opaque white.
                pixels[outLine[0]++] = (0xFF000000 |
                    ((255 - ((int)c & 0xFF)) * (255 - ((int)k & 0xFF)) / 255 << 16) |
                    ((255 - ((int)m & 0xFF)) * (255 - ((int)k & 0xFF)) / 255 << 8) |
                    ((255 - ((int)y2 & 0xFF)) * (255 - ((int)k & 0xFF)) / 255));
            }
        }
    }
    
    @Override
    protected void onPendingFlush()
    {
        delegate.reset();
    }
    
    @Override
    protected void writeBits(ByteRasterBuffer source, int sourceLine, int y, int xMin)
    {
        // Only the delegate reads the skipped data, so any position or running state it keeps
        // advances with it.
        delegate.writeBits(source, sourceLine, y, xMin);
    }
}

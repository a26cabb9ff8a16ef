/*
 * Converts 4-byte B, G, R, X pixels into 3-byte Y, Cb, Cr using only integer table lookups. The
 * constructor precomputes each coefficient times every channel value 0..255 in 16.16 fixed point.
 * The rounding half and the chroma offset of 128 are folded into the tables, so convert only adds
 * three entries and shifts right by 16.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class BgrYcbcrConverter extends PixelConverter
{
    // Eight 256-entry fixed-point tables of the YCbCr coefficients; the 0.5 table is shared by Cb and Cr.
    private final int[] lookupTable = new int[2048];
    
    private static int toFixed(final double number)
    {
        return (int)(number*65536.0 + 0.5);
    }
    
    public BgrYcbcrConverter(final int srcX, final int srcY, final int srcStride, final PixelFormat2 srcFormat, final Rectangle2 srcBounds, final PixelFormat2 dstFormat, final int dstOffset)
    {
        super(srcX, srcY, srcStride, srcFormat, srcBounds.copy(), dstFormat, dstOffset);
        for (int i = 0; i <= 255; i++)
        {
            // Y rows 0..767; the 32768 on the blue table gives the sum one rounding half, e.g.
            // white: 19595 + 38470 + 7471 = 65536, times 255 plus 32768 = 16744448, and shifted by
            // 16 that is 255.
            this.lookupTable[0 + i] = toFixed(0.299) * i;
            this.lookupTable[256 + i] = toFixed(0.587) * i;
            this.lookupTable[512 + i] = toFixed(0.114) * i + 32768;
            this.lookupTable[768 + i] = -toFixed(0.16874) * i;
            this.lookupTable[1024 + i] = -toFixed(0.33126) * i;
            // 128 * 65536 centres chroma on 128; for gray input the Cb weights cancel (-11059 -
            // 21709 + 32768 = 0), leaving 8421375 >> 16 = 128.
            this.lookupTable[1280 + i] = toFixed(0.5) * i + 128 * 65536 + 32768 - 1;
            this.lookupTable[1536 + i] = -toFixed(0.41869) * i;
            this.lookupTable[1792 + i] = -toFixed(0.08131) * i;
        }
    }
    
    @Override
    protected void convert(final byte[] buffer, final int bufferOffset, final int srcX, final int width, final int height, final byte[] outBuffer, final int outOffset, final int outStride)
    {
        for (int i = 0; i < height; ++i) {
            final int index = bufferOffset + this.srcStride * i;
            int x = outOffset + i * outStride;
            int u = index;
            for (int j = 0; j < width; ++j) {
                final byte b = buffer[u++];
                final byte g = buffer[u++];
                final byte r = buffer[u++];
                // The fourth source byte takes no part in the conversion.
                ++u;
                // Addition binds tighter than >>, so the whole sum is shifted before the cast
                // keeps its low 8 bits.
                outBuffer[x++] = (byte) (this.lookupTable[0 + (r & 0xFF)] + this.lookupTable[256 + (g & 0xFF)] + this.lookupTable[512 + (b & 0xFF)] >> 16);
                outBuffer[x++] = (byte) (this.lookupTable[768 + (r & 0xFF)] + this.lookupTable[1024 + (g & 0xFF)] + this.lookupTable[1280 + (b & 0xFF)] >> 16);
                // Cr reads the shared 0.5 table with red instead of blue, then adds the -0.41869
                // green and -0.08131 blue tables.
                outBuffer[x++] = (byte) (this.lookupTable[1280 + (r & 0xFF)] + this.lookupTable[1536 + (g & 0xFF)] + this.lookupTable[1792 + (b & 0xFF)] >> 16);
            }
        }
    }
}

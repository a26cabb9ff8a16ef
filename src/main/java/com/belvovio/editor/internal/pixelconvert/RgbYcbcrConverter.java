/*
 * Converts 4-byte R, G, B, X pixels into 3-byte Y, Cb, Cr with integer table lookups. The
 * constructor stores each coefficient multiplied by every value 0..255 in 16.16 fixed point, with
 * rounding and the chroma offset of 128 built in. convert adds three entries per output byte and
 * shifts the sum right by 16.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class RgbYcbcrConverter extends PixelConverter
{
    // Eight 256-entry fixed-point tables of the YCbCr coefficients; the 0.5 table is shared by Cb and Cr.
    private final int[] lookupTable = new int[2048];
    
    private static int toFixed(final double number)
    {
        return (int)(number*65536.0 + 0.5);
    }
    
    public RgbYcbcrConverter(final int srcOffset, final int bufferLength, final int offset, final PixelFormat2 format, final Rectangle2 inputRect, final PixelFormat2 outputFormat, final int outputOffset)
    {
        super(srcOffset, bufferLength, offset, format, inputRect.copy(), outputFormat, outputOffset);
        for (int i = 0; i <= 255; i++)
        {
            this.lookupTable[0 + i] = toFixed(0.299) * i;
            this.lookupTable[256 + i] = toFixed(0.587) * i;
            // Only the blue Y table carries the 32768 rounding half, so each Y sum gets it exactly
            // once.
            this.lookupTable[512 + i] = toFixed(0.114) * i + 32768;
            this.lookupTable[768 + i] = -toFixed(0.16874) * i;
            this.lookupTable[1024 + i] = -toFixed(0.33126) * i;
            // 128 * 65536 centres chroma on 128, and 32767 rounds it; for gray input the Cr
            // weights cancel (32768 - 27439 - 5329 = 0), giving 128.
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
                final byte r = buffer[u++];
                final byte g = buffer[u++];
                final byte b = buffer[u++];
                // The fourth source byte takes no part in the conversion.
                ++u;
                // The sum is shifted as a whole because + binds tighter than >>, and the byte cast
                // then keeps the low 8 bits.
                outBuffer[x++] = (byte) (this.lookupTable[0 + (r & 0xFF)] + this.lookupTable[256 + (g & 0xFF)] + this.lookupTable[512 + (b & 0xFF)] >> 16);
                outBuffer[x++] = (byte) (this.lookupTable[768 + (r & 0xFF)] + this.lookupTable[1024 + (g & 0xFF)] + this.lookupTable[1280 + (b & 0xFF)] >> 16);
                // Cr takes the shared 0.5 table indexed by red, while Cb above indexes it by blue.
                outBuffer[x++] = (byte) (this.lookupTable[1280 + (r & 0xFF)] + this.lookupTable[1536 + (g & 0xFF)] + this.lookupTable[1792 + (b & 0xFF)] >> 16);
            }
        }
    }
}

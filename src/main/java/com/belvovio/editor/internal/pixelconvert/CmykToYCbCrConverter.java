/*
 * Converts rows of four-byte CMYK pixels into three-byte YCbCr pixels. Each pixel is first turned
 * into RGB in floating point, then into Y, Cb and Cr through integer sums of precomputed 16.16
 * fixed-point products. The constructor fills the product table once, and convert reads it for
 * every pixel of every row without changing it.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class CmykToYCbCrConverter extends PixelConverter
{
    /**
     * Holds eight 256-entry blocks of coefficient times channel value. Blocks 0, 256 and 512 give
     * Y from red, green and blue; 768, 1024 and 1280 give Cb; 1280, 1536 and 1792 give Cr.
     */
    private final int[] lookupTable;
    
    public CmykToYCbCrConverter(final int width, final int height, final int stride, final PixelFormat2 sourceFormat, final Rectangle2 bounds, final PixelFormat2 destinationFormat, final int destinationStride) {
        super(width, height, stride, sourceFormat, bounds.copy(), destinationFormat, destinationStride);
        this.lookupTable = new int[2048];
        for (int i = 0; i <= 255; ++i) {
            // toFixed16(0.299) is 19595, so red 255 stores 4996725 here.
            this.lookupTable[0 + i] = toFixed16(0.299) * i;
            this.lookupTable[256 + i] = toFixed16(0.587) * i;
            // 32768 is one half in 16.16 format, so the final shift by 16 rounds Y to the nearest
            // value instead of truncating it.
            this.lookupTable[512 + i] = toFixed16(0.114) * i + 32768;
            this.lookupTable[768 + i] = -toFixed16(0.16874) * i;
            this.lookupTable[1024 + i] = -toFixed16(0.33126) * i;
            // 8388608 is 128 shifted left by 16, which centres Cb and Cr on 128. The extra minus
            // one keeps blue 255 with red and green 0 at 16777215, which shifts to 255 rather than
            // overflowing to 256.
            this.lookupTable[1280 + i] = toFixed16(0.5) * i + 32768 + 8388608 - 1;
            this.lookupTable[1536 + i] = -toFixed16(0.41869) * i;
            this.lookupTable[1792 + i] = -toFixed16(0.08131) * i;
        }
    }
    
    @Override
    protected void convert(final byte[] source, final int sourceOffset, final int bitOffset, final int pixelCount, final int rowCount, final byte[] destination, final int destinationOffset, final int destinationStride) {
        for (int row = 0; row < rowCount; ++row) {
            for (int rowStart = sourceOffset + this.sourceStride * row, outIndex = row * destinationStride + destinationOffset, pixel = 0; pixel < pixelCount; ++pixel) {
                // The pixel offset uses the source format's channel count, four for CMYK, and the
                // four reads below take the channels in C, M, Y, K order.
                final int cyanIndex = pixel * this.sourcePixelFormat.getChannelCount() + rowStart;
                final int magentaIndex = cyanIndex + 1;
                // Each channel is inverted here and inverted again in the RGB step, so red equals
                // the cyan byte times the black byte over 255. Bytes 255 and 255 give red 255;
                // bytes 128 and 255 give red 128.
                final double cyan = 1.0 - (source[cyanIndex] & 0xFF) / 255.0;
                final int yellowIndex = magentaIndex + 1;
                final double magenta = 1.0 - (source[magentaIndex] & 0xFF) / 255.0;
                final int blackIndex = yellowIndex + 1;
                final double yellow = 1.0 - (source[yellowIndex] & 0xFF) / 255.0;
                final double black = 1.0 - (source[blackIndex] & 0xFF) / 255.0;
                // The clamp keeps the value within 0..255, and the cast truncates, so 127.9
                // becomes 127. Values above 127 wrap to negative bytes, which the & 0xFF below
                // restores.
                final byte red = (byte)MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - cyan) * (1.0 - black)));
                final byte green = (byte)MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - magenta) * (1.0 - black)));
                final byte blue = (byte)MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - yellow) * (1.0 - black)));
                final int cbIndex = outIndex + 1;
                // Example: white, with red, green and blue all 255, sums to 16744448 here, and
                // shifting by 16 gives Y 255.
                destination[outIndex] = (byte)(this.lookupTable[0 + (red & 0xFF)] + this.lookupTable[256 + (green & 0xFF)] + this.lookupTable[512 + (blue & 0xFF)] >> 16);
                final int crIndex = cbIndex + 1;
                // For white the three Cb products cancel out, leaving the 8421375 offset, which
                // shifts to 128.
                destination[cbIndex] = (byte)(this.lookupTable[768 + (red & 0xFF)] + this.lookupTable[1024 + (green & 0xFF)] + this.lookupTable[1280 + (blue & 0xFF)] >> 16);
                final int nextIndex = crIndex + 1;
                // Cr reuses the 1280 block for red because its red coefficient is also 0.5 with
                // the same offset.
                destination[crIndex] = (byte)(this.lookupTable[1280 + (red & 0xFF)] + this.lookupTable[1536 + (green & 0xFF)] + this.lookupTable[1792 + (blue & 0xFF)] >> 16);
                // The destination advances exactly three bytes per pixel with no padding, and each
                // row restarts at row times destinationStride.
                outIndex = nextIndex;
            }
        }
    }
    
    /**
     * Rounds to the nearest 16.16 fixed-point value; for example, 0.5 becomes 32768.
     */
    private static int toFixed16(final double value) {
        return (int)(value * 65536.0 + 0.5);
    }
}

/*
 * Packs 3-byte R, G, B pixels into palette indices, several to an output byte with the first pixel
 * in the highest slot. Each pixel is made opaque ARGB and looked up in the inherited palette.
 * Results beyond maxIndex are replaced by the fallback index. The start shift comes from
 * IndexedConverter.convert.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

class PackedIndexConverter extends IndexedConverter
{
    /**
     * Holds the partly filled output byte; it is cleared after every flush.
     */
    private byte packedByte;
    
    public PackedIndexConverter(final int srcX, final int srcY, final int srcStride, final PixelFormat2 srcPixelFormat, final Rectangle2 srcRect, final PixelFormat2 dstPixelFormat, final int bufferOffsetOut, final FilterSource destinationPalette, final int fallbackIndex)
    {
        super(srcX, srcY, srcStride, srcPixelFormat, srcRect.copy(), dstPixelFormat, bufferOffsetOut, destinationPalette, fallbackIndex);
    }
    
    @Override
    protected void packRow(final byte[] buffer, final int bufferOffset, final int srcX, final int width, final int height, final byte[] outBuffer, final int outOffset, final int outStride, final int shift)
    {
        for (int i = 0; i < height; ++i) {
            final int index = bufferOffset + this.srcStride * i;
            int x = outOffset + i * outStride;
            // Each row begins at the same slot that convert computed for the start x.
            int currentShift = shift;
            int u = index;
            for (int j = 0; j < width; ++j) {
                final byte r = buffer[u++];
                final byte g = buffer[u++];
                final byte b = buffer[u++];
                // Alpha is fixed at 0xFF before the palette lookup.
                final int pixel = 0xFF000000 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
                int index2 = this.palette.getFilter(pixel);
                if (index2 > this.maxIndex) {
                    index2 = this.fallbackIndex;
                }
                // With 2-bit indices, index 3 at shift 6 adds 0xC0 and the next index goes to
                // shift 4; the masks stop sign extension from spilling into the upper bits.
                this.packedByte = (byte)((this.packedByte & 0xFF) | (byte)(index2 << currentShift) & 0xFF);
                currentShift -= this.bitsPerIndex;
                // Flush when the byte is full or the row ends.
                if (currentShift < 0 || j + 1 == width) {
                    // After a flush the next byte starts at the top slot, not at the row's start
                    // shift.
                    currentShift = this.resetShift;
                    outBuffer[x++] = this.packedByte;
                    this.packedByte = 0;
                }
            }
        }
    }
}

/*
 * Expands packed palette indexes into 3-byte pixels stored in red, green, blue order, dropping
 * alpha. It only supplies buildLookup; the base class builds the table from it once and copies
 * entry slices per source byte.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

class IndexedToRgb24Converter extends IndexedPixelConverter
{
    public IndexedToRgb24Converter(final int width, final int height, final int stride, final PixelFormat2 sourceFormat, final Rectangle2 bounds, final PixelFormat2 destinationFormat, final int destinationStride, final FilterSource sourcePalette) {
        super(width, height, stride, sourceFormat, bounds.copy(), destinationFormat, destinationStride, sourcePalette);
    }
    
    @Override
    protected byte[][] buildLookup(final int[] palette) {
        final byte[][] table = new byte[256][];
        final int entrySize = this.bytesPerPixel * this.indexesPerByte;
        for (int value = 0; value < 256; ++value) {
            table[value] = new byte[entrySize];
            int position = 0;
            for (int slot = 0; slot < this.indexesPerByte; ++slot) {
                // Slot 0 takes the highest bits: with 1-bit indexes, byte 0x80 gives index 1 for
                // slot 0 and index 0 for the other seven slots.
                final int argb = palette[value >> 8 - (slot + 1) * this.sourceBitsPerPixel & this.indexMask];
                final byte red = (byte)(argb >> 16 & 0xFF);
                final byte green = (byte)(argb >> 8 & 0xFF);
                final byte blue = (byte)(argb & 0xFF);
                final byte[] firstTarget = table[value];
                final int firstIndex = position;
                // Written in red, green, blue order, so 0xFF102030 becomes 0x10, 0x20, 0x30.
                firstTarget[firstIndex] = red;
                final byte[] secondTarget = table[value];
                final int secondIndex = firstIndex + 1;
                secondTarget[secondIndex] = green;
                position = secondIndex + 1;
                table[value][position++] = blue;
            }
        }
        return table;
    }
}

/*
 * Expands packed palette indexes into 3-byte pixels stored in blue, green, red order. It only
 * supplies buildLookup; the base class calls it once with the padded palette and copies its
 * entries during conversion.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class IndexedToBgr24Converter extends IndexedPixelConverter
{
    public IndexedToBgr24Converter(final int width, final int height, final int stride, final PixelFormat2 sourceFormat, final Rectangle2 bounds, final PixelFormat2 destinationFormat, final int destinationStride, final FilterSource sourcePalette) {
        super(width, height, stride, sourceFormat, bounds.copy(), destinationFormat, destinationStride, sourcePalette);
    }
    
    @Override
    protected byte[][] buildLookup(final int[] palette) {
        final byte[][] table = new byte[256][];
        final int entrySize = this.bytesPerPixel * this.indexesPerByte;
        // Creates one entry per possible source byte, each holding the colors of all
        // indexesPerByte indexes packed in it.
        for (int value = 0; value < 256; ++value) {
            table[value] = new byte[entrySize];
            int position = 0;
            for (int slot = 0; slot < this.indexesPerByte; ++slot) {
                // Slot 0 takes the highest bits: with 4-bit indexes, byte 0x5C gives index 5 for
                // slot 0 and index 0xC for slot 1.
                final int argb = palette[value >> 8 - (slot + 1) * this.sourceBitsPerPixel & this.indexMask];
                // Palette entries are read as ARGB ints, and alpha is discarded here.
                final byte red = (byte)(argb >> 16 & 0xFF);
                final byte green = (byte)(argb >> 8 & 0xFF);
                final byte blue = (byte)(argb & 0xFF);
                final byte[] firstTarget = table[value];
                final int firstIndex = position;
                // Writes three bytes per index, lowest palette byte first, which fills the entry
                // when bytesPerPixel is 3. Color 0xFF102030 becomes 0x30, 0x20, 0x10.
                firstTarget[firstIndex] = blue;
                final byte[] secondTarget = table[value];
                final int secondIndex = firstIndex + 1;
                secondTarget[secondIndex] = green;
                position = secondIndex + 1;
                table[value][position++] = red;
            }
        }
        return table;
    }
}

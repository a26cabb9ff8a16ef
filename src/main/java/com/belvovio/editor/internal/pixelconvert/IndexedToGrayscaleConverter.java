/*
 * Expands packed palette indexes into gray pixels of three equal bytes each, weighting the palette
 * color's red, green and blue. It only supplies buildLookup; the base class builds the table from
 * it once and copies entry slices per source byte.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

class IndexedToGrayscaleConverter extends IndexedPixelConverter
{
    public IndexedToGrayscaleConverter(final int width, final int height, final int stride, final PixelFormat2 sourceFormat, final Rectangle2 bounds, final PixelFormat2 destinationFormat, final int destinationStride, final FilterSource sourcePalette) {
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
                // Slot 0 takes the highest bits: with 4-bit indexes, byte 0x5C gives index 5 and
                // then index 0xC.
                final int argb = palette[value >> 8 - (slot + 1) * this.sourceBitsPerPixel & this.indexMask];
                // Weighted sum of red, green and blue using weights 0.2126, 0.7152 and 0.0722,
                // truncated by the cast. Red 200, green 100, blue 50 gives 117.65, which is stored
                // as 117. Alpha is ignored.
                final byte gray = (byte)(0.2126 * ((byte)(argb >> 16 & 0xFF) & 0xFF) + 0.7152 * ((byte)(argb >> 8 & 0xFF) & 0xFF) + 0.0722 * ((byte)(argb & 0xFF) & 0xFF));
                final byte[] firstTarget = table[value];
                final int firstIndex = position;
                // The same gray byte is written three times per index, filling a 3-byte
                // destination pixel.
                firstTarget[firstIndex] = gray;
                final byte[] secondTarget = table[value];
                final int secondIndex = firstIndex + 1;
                secondTarget[secondIndex] = gray;
                position = secondIndex + 1;
                table[value][position++] = gray;
            }
        }
        return table;
    }
}

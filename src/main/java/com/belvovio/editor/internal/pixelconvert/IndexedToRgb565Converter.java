/*
 * Expands packed palette indexes into 16-bit pixels by scaling each color channel to 5 bits and
 * packing the result as a low byte followed by a high byte. Like the other indexed converters, it
 * only provides buildLookup, whose entries the base class copies for each source byte.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class IndexedToRgb565Converter extends IndexedPixelConverter
{
    public IndexedToRgb565Converter(final int width, final int height, final int stride, final PixelFormat2 sourceFormat, final Rectangle2 bounds, final PixelFormat2 destinationFormat, final int destinationStride, final FilterSource sourcePalette) {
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
                // 8.225806451612904 is 255 / 31, so each channel maps into 0..31 rounded to the
                // nearest value: 255 gives 31 and 128 gives 16.
                final int blueBits = (int)((argb & 0xFF) / 8.225806451612904 + 0.5) & 0x1F;
                final int greenBits = ((int)((argb >> 8 & 0xFF) / 8.225806451612904 + 0.5) & 0x1F) << 5;
                // Blue occupies bits 0-4, green bits 5-9 and red bits 10-14, so bit 15 is always
                // zero.
                final int redBits = ((int)((argb >> 16 & 0xFF) / 8.225806451612904 + 0.5) & 0x1F) << 10;
                final int packed = blueBits | greenBits | redBits;
                final byte[] target = table[value];
                final int firstIndex = position;
                // Low byte first, then high byte, for two bytes per index.
                target[firstIndex] = (byte)(packed & 0xFF);
                position = firstIndex + 1;
                table[value][position++] = (byte)((packed & 0xFF00) >> 8);
            }
        }
        return table;
    }
}

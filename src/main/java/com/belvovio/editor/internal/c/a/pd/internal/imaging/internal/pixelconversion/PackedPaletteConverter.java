/*
 * Maps rows of 3-byte pixels to palette indices and packs them, most significant bits first, into
 * destination bytes holding 1, 2 or 4 bits per pixel. ColorConverter3.convertRows computes the
 * starting bit position p and calls packRow. Bits collect in the buffer field until a byte is full
 * or the row ends.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 PixelConverter class for pixel formats with 1-, 2-, 4- bits per pixel.
 */
class PackedPaletteConverter extends ColorConverter3 {
    /**
     * Holds the bits of the byte being filled; it is reset to 0 after each write, and because a
     * row ends with a write, it is empty at the start of the next row.
     */
    private byte buffer;

    /**
     Initializes a new instance of the <see cref="PackedPaletteConverter"/> class.
     */
    public PackedPaletteConverter(int width, int height, int sourceLineSize, PixelFormat2 sourceFormat, Rectangle2 rectangle, PixelFormat2 destinationFormat, int destinationBitsPerPixel, PaletteSource destinationPalette, int defaultIndex) {
        super(width, height, sourceLineSize, sourceFormat, rectangle.copy(), destinationFormat, destinationBitsPerPixel, destinationPalette, defaultIndex);
    }

    /**
     * Packs pixels.
     */
    @Override
    protected void packRow(byte[] source, int sourceIdx, int left, int width, int rectangle, byte[] destination, int destinationIdx, int destinationStride, int p)
    {
        for (int row = 0; row < rectangle; row++)
        {
            int i = sourceIdx + (row * this.sourceLineSize);
            int d = (row * destinationStride) + destinationIdx;

            int bitposLocal = p;

            for (int index = 0; index < width; index++)
            {
                int red = source[i++] & 0xFF;
                int green = source[i++] & 0xFF;
                int blue = source[i++] & 0xFF;
                // Bytes 0, 1 and 2 become the red, green and blue parts of an opaque ARGB value,
                // and the source index advances only three bytes per pixel.
                int color = 0xff000000 | (red << 16) | (green << 8) | blue;
                int idx = this.palette.getEntryIndex(color);
                // An index larger than the bit depth can hold (maxIndex is 2^bits - 1) is replaced
                // by defaultIndex, so with 2 bits an index of 5 becomes defaultIndex.
                if (idx > this.maxIndex)
                {
                    idx = this.defaultIndex;
                }

                this.buffer = (byte)((this.buffer & 0xff) | (byte)(idx << bitposLocal));
                bitposLocal -= this.destinationBitsPerPixel;

                // With 2 bits and p = 6, the indices go to bits 6, 4, 2 and 0 before the byte is
                // written; the last pixel of a row also forces a write, leaving unused low bits at
                // 0.
                if ((bitposLocal < 0) || (index + 1 == width))
                {
                    bitposLocal = this.bitShift;
                    destination[d++] = this.buffer;
                    this.buffer = 0;
                }
            }
        }
    }
}

/*
 * Packs rows of 3-byte source pixels into palette indices of destinationBitsPerPixel bits each.
 * The bytes of each pixel form an opaque ARGB value, which palette.getNearestColorIndex maps to an
 * index; indices above maxPaletteIndex are replaced by colorKeyIndex. Indices are ORed into
 * packedByte from the high bits down, starting at initialShift, and the byte is written when it
 * fills or when the row ends.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class PackedPaletteConverter extends PackedConverter
{
    /**
     * Collects the bits of the destination byte being built; it is reset to 0 after each write.
     */
    private byte packedByte;

    @Override
    protected void convertLine(byte[] source, int sourceOffset, int sourcePosition, int width, int height,
                                 byte[] destination, int destinationOffset, int destinationStride, int initialShift)
    {
        for (int y = 0; y < height; y++)
        {
            int pos = sourceOffset + y * sourceLineSize;
            int dst = y * destinationStride + destinationOffset;

            int shift = initialShift;
            int sPtrX = pos;
            for (int x = 0; x < width; x++)
            {
                // The & applies after the addition, so this equals the byte's unsigned value; the
                // first byte ends up in bits 16–23.
                int index = 256 + source[sPtrX++] & 0xff;
                index = (index << 8) | (256 + source[sPtrX++] & 0xff);
                index = (index << 8) | (256 + source[sPtrX++] & 0xff);
                index = index | 0xff000000;
                int pixel = palette.getNearestColorIndex(index);
                if (pixel > maxPaletteIndex) pixel = colorKeyIndex;
                packedByte = (byte)(packedByte + 256 & 0xff | pixel << shift & 0xff);
                shift -= destinationBitsPerPixel;
                // Example with 2 bits per pixel and initialShift 6: pixels go to shifts 6, 4, 2
                // and 0, then the shift becomes -2 and the byte is written. Flushing at the row
                // end keeps a partial byte from spilling into the next row.
                if (shift < 0 || x + 1 == width)
                {
                    shift = firstBit;
                    destination[dst++] = packedByte;
                    packedByte = 0;
                }
            }
        }
    }
}

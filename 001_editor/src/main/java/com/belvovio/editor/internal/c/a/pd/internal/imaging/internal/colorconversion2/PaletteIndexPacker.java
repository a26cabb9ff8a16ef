/*
 * Maps each three-byte pixel (first byte blue, third byte red) to the nearest entry in the
 * inherited palette. The resulting indices, destinationBitsPerPixel bits each, are packed into
 * destination bytes from the high bits downward. The partly filled byte is kept in the packedByte
 * field between pixels, and the bit position is kept in shiftFactor. shiftFactor starts each row
 * at initialShift and restarts at firstBit after each write.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

/**
 * Maps BGR pixels to their nearest palette entries and packs the indices into N-bit values.
 */
class PaletteIndexPacker extends PackedConverter
{
    /**
     * The byte being filled. It is reset to 0 after every write, and the last pixel of a row
     * always forces a write, so each row starts from an empty byte.
     */
    private byte packedByte;
    
    @Override
    protected void convertLine(byte[] sourceBuffer,
                                    int sourceOffset,
                                    int sourceStride,
                                    int pixelCount,
                                    int lineCount,
                                    byte[] destinationBuffer,
                                    int destinationOffset,
                                    int destinationStride,
                                    int initialShift)
    {
        for (int line = 0; line < lineCount; line++)
        {
            int destinationIndex = line * destinationStride + destinationOffset;
            int sourceIndex = sourceOffset + line * this.sourceLineSize;
            int shiftFactor = initialShift;

            for (int pixel = 0; pixel < pixelCount; pixel++)
            {
                int channelIndex = sourceIndex;
                byte blue = sourceBuffer[channelIndex++];
                byte green = sourceBuffer[channelIndex++];
                byte red = sourceBuffer[channelIndex];

                // Builds an ARGB int with alpha forced to 0xFF for the palette lookup.
                int color = (0xFF << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);

                int colorIndex = palette.getNearestColorIndex(color);

                // Indices past the palette fall back to the color key entry
                if (colorIndex > maxPaletteIndex)
                {
                    colorIndex = colorKeyIndex;
                }

                // ORs the index into its slot, cutting the shifted value to 8 bits. Example with 4
                // bits per pixel and a starting shift of 4: index 5 lands as 0x50, the next index
                // 3 lands as 0x03, which gives 0x53; the shift then drops to -4 and the byte is
                // written.
                packedByte =
                    (byte)((packedByte & 0xFF) | (byte)(colorIndex << shiftFactor) & 0xFF);

                // Move to the next bit slot
                shiftFactor -= destinationBitsPerPixel;

                // Write?
                if (shiftFactor < 0 ||     // Filled the bits?
                    pixel + 1 == pixelCount) // Last one?
                {
                    // A row whose pixels do not fill its last byte still writes that byte, with
                    // the unused low bits left 0.
                    shiftFactor = firstBit;
                    destinationBuffer[destinationIndex++] = packedByte;
                    packedByte = 0;
                }

                // sourceIndex moves by sourceBytesPerPixel, so source pixels may be wider than the
                // three bytes read.
                sourceIndex += sourceBytesPerPixel;
            }
        }
    }
}

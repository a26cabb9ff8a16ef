package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;

/**
 * Converts RGB555 pixel data to indexed color format using a predefined palette.
 * Maps 16-bit RGB555 values to indices in a color palette.
 */
public class Rgb555ToIndexed extends IndexedConverterBase {

    /**
     * Holds the partly filled output byte. It is reset to 0 after each store, and every row with
     * at least one pixel ends with a store, so no bits carry into the next row or the next call.
     */
    private byte packedByte;

    /**
     * Initializes a new instance of the Rgb555ToIndexed converter.
     *
     * @param sourceBitsPerSample Number of bits per sample in the source RGB 555 format
     * @param sourceComponentCount Number of color components in source pixels
     * @param destinationBitsPerSample Number of bits per sample in the destination indexed format
     * @param sourceColorModel Color model for the source pixels
     * @param sourceRect Region of the source material to convert
     * @param destinationColorModel Color model for the destination indexed pixels
     * @param destinationComponentCount Number of color components in destination pixels
     * @param palette Color palette for indexed color representation
     * @param paletteIndex Palette index setting passed to the base converter
     */
    public Rgb555ToIndexed(int sourceBitsPerSample, int sourceComponentCount, int destinationBitsPerSample,
                           ColorType3 sourceColorModel, Rectangle2 sourceRect, ColorType3 destinationColorModel,
                           int destinationComponentCount, PixelPalette palette, int paletteIndex) {

        super(sourceBitsPerSample, sourceComponentCount, destinationBitsPerSample,
                sourceColorModel, sourceRect.copy(), destinationColorModel,
                destinationComponentCount, palette, paletteIndex);
    }

    /**
     * Converts RGB555 pixel data to indexed color format using a palette.
     *
     * @param srcBuffer        Source pixel data in RGB555 format
     * @param srcOffset        Starting position in the source array
     * @param srcStride        Source stride (unused; rows advance by the source line size)
     * @param width            Number of pixels per row
     * @param height           Number of rows to process
     * @param destBuffer       Destination array for indexed color data
     * @param destPitchOffset  Starting position in the destination array
     * @param destPitch        Number of bytes to advance between rows in the destination array
     * @param initialShift     Number of bits to shift the first color index of each row
     */
    @Override
    protected void convertRows(byte[] srcBuffer, int srcOffset, int srcStride, int width, int height,
                               byte[] destBuffer, int destPitchOffset, int destPitch, int initialShift) {

        for (int row = 0; row < height; row++) {
            // Calculate row positions for source and destination
            int srcRowStart = srcOffset + (row * sourceLineSize);
            int destRowStart = destPitchOffset + (row * destPitch);

            int destIndex = destRowStart;
            // Each row starts packing at initialShift, regardless of where the previous row
            // stopped.
            int shiftAmount = initialShift;

            // Two source bytes per pixel are read, starting col * bytesPerRow bytes past the row
            // start.
            for (int col = 0; col < width; col++) {
                // Calculate the byte offset for the current pixel
                int pixelOffset = col * bytesPerRow;

                // Extract the 16-bit RGB555 color value (little-endian)
                int rawColor = (int) ((srcBuffer[srcRowStart + pixelOffset] & 0xFF) |
                        ((srcBuffer[srcRowStart + pixelOffset + 1] & 0xFF) << 8));

                // Extract and scale each color component to 8-bit range
                int blue = (int) ((rawColor & 0x1F) * (8.2258064516129048) + 0.5);        // Blue (5 bits)
                // Channels are scaled by 255/31 with rounding, so 16 becomes 132 and 31 becomes
                // 255. Bit 15 is ignored.
                int green = (int) (((rawColor & 0x3E0) >> 5) * (8.2258064516129048) + 0.5); // Green (5 bits)
                int red = (int) (((rawColor & 0x7C00) >> 10) * (8.2258064516129048) + 0.5); // Red (5 bits)

                // Look up the palette index for this RGB color (with 0xFF for alpha)
                int colorIndex = destinationPalette.getIndexAt(0xFF << 24 | red << 16 | green << 8 | blue);

                // If color index is out of range, use the default palette index
                if (colorIndex > maxIndex) {
                    // Any index above maxIndex is replaced by paletteDefaultIndex before it is
                    // packed.
                    colorIndex = paletteDefaultIndex;
                }

                // Pack the color index into the destination byte at the current bit position
                packedByte = (byte) (packedByte & 0xFF | (byte) (colorIndex << shiftAmount) & 0xFF);
                // Samples fill the byte from the high bits down. For example, with 4-bit samples
                // and a starting shift of 4, the first index lands in bits 4-7, the second in bits
                // 0-3, and the shift then goes negative.
                shiftAmount -= destinationBitDepth;

                // Check if we've filled a byte or reached the end of the row
                if (shiftAmount < 0 || (col + 1) == width) {
                    // A row that ends mid-byte still stores its byte, with the unused low bits
                    // left at 0. The shift then resets to bitShiftStep for the next byte.
                    shiftAmount = bitShiftStep;
                    // Store the packed byte and reset for next group of pixels
                    destBuffer[destIndex++] = packedByte;
                    packedByte = 0;
                }
            }
        }
    }
}

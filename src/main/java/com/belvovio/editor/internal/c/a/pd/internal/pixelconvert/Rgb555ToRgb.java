package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Converts RGB555 pixel data to standard RGB format.
 * Extracts the 5-bit components from each pixel and scales them to 8-bit values.
 */
public class Rgb555ToRgb extends PixelConverter {
    /**
     * Number of bytes used to represent each pixel in the source format.
     */
    private static final int bytesPerPixel = 2;

    /**
     * Initializes a new instance of the Rgb555ToRgb class for pixel format conversion.
     *
     * @param sourceBitsPerSample      Number of bits for each sample in the indexed source
     * @param sourceComponentCount     Number of color components in the source pixel
     * @param destinationBitsPerSample Number of bits for each sample in the format to be inserted into
     * @param sourceColorModel         Color model being converted from
     * @param sourceBounds             Region of the source material to be converted
     * @param targetColorModel         Color model being converted to
     * @param targetComponentCount     Number of color components in the destination pixel
     */
    public Rgb555ToRgb(int sourceBitsPerSample, int sourceComponentCount, int destinationBitsPerSample,
                       ColorType3 sourceColorModel, Rectangle2 sourceBounds,
                       ColorType3 targetColorModel, int targetComponentCount) {
        super(sourceBitsPerSample, sourceComponentCount, destinationBitsPerSample,
                sourceColorModel, sourceBounds.copy(), targetColorModel, targetComponentCount);
    }

    /**
     * Converts pixel data from RGB555 format to standard RGB format.
     * Iterates through source and destination arrays row by row, extracting and scaling
     * each color component from the packed RGB555 format to 8-bit RGB values.
     *
     * @param srcBuffer      Source buffer containing pixel data in RGB555 format
     * @param srcOffset      Starting offset in the source array
     * @param srcStride      Source stride (unused; rows advance by the source line size)
     * @param width          Number of pixels to convert horizontally
     * @param height         Number of rows to process vertically
     * @param destBuffer     Destination buffer for the converted RGB data
     * @param destOffset     Starting offset in the destination array
     * @param destStride     Number of bytes between each row in the destination array
     */
    @Override
    protected void convertLine(byte[] srcBuffer, int srcOffset, int srcStride, int width, int height, byte[] destBuffer, int destOffset, int destStride) {
        // Each 5-bit channel is scaled by 255/31 with rounding, so 0 stays 0, 16 becomes 132 and
        // 31 becomes 255. Bit 15 of the source pixel is ignored.
        for (int row = 0; row < height; row++) {
            // Calculate the start positions for the current row
            int srcRowStart = srcOffset + (row * sourceLineSize);
            // Destination rows advance by destStride and source rows by sourceLineSize, and
            // srcStride is not used.
            int destRowStart = destOffset + (row * destStride);

            // Initialize indices to track progress through each row
            int destIndex = destRowStart;
            // srcIndex is a byte offset from the row start. It restarts at 0 on each row and
            // advances 2 per pixel.
            int srcIndex = 0;

            // Each pixel reads 2 bytes and writes 3, so a destination row needs width * 3 bytes.
            for (int col = 0; col < width; col++) {
                // Reconstruct the 16-bit pixel value from two bytes (little-endian format)
                int pixelValue = (int) (srcBuffer[srcRowStart + srcIndex] & 0xFF | (srcBuffer[srcRowStart + srcIndex + 1] & 0xFF) << 8);

                // Extract 5-bit components using bit masking and shifting
                // Blue: bits 0-4
                byte b = (byte) ((pixelValue & 0x1F) * (8.2258064516129048) + 0.5);
                // Green: bits 5-9
                byte g = (byte) (((pixelValue & 0x3E0) >> 5) * (8.2258064516129048) + 0.5);
                // Red: bits 10-14
                byte r = (byte) (((pixelValue & 0x7C00) >> 10) * (8.2258064516129048) + 0.5);

                // Write the expanded RGB bytes to the destination array
                destBuffer[destIndex++] = (byte) r;
                // Red is written first, so the output order is R, G, B, the reverse of the source
                // bit order where blue holds the lowest bits.
                destBuffer[destIndex++] =  g;
                destBuffer[destIndex++] =  b;
                // Note: Alpha channel isn't included in the output (24-bit RGB only)

                // Move to the next pixel in the source array
                srcIndex += bytesPerPixel;
            }
        }
    }
}

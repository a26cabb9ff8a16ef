package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * PixelConverter for converting between RGB 555 and Blue-Green-Red order.
 * This converter transforms pixel data from RGB555 format to BGR byte order,
 * performing the necessary bit manipulation and scaling from 5-bit to 8-bit color components.
 */
public class Rgb555ToBgr extends PixelConverter {

    /**
     * Number of bytes used by each pixel in RGB555 format.
     */
    private static final int bytesPerPixel = 2;

    /**
     * Creates an instance of the Rgb555ToBgr converter.
     *
     * @param sourceBitsPerSample Number of bits per sample in the source format
     * @param sourceComponentCount Number of color components in the source pixels
     * @param destBitsPerSample Number of bits per sample in the destination format
     * @param sourceColorModel Color model of the source pixels (RGB555)
     * @param sourceRect Region of the source material to convert
     * @param destColorModel Color model of the destination pixels
     * @param destComponentCount Number of color components in the destination pixels
     */
    public Rgb555ToBgr(int sourceBitsPerSample, int sourceComponentCount, int destBitsPerSample,
                       ColorType3 sourceColorModel, Rectangle2 sourceRect,
                       ColorType3 destColorModel, int destComponentCount) {
        super(sourceBitsPerSample, sourceComponentCount, destBitsPerSample,
                sourceColorModel, sourceRect.copy(),
                destColorModel, destComponentCount);
    }

    /**
     * Converts pixel data from RGB555 format to BGR format.
     *
     * This method processes the source data by:
     * 1. Reading 2-byte pixels in RGB555 format
     * 2. Extracting the 5-bit R, G, and B components
     * 3. Scaling each component from 5-bit (0-31) to 8-bit (0-255) with proper rounding
     * 4. Writing the components in B, G, R order to the destination array
     *
     * @param srcBuffer Source pixel data
     * @param srcOffset Source offset for the first pixel
     * @param srcStride Source stride (unused; rows advance by the source line size)
     * @param width Number of pixels per row
     * @param height Number of rows
     * @param destBuffer Destination pixel buffer
     * @param destOffset Destination offset for the first pixel
     * @param destStride Destination byte stride between rows
     */
    @Override
    protected void convertLine(byte[] srcBuffer, int srcOffset, int srcStride, int width, int height, byte[] destBuffer, int destOffset, int destStride) {
        for (int row = 0; row < height; row++) {
            // Calculate starting positions for current row
            int srcRowStart = srcOffset + (row * sourceLineSize);
            // Source rows advance by sourceLineSize and destination rows by destStride, and
            // srcStride is not used.
            int destRowStart = destOffset + (row * destStride);
            // Each pixel reads 2 bytes and writes 3, so a destination row needs width * 3 bytes.
            int destIndex = destRowStart;

            // Process each pixel in the current row
            for (int col = 0; col < width; col++) {
                // Calculate offset for the current pixel
                int pixelOffset = col * bytesPerPixel;

                // Read RGB555 value (little-endian format - LSB first)
                int pixel16 = (srcBuffer[srcRowStart + pixelOffset] & 0xFF) |
                        ((srcBuffer[srcRowStart + pixelOffset + 1] & 0xFF) << 8);

                // Extract and scale each color component from 5-bit to 8-bit
                // Blue: bits 0-4, Green: bits 5-9, Red: bits 10-14
                byte blue = (byte) ((pixel16 & 0x1F) * (8.2258064516129048) + 0.5);
                // Scaling by 255/31 with rounding maps 0 to 0. A value of 16 becomes 131.6 + 0.5,
                // stored as 132, and 31 becomes 255.5, stored as 0xFF after narrowing. Bit 15 is
                // ignored.
                byte green = (byte) (((pixel16 & 0x3E0) >> 5) * (8.2258064516129048) + 0.5);
                byte red = (byte) (((pixel16 & 0x7C00) >> 10) * (8.2258064516129048) + 0.5);

                // Write in B, G, R order (BGR format)
                destBuffer[destIndex++] = (byte) blue;
                // Blue comes first, following the source bit order in which blue holds the lowest
                // bits.
                destBuffer[destIndex++] = green;
                destBuffer[destIndex++] = red;
            }
        }
    }
}

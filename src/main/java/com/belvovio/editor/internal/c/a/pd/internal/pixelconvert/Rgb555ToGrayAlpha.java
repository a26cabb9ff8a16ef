package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Converts RGB555 pixel data to grayscale with alpha channel.
 * Transforms each pixel from a 16-bit RGB555 format to an 8-bit grayscale value,
 * with an added alpha channel set to fully opaque.
 */
public class Rgb555ToGrayAlpha extends PixelConverter {

    /**
     * Number of bytes used to represent each pixel in the source RGB555 format.
     */
    private static final int bytesPerPixel = 2;

    /**
     * Initializes a new instance of the Rgb555ToGrayAlpha converter.
     *
     * @param sourceBitsPerSample Number of bits for each sample in the source pixel format.
     * @param sourceComponentCount Number of color components in each source pixel.
     * @param destinationBitsPerSample Number of bits for each sample in the destination pixel format.
     * @param sourceColorModel Color model of the source pixel data (typically RGB555).
     * @param sourceRect Rectangle defining the region to be converted.
     * @param destinationColorModel Color model of the destination pixel data (typically grayscale with alpha).
     * @param destinationComponentCount Number of color components in each destination pixel (typically 2: gray + alpha).
     */
    public Rgb555ToGrayAlpha(int sourceBitsPerSample, int sourceComponentCount, int destinationBitsPerSample,
                             ColorType3 sourceColorModel, Rectangle2 sourceRect,
                             ColorType3 destinationColorModel, int destinationComponentCount) {
        super(sourceBitsPerSample, sourceComponentCount, destinationBitsPerSample,
                sourceColorModel, sourceRect.copy(), destinationColorModel, destinationComponentCount);
    }

    /**
     * Converts RGB555 pixel data to grayscale with alpha channel format.
     * This method transforms each pixel and writes the resulting grayscale and alpha values
     * to the destination array at the appropriate positions.
     *
     * @param srcBuffer Source array containing pixel data in RGB555 format.
     * @param srcOffset Starting position in the source array.
     * @param srcStride Source stride (unused; rows advance by the source line size).
     * @param width Width of the region to convert in pixels.
     * @param height Height of the region to convert in pixels.
     * @param destBuffer Destination array for the grayscale alpha data.
     * @param destOffset Starting position in the destination array.
     * @param destStride Number of bytes to advance between rows in the destination array.
     */
    @Override
    protected void convertLine(byte[] srcBuffer, int srcOffset, int srcStride, int width, int height,
                               byte[] destBuffer, int destOffset, int destStride) {
        // Iterate through each row
        for (int rowIndex = 0; rowIndex < height; rowIndex++) {
            // Calculate starting positions for source and destination
            int srcRowStart = srcOffset + (rowIndex * sourceLineSize);
            // Source rows advance by sourceLineSize, and srcStride plays no part in addressing.
            int destRowStart = destOffset + (rowIndex * destStride);

            // Initialize read/write indices
            int srcIndex = 0;
            // srcIndex is relative to the row start and restarts at 0 on each row, while destIndex
            // follows destStride.
            int destIndex = destRowStart;

            // Process each pixel in the current row
            for (int colIndex = 0; colIndex < width; colIndex++) {
                // Combine two bytes to form a 16-bit RGB555 pixel value (little endian)
                int pixel16 = (srcBuffer[srcRowStart + srcIndex] & 0xFF |
                        ((srcBuffer[srcRowStart + srcIndex + 1] & 0xFF) << 8));

                // Extract and scale each color component from 5 bits to 8 bits
                byte blue = (byte) ((pixel16 & 0x1F) * (8.2258064516129048) + 0.5);
                byte green = (byte) (((pixel16 & 0x3E0) >> 5) * (8.2258064516129048) + 0.5);
                // Channels are scaled by 255/31 with rounding, so 16 becomes 132 and 31 becomes
                // 255, and bit 15 is ignored. They are held as signed bytes, so the gray step
                // masks them with 0xFF to get 0..255 back.
                byte red = (byte) (((pixel16 & 0x7C00) >> 10) * (8.2258064516129048) + 0.5);

                // Calculate grayscale using the standard luminance formula
                byte gray = (byte) (0.2126 * (red & 0xFF) + 0.7152 * (green & 0xFF) + 0.0722 * (blue & 0xFF));

                // Write grayscale value and full alpha (255) to destination buffer
                destBuffer[destIndex++] = gray;
                // The gray cast truncates. A source with only green at 31 scales to 255 and gives
                // 182.376, stored as 182. Alpha is constant because bit 15 is never read.
                destBuffer[destIndex++] = (byte) 255;  // Alpha channel (fully opaque)

                // Move to the next pixel in the source buffer
                srcIndex += bytesPerPixel;
            }
        }
    }
}

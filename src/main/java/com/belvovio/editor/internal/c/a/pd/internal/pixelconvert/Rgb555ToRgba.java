package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Represents a PixelConverter that transforms RGB555 formatted pixel data
 * (16-bit per pixel with 5 bits per color channel) to RGBA format
 * (32-bit per pixel with 8 bits per color channel and an alpha channel).
 */
public class Rgb555ToRgba extends PixelConverter {

    private static final int bytesPerPixel = 2;

    /**
     * Initializes a new instance of the PixelConverter for the Rgb555ToRgba conversion.
     *
     * @param sourceBitsPerSample Bit size of each sample in the source pixel format
     * @param sourceComponentCount Number of color components in the source pixel format
     * @param destinationBitsPerSample Bit size of each sample in the destination pixel format
     * @param sourceColorModel Color model used in the source pixel format
     * @param bounds Rectangle defining the area of the image to be converted
     * @param destinationColorModel Color model used in the destination pixel format
     * @param destinationComponentCount Number of color components in the destination pixel format
     */
    public Rgb555ToRgba(int sourceBitsPerSample, int sourceComponentCount, int destinationBitsPerSample,
                        ColorType3 sourceColorModel, Rectangle2 bounds,
                        ColorType3 destinationColorModel, int destinationComponentCount) {
        super(sourceBitsPerSample, sourceComponentCount, destinationBitsPerSample,
                sourceColorModel, bounds.copy(), destinationColorModel, destinationComponentCount);
    }

    /**
     * Converts pixel data from RGB555 format to RGBA format.
     *
     * RGB555 is a 16-bit format where:
     * - Bits 0-4:   Blue color component (5 bits)
     * - Bits 5-9:   Green color component (5 bits)
     * - Bits 10-14: Red color component (5 bits)
     * - Bit 15:     Unused
     *
     * The output is written as four bytes per pixel in R, G, B, A order.
     *
     * The conversion process scales each 5-bit component to 8 bits by multiplying
     * by 8.2258... ((2^8 - 1) / (2^5 - 1) = 255/31 = 8.2258...), and sets the alpha
     * component to 255 (fully opaque).
     *
     * @param srcBuffer The source buffer containing RGB555 pixel data
     * @param srcOffset Byte offset within the source buffer to start reading
     * @param srcStride Source stride (unused; rows advance by the source line size)
     * @param width Width of the area to convert in pixels
     * @param height Height of the area to convert in pixels
     * @param destBuffer The destination buffer to store the converted RGBA data
     * @param destOffset Byte offset within the destination buffer to start writing
     * @param destStride Number of bytes between rows in the destination buffer
     */
    @Override
    protected void convertLine(byte[] srcBuffer, int srcOffset, int srcStride, int width, int height, byte[] destBuffer, int destOffset, int destStride) {
        for (int y = 0; y < height; y++) {
            // Source rows advance by sourceLineSize, and srcStride is not used.
            int srcRowStart = srcOffset + (y * sourceLineSize);
            int destRowStart = destOffset + (y * destStride);

            // srcX is a byte offset from the row start and restarts at 0 on each row.
            int srcX = 0;
            int destX = destRowStart;

            // Each pixel reads 2 bytes and writes 4, so a destination row needs width * 4 bytes.
            for (int x = 0; x < width; x++) {
                // The bytes are little-endian: 0x1F followed by 0x7C form 0x7C1F, which is red 31,
                // green 0, blue 31.
                int pixel16 = (srcBuffer[srcRowStart + srcX] & 0xFF | (srcBuffer[srcRowStart + srcX + 1] & 0xFF) << 8);

                // Extract RGB555 components and scale to 8-bit
                int b = (int) (8.2258064516129048 * (pixel16 & 0x1F) + 0.5);
                // Scaling by 255/31 with rounding keeps the ends of the range, so 0 maps to 0 and
                // 31 maps to 255.5, truncated to 255.
                int g = (int) (8.2258064516129048 * ((pixel16 & 0x3E0) >> 5) + 0.5);
                int r = (int) (8.2258064516129048 * ((pixel16 & 0x7C00) >> 10) + 0.5);
                // Alpha is always opaque, since bit 15 of the source is never read.
                int a = 255;

                // Store in RGBA order (8 bits each)
                destBuffer[destX++] = (byte) r;
                destBuffer[destX++] = (byte) g;
                destBuffer[destX++] = (byte) b;
                destBuffer[destX++] = (byte) a;

                srcX += bytesPerPixel;
            }
        }
    }
}

package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Converts RGB555 pixel data to BGRA format.
 * Transforms 16-bit RGB555 color values to 32-bit BGRA (Blue, Green, Red, Alpha) format
 * with full opacity, maintaining color accuracy during the conversion process.
 */
public class Rgb555ToBgra extends PixelConverter {

    /**
     * Source pixels are 16-bit, so column col starts at byte col * 2 within its row.
     */
    private static final int bytesPerPixel = 2;

    /**
     * Initializes a new instance of the Rgb555ToBgra class.
     *
     * @param sourceBitsPerSample Number of bits for each sample in the source format
     * @param sourceComponentCount Number of color components in the source pixel
     * @param destBitsPerSample Number of bits for each sample in the destination format
     * @param sourceColorModel Color model of the source format
     * @param sourceRect Region of the source material to convert
     * @param destColorModel Color model of the destination format
     * @param destComponentCount Number of color components in the destination pixel
     */
    public Rgb555ToBgra(int sourceBitsPerSample, int sourceComponentCount, int destBitsPerSample,
                        ColorType3 sourceColorModel, Rectangle2 sourceRect,
                        ColorType3 destColorModel, int destComponentCount) {
        super(sourceBitsPerSample, sourceComponentCount, destBitsPerSample,
                sourceColorModel, sourceRect.copy(), destColorModel, destComponentCount);
    }

    /**
     * Converts pixel data from RGB555 to BGRA format.
     *
     * This method transforms 16-bit RGB555 color data to 32-bit BGRA format in the following steps:
     * 1. Reading the pixel data as a 16-bit value with bytes in little-endian order (LSB first)
     * 2. Extracting 5-bit color components from the bit-packed format
     * 3. Mapping these 5-bit values to 8-bit components using precise linear scaling
     * 4. Appending each 8-bit component to the destination array in B, G, R, Alpha (255) order
     *
     * The conversion uses the mathematical relationship between 5-bit (max value 31) and
     * 8-bit (max value 255) representations: 255/31 = 8.2258...
     *
     * @param srcBuffer     Source buffer with 16-bit RGB555 pixel data
     * @param srcOffset     Starting position for reading from the source buffer
     * @param srcStride     Source stride (unused; rows advance by the source line size)
     * @param width         Number of pixels to convert in each row
     * @param height        Number of rows to process
     * @param destBuffer    Destination buffer that will receive pixel data in BGRA format
     * @param destOffset    Starting position for writing to the destination buffer
     * @param destStride    Number of bytes to advance between consecutive rows in the destination array
     */
    @Override
    protected void convertLine(byte[] srcBuffer, int srcOffset, int srcStride, int width, int height, byte[] destBuffer, int destOffset, int destStride) {
        for (int row = 0; row < height; row++) {
            // Source rows advance by sourceLineSize, and srcStride takes no part in addressing.
            int srcRowStart = srcOffset + (row * sourceLineSize);
            int destRowStart = destOffset + (row * destStride);

            int destIndex = destRowStart;

            // Each pixel reads 2 bytes and writes 4, so a destination row needs width * 4 bytes.
            for (int col = 0; col < width; col++) {
                // Calculate byte offset for current pixel in source buffer
                int pixelOffset = col * bytesPerPixel;

                // Read 16-bit pixel value with bytes in little-endian order (LSB first)
                int pixel16 = (srcBuffer[srcRowStart + pixelOffset] & 0xFF) |
                        ((srcBuffer[srcRowStart + pixelOffset + 1] & 0xFF) << 8);

                // Extract 5-bit blue component from bits 0-4, convert to 8-bit
                byte blue = (byte) ((pixel16 & 0x1F) * (8.2258064516129048) + 0.5);

                // Extract 5-bit green component from bits 5-9, convert to 8-bit
                byte green = (byte) (((pixel16 & 0x3E0) >> 5) * (8.2258064516129048) + 0.5);

                // Extract 5-bit red component from bits 10-14, convert to 8-bit
                byte red = (byte) (((pixel16 & 0x7C00) >> 10) * (8.2258064516129048) + 0.5);

                // The byte casts narrow through int. A full channel of 31 gives 31 * 8.2258 + 0.5
                // = 255.5 and is stored as 0xFF, while a mid value of 16 becomes 132.
                destBuffer[destIndex++] =  blue;
                destBuffer[destIndex++] =  green;
                destBuffer[destIndex++] =  red;
                // Alpha is always fully opaque. Bit 15 of the source pixel is excluded by all
                // three channel masks and never reaches this byte.
                destBuffer[destIndex++] = (byte) 255;
            }
        }
    }
}

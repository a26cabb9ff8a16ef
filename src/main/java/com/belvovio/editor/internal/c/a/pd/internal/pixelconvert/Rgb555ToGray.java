package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Converter for transforming RGB555 pixel format to grayscale.
 * This class reads 16-bit RGB555 values and converts them to 8-bit grayscale
 * values using the standard luminance formula.
 */
public class Rgb555ToGray extends PixelConverter {
    /**
     * Number of bytes used by each pixel in RGB555 format.
     */
    private static final int bytesPerPixel = 2;

    /**
     * Creates an instance of a pixel converter that transforms RGB555 format to grayscale.
     *
     * @param sourceBitsPerSample Number of bits per sample in the input pixel format
     * @param sourceComponentCount Number of color components in the input pixel format
     * @param destBitsPerSample Number of bits per sample in the desired output format
     * @param sourceColorModel Color model of the source pixels
     * @param sourceRect Region of the source material to convert
     * @param destColorModel Color model of the destination pixels
     * @param destComponentCount Number of color components in the destination pixels
     */
    public Rgb555ToGray(int sourceBitsPerSample, int sourceComponentCount, int destBitsPerSample,
                     ColorType3 sourceColorModel, Rectangle2 sourceRect, ColorType3 destColorModel, int destComponentCount) {
        super(sourceBitsPerSample, sourceComponentCount, destBitsPerSample, sourceColorModel,
                sourceRect.copy(), destColorModel, destComponentCount);
    }

    /**
     * Converts RGB555 pixel data to grayscale and writes it to the destination buffer.
     * Converts the pixel data in a specific region defined by the parameters.
     *
     * @param srcBuffer Source pixel data buffer
     * @param srcPitchOffset Base offset in source buffer for pixel data
     * @param srcPitch Source pitch (unused; rows advance by the source line size)
     * @param width Width of the region to convert in pixels
     * @param height Height of the region to convert in pixels
     * @param destBuffer Destination buffer for grayscale output
     * @param destPitchOffset Base offset in destination buffer for output data
     * @param destPitch Number of bytes to advance between rows in the destination buffer
     */
    @Override
    protected void convertLine(byte[] srcBuffer, int srcPitchOffset, int srcPitch, int width, int height,
                               byte[] destBuffer, int destPitchOffset, int destPitch) {
        for (int row = 0; row < height; row++) {
            // Calculate source and destination row starts
            int srcRowStart = srcPitchOffset + (row * sourceLineSize);
            // Source rows advance by sourceLineSize, and srcPitch is not used for addressing.
            int destRowStart = destPitchOffset + (row * destPitch);

            int destIndex = destRowStart;

            // srcIndex is relative to the row start. It restarts at 0 on each row and advances 2
            // per pixel.
            int srcIndex = 0;
            // Each pixel reads 2 bytes and writes 1, so a destination row needs width bytes.
            for (int col = 0; col < width; col++) {
                // Reconstruct the 16-bit pixel value from two bytes (little-endian)
                int pixelValue = (int) (srcBuffer[srcRowStart + srcIndex] & 0xFF |
                        ((srcBuffer[srcRowStart + srcIndex + 1] & 0xFF) << 8));

                // Extract and convert 5-bit components to 8-bit values
                // Using scale factor of 8.2258064516129048 (255/31)
                byte r = (byte) (((pixelValue & 0x7C00) >> 10) * (8.2258064516129048) + 0.5);
                // The scaled channels are signed bytes, so the luminance step masks them with
                // 0xFF. Without the mask, values of 128 or more would count as negative.
                byte g = (byte) (((pixelValue & 0x3E0) >> 5) * (8.2258064516129048) + 0.5);
                // For example, a pixel with only blue at 31 scales to 255 and gives 0.0722 * 255 =
                // 18.411, truncated to 18.
                byte b = (byte) ((pixelValue & 0x1F) * (8.2258064516129048) + 0.5);

                // Apply standard luminance formula: Y = 0.2126*R + 0.7152*G + 0.0722*B
                byte gray = (byte) (0.2126 * (r & 0xFF) + 0.7152 * (g & 0xFF) + 0.0722 * (b & 0xFF));

                // Write the grayscale value to the destination buffer
                destBuffer[destIndex++] = gray;

                // Move to the next pixel in the source buffer
                srcIndex += bytesPerPixel;
            }
        }
    }
}

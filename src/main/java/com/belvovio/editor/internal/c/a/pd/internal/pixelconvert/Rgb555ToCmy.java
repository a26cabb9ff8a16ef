package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * A specialized converter for translating RGB555 format pixel data into the CMY color space.
 * Handles conversion from 16-bit RGB (5 bits per color channel) to cyan, magenta, yellow components.
 */
public class Rgb555ToCmy extends PixelConverter {

    private static final int bytesPerPixel = 2; // Number of bytes used by one pixel in RGB555 format

    /**
     * Initializes a new instance of the Rgb555ToCmy class.
     *
     * @param sourceBitsPerSample Number of bits for each sample in the source pixel data.
     * @param sourceComponentCount Number of color components in the source pixel data.
     * @param destinationBitsPerSample Number of bits for each sample in the format to be inserted into.
     * @param sourceColorModel Color model being converted from (RGB555).
     * @param sourceRect Region of the source material to be converted.
     * @param destinationColorModel Color model being converted to (CMY).
     * @param destinationComponentCount Number of color components in the destination pixel.
     */
    public Rgb555ToCmy(int sourceBitsPerSample, int sourceComponentCount, int destinationBitsPerSample,
                       ColorType3 sourceColorModel, Rectangle2 sourceRect,
                       ColorType3 destinationColorModel, int destinationComponentCount) {
        super(sourceBitsPerSample, sourceComponentCount, destinationBitsPerSample,
                sourceColorModel, sourceRect.copy(), destinationColorModel, destinationComponentCount);
    }

    /**
     * Converts pixel data from RGB555 format to CMY color space.
     *
     * @param srcBuffer Source buffer containing RGB555 pixel data.
     * @param srcOffset Starting offset within the source buffer.
     * @param srcStride Source stride (unused; rows advance by the source line size).
     * @param width Width of the region to convert, in pixels.
     * @param height Height of the region to convert, in pixels.
     * @param destBuffer Destination buffer where CMY pixel data will be written.
     * @param destOffset Starting offset within the destination buffer.
     * @param destStride Number of bytes between consecutive rows in the destination buffer.
     */
    @Override
    protected void convertLine(byte[] srcBuffer, int srcOffset, int srcStride, int width, int height,
                               byte[] destBuffer, int destOffset, int destStride) {
        for (int row = 0; row < height; row++) {
            int srcRowStart = srcOffset + (row * sourceLineSize);
            int destRowStart = destOffset + (row * destStride);

            int destIndex = destRowStart;
            // srcIndex is relative to the row start. It restarts at 0 on each row and advances 2
            // bytes per pixel.
            int srcIndex = 0;

            // Each pixel reads 2 bytes and writes 3, so a destination row needs width * 3 bytes.
            for (int col = 0; col < width; col++) {
                // Combine the two bytes in the correct order (little endian)
                int rgb555Value = (srcBuffer[srcRowStart + srcIndex] & 0xFF |
                        (srcBuffer[srcRowStart + srcIndex + 1] & 0xFF) << 8);

                // Extract 5-bit RGB components and scale to 8-bit values
                // Blue: bits 0-4
                byte blue = (byte) ((rgb555Value & 0x1F) * (8.2258064516129048) + 0.5);
                // Green: bits 5-9
                byte green = (byte) (((rgb555Value & 0x3E0) >> 5) * (8.2258064516129048) + 0.5);
                // Red: bits 10-14
                byte red = (byte) (((rgb555Value & 0x7C00) >> 10) * (8.2258064516129048) + 0.5);

                // Normalize RGB values to 0-1 range for CMY conversion
                double rNormalized = 1.0 - (red & 0xFF) / 255.0;
                // Each inverted value lies in 0..1, where a channel of 255 gives 0 and a channel
                // of 0 gives 1.
                double gNormalized = 1.0 - (green & 0xFF) / 255.0;
                double bNormalized = 1.0 - (blue & 0xFF) / 255.0;

                // Calculate the black component (K)
                double black = 1.0;
                // black ends up as the smallest inverted value, that is, 1 minus the largest
                // channel divided by 255.
                black = MathUtil.min(black, rNormalized);
                black = MathUtil.min(black, gNormalized);
                black = MathUtil.min(black, bNormalized);

                double c, m, y;

                // Handle the special case of pure black
                if (MathUtil.abs(black - 1) < 0.001) {
                    // Skipping the division keeps 1 - black away from zero. After 5-bit scaling
                    // the smallest nonzero channel is 8, which gives black of about 0.969, so only
                    // a source with all three channels at 0 takes this branch.
                    c = m = y = 0.0;
                } else {
                    // Calculate CMY values from RGB and K
                    c = (rNormalized - black) / (1 - black);
                    // For example, red 255, green 0, blue 0 inverts to (0, 1, 1) with black 0, so
                    // c = 0, m = 1 and y = 1.
                    m = (gNormalized - black) / (1 - black);
                    y = (bNormalized - black) / (1 - black);
                }

                // Combine (1 - component) with (1 - K), scale to 0-255 and clamp
                destBuffer[destIndex++] = (byte) MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1 - c) * (1 - black)));
                // Clamping to 0..255 stops floating-point results outside that range from wrapping
                // when narrowed to byte. Inside the range the cast truncates.
                destBuffer[destIndex++] = (byte) MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1 - m) * (1 - black)));
                destBuffer[destIndex++] = (byte) MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1 - y) * (1 - black)));

                // Move to the next pixel in 16-bit format
                srcIndex += bytesPerPixel;
            }
        }
    }
}

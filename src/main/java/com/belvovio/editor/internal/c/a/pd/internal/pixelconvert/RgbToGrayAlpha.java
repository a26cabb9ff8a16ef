package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Represents a converter that transforms RGB pixel data to grayscale with alpha channel.
 * Extends PixelConverter to provide specialized conversion behaviour from RGB color space
 * to a grayscale representation including transparency information.
 */
public class RgbToGrayAlpha extends PixelConverter {

    /**
     * Initializes a new instance of the RgbToGrayAlpha class.
     *
     * @param sourceBitsPerSample Number of bits used to represent each sample.
     * @param sourceComponentCount Number of color components in the source pixel.
     * @param destinationBitsPerSample Number of bits that will be used to represent each sample.
     * @param sourceColorModel Color space of the source pixel data.
     * @param sourceRect Region of the source material to be converted.
     * @param destinationColorModel Color space for the converted pixel format (typically grayscale).
     * @param destinationComponentCount Number of components in the destination pixel.
     */
    public RgbToGrayAlpha(int sourceBitsPerSample, int sourceComponentCount, int destinationBitsPerSample, ColorType3 sourceColorModel, Rectangle2 sourceRect, ColorType3 destinationColorModel, int destinationComponentCount) {
        super(sourceBitsPerSample, sourceComponentCount, destinationBitsPerSample, sourceColorModel, sourceRect.copy(), destinationColorModel, destinationComponentCount);
    }
    /**
     * Converts RGB pixel data to grayscale with alpha channel.
     * This method transforms RGB values to a single grayscale value using
     * the standard luminance formula: 0.2126R + 0.7152G + 0.0722B,
     * and adds an alpha channel with full opacity.
     *
     * @param srcBuffer Reference to the source data buffer.
     * @param srcOffset Starting position in the source data buffer.
     * @param srcStride Source stride (unused; rows advance by the source line size).
     * @param width Number of pixels to convert horizontally in each row.
     * @param height Number of rows to process.
     * @param destBuffer Reference to the destination data buffer.
     * @param destOffset Starting position in the destination data buffer.
     * @param destStride Offset between consecutive rows in the destination data buffer.
     */
    @Override
    protected void convertLine(byte[] srcBuffer, int srcOffset, int srcStride, int width, int height, byte[] destBuffer, int destOffset, int destStride) {
        // Each pixel reads three source bytes and writes two, so a destination row needs width * 2
        // bytes.
        for (int row = 0; row < height; row++) {
            // Source rows advance by sourceLineSize rather than srcStride.
            int lSrcRow = srcOffset + (row * sourceLineSize);
            int lDestRow = destOffset + row * destStride;

            int m = lSrcRow;
            int n = lDestRow;

            // Loop columns within a row
            for (int col = 0; col < width; col++) {
                // The first source byte is taken as blue, so source pixels are read in B, G, R
                // order.
                byte b = srcBuffer[m++];
                byte g = srcBuffer[m++];
                byte r = srcBuffer[m++];

                // Use the standard luminance formula with proper coefficients
                byte gray = (byte) (0.2126 * (r & 0xFF) + 0.7152 * (g& 0xFF) + 0.0722 * (b& 0xFF));
                // The cast truncates the weighted sum. Pure green (0, 255, 0) gives 182.376 and
                // stores 182.
                destBuffer[n++] = gray;
                // Alpha is always fully opaque, since only three bytes per pixel are read and none
                // of them is alpha.
                destBuffer[n++] = (byte) 255;
            }
        }
    }
}

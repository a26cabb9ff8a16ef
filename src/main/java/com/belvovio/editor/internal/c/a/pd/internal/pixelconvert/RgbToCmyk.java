package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Converts pixel data from RGB format to CMYK format.
 * Extracts and provides transformation from source RGB color representation
 * to target CMYK color representation for image data processing.
 */
public class RgbToCmyk extends PixelConverter {

    /**
     * Constructs a new RgbToCmyk pixel converter with specified parameters.
     *
     * @param sourceBitsPerSample      Number of bits per sample in the source pixel format
     * @param sourceComponentCount     Number of color components in the source pixel format
     * @param destinationBitsPerSample Number of bits per sample in the destination pixel format
     * @param sourceColorModel         Color model of the source pixel data
     * @param sourceRect               Rectangle defining the region to be converted
     * @param destinationColorModel    Color model of the destination pixel data
     * @param destinationComponentCount Number of color components in the destination pixel format
     */
    public RgbToCmyk(int sourceBitsPerSample, int sourceComponentCount, int destinationBitsPerSample,
                     ColorType3 sourceColorModel, Rectangle2 sourceRect, ColorType3 destinationColorModel,
                     int destinationComponentCount) {
        super(sourceBitsPerSample, sourceComponentCount, destinationBitsPerSample, sourceColorModel,
                sourceRect.copy(), destinationColorModel, destinationComponentCount);
    }

    /**
     * Performs the actual conversion from RGB to CMYK color space.
     * <p>
     * The algorithm calculates CMYK values based on standard conversion formulas
     * where black (K) is derived from the maximum RGB component and CMY values
     * are calculated proportionally by removing this black component.
     *
     * @param sourceBuffer             Source pixel data array containing RGB values
     * @param sourceOffset             Starting offset within the source buffer
     * @param sourceStride             Source stride (unused; rows advance by the source line size)
     * @param width                    Width of the region to convert, in pixels
     * @param height                   Height of the region to convert, in pixels
     * @param destinationBuffer        Destination buffer where converted CMYK values will be stored
     * @param destinationOffset        Starting offset within the destination buffer
     * @param destinationStride        Number of bytes between adjacent rows in the destination buffer
     */
    @Override
    protected void convertLine(byte[] sourceBuffer, int sourceOffset, int sourceStride, int width,
                               int height, byte[] destinationBuffer, int destinationOffset, int destinationStride) {
        this.sourceColorModel.getBytesPerPixel();

        // Iterate through each row
        for (int rowIndex = 0; rowIndex < height; rowIndex++) {
            int sourceRowStart = sourceOffset + (rowIndex * sourceLineSize);
            int destinationRowStart = destinationOffset + (rowIndex * destinationStride);

            // Indices restart at the row start on every row. Source rows advance by
            // sourceLineSize, not sourceStride.
            int sourceIndex = sourceRowStart;
            int destinationIndex = destinationRowStart;

            // Each pixel reads 3 bytes, taking the first as red, and writes 4 bytes in C, M, Y, K
            // order, so a destination row needs width * 4 bytes.
            for (int colIndex = 0; colIndex < width; colIndex++) {
                // Extract and normalize the RGB components
                double redNormalized = 1 - (sourceBuffer[sourceIndex++] & 0xFF) / 255.0;
                double greenNormalized = 1 - (sourceBuffer[sourceIndex++] & 0xFF) / 255.0;
                double blueNormalized = 1 - (sourceBuffer[sourceIndex++] & 0xFF) / 255.0;

                // Calculate the black component (K) as the minimum of the inverted components
                double blackComponent = 1;
                // Starting at 1 and taking minima gives K = 1 - max(R, G, B) / 255.
                blackComponent = MathUtil.min(blackComponent, redNormalized);
                blackComponent = MathUtil.min(blackComponent, greenNormalized);
                blackComponent = MathUtil.min(blackComponent, blueNormalized);

                double cyanValue, magentaValue, yellowValue;

                // Handle special case where the color is pure black
                if (MathUtil.abs(blackComponent - 1) < 0.001) {
                    // This branch avoids dividing by 1 - K when that is zero. For 8-bit input the
                    // next value below 1 is 1 - 1/255, about 0.996, so only pure black (0, 0, 0)
                    // lands here. It yields C = M = Y = 0 and K stored as 255.
                    cyanValue = magentaValue = yellowValue = 0.0;
                } else {
                    // Calculate CMY values from RGB values using the black component
                    cyanValue = (redNormalized - blackComponent) / (1 - blackComponent);
                    // For example, pure red (255, 0, 0) inverts to (0, 1, 1) with K = 0, so C = 0,
                    // M = 1 and Y = 1, stored as 0, 255, 255, 0.
                    magentaValue = (greenNormalized - blackComponent) / (1 - blackComponent);
                    yellowValue = (blueNormalized - blackComponent) / (1 - blackComponent);
                }

                // Scale values to 0-255 range and store in destination buffer
                destinationBuffer[destinationIndex++] = (byte) MathUtil.max(0.0, MathUtil.min(255.0, cyanValue * 255));
                // The clamp stops floating-point results outside 0..255 from wrapping on the byte
                // cast. Inside that range the cast truncates, and values above 127 are stored as
                // negative bytes with the same bit pattern.
                destinationBuffer[destinationIndex++] = (byte) MathUtil.max(0.0, MathUtil.min(255.0, magentaValue * 255));
                destinationBuffer[destinationIndex++] = (byte) MathUtil.max(0.0, MathUtil.min(255.0, yellowValue * 255));
                destinationBuffer[destinationIndex++] = (byte) MathUtil.max(0.0, MathUtil.min(255.0, blackComponent * 255));
            }
        }
    }
}

package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Represents a pixel converter that transforms RGB values into grayscale.
 * This converter processes pixel data from source to destination by calculating
 * gray values based on RGB inputs using standard luminance formula coefficients.
 */
public class RgbToGray extends PixelConverter {
    /**
     * Initializes a new instance of the RgbToGray converter.
     * <p>
     * This converter transforms RGB color data into grayscale by calculating
     * luminance values from the input RGB components using the formula:
     * gray = 0.2126*R + 0.7152*G + 0.0722*B
     *
     * @param sourceBitsPerSample      Number of bits for each sample in the source
     * @param sourceComponentCount     Number of color components in the source data
     * @param destinationBitsPerSample Number of bits for each sample in the target
     * @param sourceColorModel         Color model for interpreting the source data
     * @param sourceBounds             Region of the source material to convert
     * @param targetColorModel         Color model for the converted output
     * @param targetComponentCount     Number of color components in the output
     */
    public RgbToGray(int sourceBitsPerSample, int sourceComponentCount, int destinationBitsPerSample,
                     ColorType3 sourceColorModel, Rectangle2 sourceBounds,
                     ColorType3 targetColorModel, int targetComponentCount) {
        super(sourceBitsPerSample, sourceComponentCount, destinationBitsPerSample, sourceColorModel,
                sourceBounds.copy(), targetColorModel, targetComponentCount);
    }

    /**
     * Converts RGB pixel data to grayscale format.
     * <p>
     * Processes a block of pixels from the source data, applying grayscale conversion
     * using the standard luminance equation. Each output pixel is calculated using:
     * gray = 0.2126*R + 0.7152*G + 0.0722*B
     * <p>
     * The method handles 24-bit RGB input data (3 bytes per pixel in BGR order)
     * and produces 8-bit grayscale output (1 byte per pixel).
     *
     * @param srcBuffer      Source buffer containing RGB pixel data in BGR byte order
     * @param srcOffset      Starting position in the source buffer
     * @param srcStride      Source stride (unused; rows advance by the source line size)
     * @param width          Number of pixels to convert in each row
     * @param height         Number of rows to process
     * @param destBuffer     Destination buffer for the grayscale output
     * @param destOffset     Starting position in the destination buffer
     * @param destStride     Number of bytes to advance between consecutive destination rows
     */
    @Override
    protected void convertLine(byte[] srcBuffer, int srcOffset, int srcStride, int width, int height, byte[] destBuffer, int destOffset, int destStride) {
        // Each pixel reads three source bytes and writes one, so a destination row needs at least
        // width bytes within destStride.
        for (int row = 0; row < height; row++) {
            // Row starts come from sourceLineSize, not srcStride, so srcOffset has to address the
            // first pixel of a buffer laid out at that line size.
            int srcRowStart = srcOffset + (row * sourceLineSize);
            int destRowStart = destOffset + row * destStride;

            int sourceIndex = srcRowStart;
            int destIndex = destRowStart;

            // Indices restart from the row start on every row, so any padding after width pixels
            // is skipped.
            for (int col = 0; col < width; col++) {
                // Note the BGR byte order for the source data
                byte blueByte = srcBuffer[sourceIndex++];
                byte greenByte = srcBuffer[sourceIndex++];
                byte redByte = srcBuffer[sourceIndex++];

                // Convert unsigned bytes to int values (0-255 range)
                int red = redByte & 0xFF;
                int green = greenByte & 0xFF;
                int blue = blueByte & 0xFF;

                // Apply standard luminance formula with precise coefficients
                double luminance = (0.2126 * red) + (0.7152 * green) + (0.0722 * blue);

                // The cast truncates instead of rounding. Pure green (0, 255, 0) gives 182.376 and
                // stores 182, and pure red gives 54.213 and stores 54. Results above 127 are kept
                // as negative bytes with the same bit pattern.
                destBuffer[destIndex++] = (byte) luminance;
            }
        }
    }
}

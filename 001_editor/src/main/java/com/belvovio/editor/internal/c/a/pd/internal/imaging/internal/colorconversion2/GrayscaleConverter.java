package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

/**
 * Class to handle color conversion to grayscale format. Uses the Rec. 709
 * luma coefficients.
 *
 */
class GrayscaleConverter extends ColorConverterBase {

    /**
     * Converts the specified data to destination native pixel format.
     *
     * @param data                      Pointer to the data to convert.
     * @param dataOffset                Offset of the first pixel in the data buffer.
     * @param sourceBitsOffset          Bit offset of the first pixel in the data buffer (used when source pixel size
     *                                  is less than 8 bits).
     * @param regionWidth               Region width, in pixels.
     * @param regionHeight              Region height, in pixels.
     * @param outputData                Output data buffer.
     * @param outputDataOffset          The output data offset.
     * @param destinationBytesPerRow    Number of bytes per destination row.
     */
    @Override
    protected void convertLine(
            byte[] data,
            int dataOffset,
            int sourceBitsOffset,
            int regionWidth,
            int regionHeight,
            byte[] outputData,
            int outputDataOffset,
            int destinationBytesPerRow) {
        // Scratch arrays are allocated once per call and reused for every pixel, so cmykToRgb
        // fills the same rgb array each time.
        int[] rgb = new int[3];
        int[] cmyk = new int[4];
        for (int row = 0; row < regionHeight; row++) {
            // Each row starts a whole sourceLineSize after the previous one, so row padding is
            // skipped; each pixel reads exactly four source bytes.
            int offset = dataOffset + sourceLineSize * row;
            int outputOffset = row * destinationBytesPerRow + outputDataOffset;
            for (int i = 0; i < regionWidth; i++) {
                // Invert the source bytes to get the CMYK values.
                cmyk[0] = 255 - ((int) data[offset++] & 0xFF);
                cmyk[1] = 255 - ((int) data[offset++] & 0xFF);
                cmyk[2] = 255 - ((int) data[offset++] & 0xFF);
                cmyk[3] = 255 - ((int) data[offset++] & 0xFF);
                CmykConverter.cmykToRgb(cmyk, rgb);
                // The weights sum to 10000, so gray is luma scaled by 10000; white gives 255 *
                // 10000 = 2550000.
                int gray = 2126 * rgb[0] + 7152 * rgb[1] + 722 * rgb[2];
                // Rounds half up when dividing: 1235600 gives 123 with remainder 5600, so 124. One
                // output byte per pixel.
                outputData[outputOffset++] = (byte) ((gray / 10000) + ((gray % 10000) >= 5000 ? 1 : 0));
            }
        }
    }
}

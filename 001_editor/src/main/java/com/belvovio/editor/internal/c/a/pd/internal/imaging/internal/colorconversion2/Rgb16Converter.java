package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

/**
 * Class to handle color conversion from CMYK to 16-bit RGB format.
 *
 */
class Rgb16Converter extends ColorConverterBase {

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
        // Scratch arrays are allocated once per call and reused for every pixel.
        int[] rgb = new int[3];
        int[] cmyk = new int[4];
        for (int row = 0; row < regionHeight; row++) {
            // Source rows step by sourceLineSize and output rows by destinationBytesPerRow, so
            // padding on either side is skipped.
            int offset = dataOffset + sourceLineSize * row;
            int outputOffset = row * destinationBytesPerRow + outputDataOffset;
            for (int i = 0; i < regionWidth; i++) {
                // Invert the source bytes to get the CMYK values.
                cmyk[0] = 255 - ((int) data[offset++] & 0xFF);
                cmyk[1] = 255 - ((int) data[offset++] & 0xFF);
                cmyk[2] = 255 - ((int) data[offset++] & 0xFF);
                cmyk[3] = 255 - ((int) data[offset++] & 0xFF);
                CmykConverter.cmykToRgb(cmyk, rgb);
                // The packed value fits in 16 bits and is written as two output bytes per pixel.
                int color565 = Rgb16Codec.pack555(rgb[0], rgb[1], rgb[2]);
                // The low byte is written first (little-endian). Swapping these two writes changes
                // the byte order the consumer reads.
                outputData[outputOffset++] = (byte) (color565 & 0xFF);
                outputData[outputOffset++] = (byte) ((color565 & 0xFF00) >> 8);
            }
        }
    }
}

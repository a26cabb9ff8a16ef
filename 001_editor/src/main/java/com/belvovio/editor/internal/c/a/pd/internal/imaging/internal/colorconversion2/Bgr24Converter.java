package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

/**
 * Class to handle color conversion from CMYK to BGR 24 format.
 *
 */
class Bgr24Converter extends ColorConverterBase {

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
        // offset marks the start of the current source row, and inputOffset walks the pixels
        // inside it.
        int offset = dataOffset;
        int[] rgb = new int[3];
        int[] cmyk = new int[4];
        for (int row = 0; row < regionHeight; row++) {
            int outputOffset = row * destinationBytesPerRow + outputDataOffset;
            int inputOffset = offset;
            // Each pixel reads exactly four source bytes, so the source is assumed to have four
            // channels with no extra per-pixel byte.
            for (int i = 0; i < regionWidth; i++) {
                // Invert the source bytes to get the CMYK values.
                cmyk[0] = 255 - ((int) data[inputOffset++] & 0xFF);
                cmyk[1] = 255 - ((int) data[inputOffset++] & 0xFF);
                cmyk[2] = 255 - ((int) data[inputOffset++] & 0xFF);
                cmyk[3] = 255 - ((int) data[inputOffset++] & 0xFF);
                CmykConverter.cmykToRgb(cmyk, rgb);
                // Output order is B, G, R (rgb[2] first), three bytes per pixel with no alpha.
                outputData[outputOffset++] = (byte) rgb[2];
                outputData[outputOffset++] = (byte) rgb[1];
                outputData[outputOffset++] = (byte) rgb[0];
            }
            // Advances by the full stride rather than by the bytes consumed, so padding at the end
            // of each source row is skipped.
            offset += sourceLineSize;
        }
    }
}

package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

/**
 * Class to handle color conversion from CMYK to RGBA 32 format.
 *
 */
public class Rgba32Converter extends ColorConverterBase {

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
        // A fifth source channel is treated as alpha and copied through. Otherwise every output
        // pixel is opaque (255).
        final boolean getAlphaFromSource = sourceFormat.getChannelsCount() == 5;
        int[] rgb = new int[3];
        int[] cmyk = new int[4];
        for (int row = 0; row < regionHeight; row++) {
            int offset = dataOffset + sourceLineSize * row;
            int outputOffset = row * destinationBytesPerRow + outputDataOffset;
            for (int i = 0; i < regionWidth; i++) {
                // Invert the source bytes to get the CMYK values.
                cmyk[0] = 255 - ((int) data[offset++] & 0xFF);
                cmyk[1] = 255 - ((int) data[offset++] & 0xFF);
                cmyk[2] = 255 - ((int) data[offset++] & 0xFF);
                cmyk[3] = 255 - ((int) data[offset++] & 0xFF);
                CmykConverter.cmykToRgb(cmyk, rgb);
                // Output order is R, G, B, A, four bytes per pixel.
                outputData[outputOffset++] = (byte) rgb[0];
                outputData[outputOffset++] = (byte) rgb[1];
                outputData[outputOffset++] = (byte) rgb[2];
                // With five channels this also steps offset past the alpha byte, keeping reads
                // aligned to the next pixel. Alpha is copied as is, not inverted like the color
                // bytes.
                outputData[outputOffset++] = getAlphaFromSource ? data[offset++] : (byte) 255;
            }
        }
    }
}

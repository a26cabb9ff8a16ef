package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

/**
 * Class to handle color conversion from CMYK to BGR (YCbCr RGB) 24 format.
 *
 */
public class TableLookupConverter extends YCbCrLookupConverter {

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
        int[] rgb = new int[3];
        int[] cmyk = new int[4];
        // channelsCount is the source pixel stride. Only the first four channels are read, so any
        // further channel is skipped.
        int channelsCount = sourceFormat.getChannelsCount();
        for (int row = 0; row < regionHeight; row++) {
            int rowOffset = dataOffset + sourceLineSize * row;
            int outputOffset = row * destinationBytesPerRow + outputDataOffset;
            for (int i = 0; i < regionWidth; i++) {
                // Recomputed from the pixel index rather than carried over from the previous
                // pixel, so the last CMYK read needs no increment.
                int inputOffset = i * channelsCount + rowOffset;
                // Invert the source bytes to get the CMYK values.
                cmyk[0] = 255 - ((int) data[inputOffset++] & 0xFF);
                cmyk[1] = 255 - ((int) data[inputOffset++] & 0xFF);
                cmyk[2] = 255 - ((int) data[inputOffset++] & 0xFF);
                cmyk[3] = 255 - ((int) data[inputOffset] & 0xFF);
                CmykConverter.cmykToRgb(cmyk, rgb);
                // yCbCrTable is used as blocks of 256 entries indexed by channel value. Each
                // component adds three lookups and then shifts right by 16, because + binds
                // tighter than >>; a sum of 0x7F0000 gives 127. The cast keeps the low 8 bits.
                outputData[outputOffset++] =
                        (byte) (yCbCrTable[rgb[0] + 0 * 256] + yCbCrTable[rgb[1] + 1 * 256] + yCbCrTable[rgb[2] + 2 * 256] >> 16); // R
                outputData[outputOffset++] =
                        (byte) (yCbCrTable[rgb[0] + 3 * 256] + yCbCrTable[rgb[1] + 4 * 256] + yCbCrTable[rgb[2] + 5 * 256] >> 16); // G
                outputData[outputOffset++] =
                        (byte) (yCbCrTable[rgb[0] + 5 * 256] + yCbCrTable[rgb[1] + 6 * 256] + yCbCrTable[rgb[2] + 7 * 256] >> 16); // B
            }
        }
    }
}

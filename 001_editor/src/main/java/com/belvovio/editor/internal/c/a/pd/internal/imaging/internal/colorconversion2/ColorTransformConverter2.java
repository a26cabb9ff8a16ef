package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Class to handle color conversions from CMYK to RGB using a color space converter.
 *
 */
public class ColorTransformConverter2 extends CachedColorConverter {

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
        // The delegate works on doubles in 0..1, so each channel is scaled down by 255 and the
        // results are scaled back up by 255.
        double[] cmyk = new double[4];
        double[] rgb = new double[3];
        // Pixel strides come from the two formats' channel counts, so extra source or destination
        // channels are stepped over. Only three output bytes are written per pixel, so any fourth
        // destination byte keeps its previous value.
        int sourceChannelsCount = sourceFormat.getChannelsCount();
        int destinationChannelsCount = destinationFormat.getChannelsCount();
        int offset = dataOffset;
        int outputOffset = outputDataOffset;
        // Pixel format 1 selects B, G, R output order; any other value writes R, G, B.
        boolean reversed = destinationFormat.getPixelFormat() == 1;
        // The delegate is fetched once, outside the pixel loops.
        Action2<double[], double[]> colorSpace = this.getDelegate();
        for (int row = 0; row < regionHeight; row++) {
            int rowOffset = offset;
            int rowOutputOffset = outputOffset;
            for (int i = 0; i < regionWidth; i++) {
                // Source bytes are inverted before scaling: byte 0 becomes 1.0 and byte 255
                // becomes 0.0.
                cmyk[0] = (255 - ((int) data[rowOffset] & 0xFF)) / 255.0;
                cmyk[1] = (255 - ((int) data[rowOffset + 1] & 0xFF)) / 255.0;
                cmyk[2] = (255 - ((int) data[rowOffset + 2] & 0xFF)) / 255.0;
                cmyk[3] = (255 - ((int) data[rowOffset + 3] & 0xFF)) / 255.0;
                colorSpace.invoke(cmyk, rgb);
                if (reversed) {
                    outputData[rowOutputOffset] = TypeHelper.toByte(rgb[2] * 255);
                    outputData[rowOutputOffset + 1] = TypeHelper.toByte(rgb[1] * 255);
                    outputData[rowOutputOffset + 2] = TypeHelper.toByte(rgb[0] * 255);
                } else {
                    outputData[rowOutputOffset] = TypeHelper.toByte(rgb[0] * 255);
                    outputData[rowOutputOffset + 1] = TypeHelper.toByte(rgb[1] * 255);
                    outputData[rowOutputOffset + 2] = TypeHelper.toByte(rgb[2] * 255);
                }
                rowOffset += sourceChannelsCount;
                rowOutputOffset += destinationChannelsCount;
            }
            // Both cursors advance by whole strides, so padding at the end of rows on either side
            // is skipped.
            offset += sourceLineSize;
            outputOffset += destinationBytesPerRow;
        }
    }

    /// Converts the specified data to destination native pixel format.
    @Override
    protected void convertPlanarRegion(Rectangle2 region, 
                                              byte[][] data, 
                                              int dataOffset,
                                              int sourceBitsOffset,
                                              int regionWidth,
                                              int regionHeight, 
                                              byte[] outputData, 
                                              int outputDataOffset,
                                              int destinationBytesPerRow,
                                              int planeStride) {
        double[] cmyk = new double[4];
        double[] rgb = new double[3];
        // Planes are indexed as row * planeStride + column. offset starts at the region's top row,
        // and i runs over absolute columns from getLeft() up to, but not including, getRight().
        int offset = dataOffset + region.getTop() * planeStride;
        int outputOffset = outputDataOffset;
        boolean reversed = destinationFormat.getPixelFormat() == 1;
        int rightLimit = region.getRight();
        Action2<double[], double[]> colorSpace = this.getDelegate();
        for (int row = 0; row < regionHeight; row++) {
            int rowOutputOffset = outputOffset;
            // Columns are absolute, so region must be the already intersected region that
            // convertPlanar passes in.
            for (int i = region.getLeft(); i < rightLimit; i++) {
                int pixelIndex = offset + i;
                cmyk[0] = (255 - ((int) data[0][pixelIndex] & 0xFF)) / 255.0;
                cmyk[1] = (255 - ((int) data[1][pixelIndex] & 0xFF)) / 255.0;
                cmyk[2] = (255 - ((int) data[2][pixelIndex] & 0xFF)) / 255.0;
                cmyk[3] = (255 - ((int) data[3][pixelIndex] & 0xFF)) / 255.0;
                colorSpace.invoke(cmyk, rgb);
                if (reversed) {
                    // The output is packed at three bytes per pixel here, whatever the destination
                    // channel count is.
                    outputData[rowOutputOffset++] = TypeHelper.toByte(rgb[2] * 255);
                    outputData[rowOutputOffset++] = TypeHelper.toByte(rgb[1] * 255);
                    outputData[rowOutputOffset++] = TypeHelper.toByte(rgb[0] * 255);
                } else {
                    outputData[rowOutputOffset++] = TypeHelper.toByte(rgb[0] * 255);
                    outputData[rowOutputOffset++] = TypeHelper.toByte(rgb[1] * 255);
                    outputData[rowOutputOffset++] = TypeHelper.toByte(rgb[2] * 255);
                }
            }
            // One plane row per output row. The output advances by destinationBytesPerRow, so row
            // padding is skipped.
            offset += planeStride;
            outputOffset += destinationBytesPerRow;
        }
    }
}

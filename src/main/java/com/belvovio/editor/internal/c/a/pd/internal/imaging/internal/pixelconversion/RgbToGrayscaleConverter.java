/*
 * Reduces each 3-byte pixel of a block of rows to one luminance byte, a weighted sum that treats
 * the third byte as red, the second as green and the first as blue. Source rows step by the
 * inherited sourceLineSize and destination rows by destinationLineSize, one output byte per pixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Converts 3-byte BGR source pixels to 8-bit gray scale.
 */
public class RgbToGrayscaleConverter extends Disposable2 {
    private static final int MASK_5BIT = 0x1f;
    private static final int RGB_CHANNELS = 3;

    public RgbToGrayscaleConverter(int width, int height, int sourceLineSize, PixelFormat2 sourcePixelFormat, Rectangle2 sourceRegion, PixelFormat2 targetPixelFormat, int targetLineSize) {
        super(width, height, sourceLineSize, sourcePixelFormat, sourceRegion.Clone(), targetPixelFormat, targetLineSize);
    }

    @Override
    protected void convertRows(byte[] sourceData, int sourceIndex, int pixelFormatSize, int rowLenght, int rowCount, byte[] destinationData, int destinationIndex, int destinationLineSize) {
        for (int row = 0; row < rowCount; row++) {
            int destOffset = sourceIndex + sourceLineSize * row;
            int scan0 = row * destinationLineSize + destinationIndex;
            int destIndex = destOffset;
            for (int col = 0; col < rowLenght; col++) {
                byte b = sourceData[destIndex++];
                byte g = sourceData[destIndex++];
                byte r = sourceData[destIndex++];

                // The weights 0.2126, 0.7152 and 0.0722 sum to 1, so results stay within 0..255
                // and the cast truncates; a pixel with only green = 100 gives 71.52, stored as 71.
                destinationData[scan0++] = (byte) ((0x000000FF & r) * 0.2126 + (0x000000FF & g) * 0.7152 + (0x000000FF & b) * 0.0722);
            }
        }
    }
}

/*
 * Reduces each 4-byte source pixel to one gray byte, weighting the third byte as red and the first
 * as blue, and ignoring the fourth.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * The color conversion factors for grayscale are based on the BT709 spec constants, also known as CIE XYZ Y.
 */
public class BgrGrayscaleConverter extends PixelConverter {

    private static final int BYTES_PER_PIXEL = 4;

    public BgrGrayscaleConverter(int width, int height, int srcBitsPerPixel, PixelFormat2 sourceFormat,
                                 IntRectangle sourceRectangle, PixelFormat2 destinationFormat, int destBitsPerPixel) {
        super(width, height, srcBitsPerPixel, sourceFormat, sourceRectangle.copy(),
                destinationFormat, destBitsPerPixel);
    }

    @Override
    protected void convertLine(byte[] source, int sourceBufferOffset, int sourceRowOffset, int pixelsPerRow, int rows, byte[] destination, int destBufferOffset, int destRowOffset) {
        for (int y = 0; y < rows; y++) {
            int srcOffset = sourceBufferOffset + (y * lineSize);
            int dstOffset = (y * destRowOffset) + destBufferOffset;

            for (int x = 0; x < pixelsPerRow; x++) {
                byte b = source[srcOffset++]; // Blue
                byte g = source[srcOffset++]; // Green
                byte r = source[srcOffset++]; // Red
                // The fourth byte is stepped over but never read, which keeps the source stride at
                // 4 bytes per pixel.
                srcOffset++; // Skip Alpha

                // The weights sum to 1, and the cast truncates rather than rounds. Pure green (0,
                // 255, 0) gives 182.376, which is stored as 182.
                destination[dstOffset++] = (byte) (0.2126 * (r & 0xff) + 0.7152 * (g & 0xff) + 0.0722 * (b & 0xff)); // BT709
            }
        }
    }
}

/*
 * Turns each 4-byte source pixel into a gray byte followed by the pixel's fourth byte, so every
 * pixel yields 2 destination bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class RgbGrayscaleAlphaConverter extends PixelConverter {

    public RgbGrayscaleAlphaConverter(int width, int height, int srcBitsPerPixel, PixelFormat2 sourceFormat,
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
                byte a = source[srcOffset++]; // Alpha

                // The third byte is weighted as red and the first as blue, and the cast truncates.
                // Pure red gives 54.213, which is stored as 54.
                destination[dstOffset++] = (byte) (0.2126 * (r & 0xff) + 0.7152 * (g & 0xff) + 0.0722 * (b & 0xff)); // BT709

                // The fourth source byte is copied as is and has no effect on the gray value.
                destination[dstOffset++] = a; // alpha
            }
        }
    }
}

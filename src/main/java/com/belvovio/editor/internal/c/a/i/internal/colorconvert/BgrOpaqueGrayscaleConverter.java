package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Produces a grayscale value followed by an opaque alpha value from each 32bpp pixel.
 * <p/>
 * The color conversion factors for grayscale are based on the BT709 spec constants, also known as CIE XYZ Y.
 */
public class BgrOpaqueGrayscaleConverter extends PixelConverter {

    private static final int BYTES_PER_PIXEL = 4;

    public BgrOpaqueGrayscaleConverter(int width, int height, int srcBitsPerPixel, PixelFormat2 sourceFormat,
                                       IntRectangle sourceRectangle, PixelFormat2 destinationFormat, int destBitsPerPixel) {
        super(width, height, srcBitsPerPixel, sourceFormat, sourceRectangle.copy(),
                destinationFormat, destBitsPerPixel);
    }

    @Override
    protected void convertLine(byte[] source, int sourceBufferOffset, int sourceRowOffset, int pixelsPerRow, int rows, byte[] destination, int destBufferOffset, int destRowOffset) {
        for (int y = 0; y < rows; y++) {
            int srcOffset = sourceBufferOffset + (y * lineSize);
            int dstOffset = (y * destRowOffset) + destBufferOffset;

            // Each 4-byte source pixel yields two destination bytes, gray then 0xFF. Destination
            // rows therefore need 2 * pixelsPerRow bytes.
            for (int x = 0; x < pixelsPerRow; x++) {
                byte b = source[srcOffset++]; // Blue
                byte g = source[srcOffset++]; // Green
                byte r = source[srcOffset++]; // Red
                srcOffset++; // Skip Alpha

                // The BT709 weights sum to 1, so the result stays within 0..255. The cast
                // truncates rather than rounds, so 127.9 becomes 127.
                destination[dstOffset++] = (byte) (0.2126 * (r & 0xff) + 0.7152 * (g & 0xff) + 0.0722 * (b & 0xff)); // BT709;

                destination[dstOffset++] = (byte) 0xFF; // opaque alpha
            }
        }
    }
}

/*
 * Converts each 4-byte source pixel, read as blue, green, red and an ignored fourth byte, into
 * four bytes C, M, Y, K. Channels are scaled to 0..1 and K is one minus the largest of them. C, M
 * and Y are then the remaining ink fractions relative to 1 - K.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * <p/>
 * Converts 32bpp BGR pixels to 32bpp CMYK.
 */
public class BgrToCmykConverter extends PixelConverter {

    private static final int BYTES_PER_PIXEL = 4;

    public BgrToCmykConverter(int width, int height, int srcBitsPerPixel, PixelFormat2 sourceFormat,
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
                srcOffset++; // Skip Alpha

                double rNormal = r & 0xff;
                rNormal /= 255;
                double gNormal = g & 0xff;
                gNormal /= 255;
                double bNormal = b & 0xff;
                bNormal /= 255;

                // Starting at 1.0 and taking minimums makes k = 1 - max(r, g, b), which keeps it
                // within 0..1.
                double k = 1.0;
                k = MathUtils.min(k, 1 - rNormal);
                k = MathUtils.min(k, 1 - gNormal);
                k = MathUtils.min(k, 1 - bNormal);

                double c;
                double m;
                double y1;
                // Guards the division by 1 - k. One byte step is 1/255 (about 0.0039), so k lies
                // within 0.001 of 1 only when all three channels are 0. Pure black therefore gives
                // C = M = Y = 0 and K = 255.
                if (MathUtils.abs(k - 1.0) < 0.001) {
                    c = 0.0;
                    m = 0.0;
                    y1 = 0.0;
                } else {
                    // Pure red (255, 0, 0) gives k = 0, c = 0, m = 1 and y = 1, so the bytes
                    // written are 0, 255, 255, 0.
                    c = ((1 - rNormal - k) / (1 - k));
                    m = ((1 - gNormal - k) / (1 - k));
                    y1 = ((1 - bNormal - k) / (1 - k));
                }

                // Clamping to 0..255 before the cast stops out-of-range products from wrapping.
                // The cast truncates, so 127.5 is stored as 127.
                destination[dstOffset++] = (byte)MathUtils.max(0.0, MathUtils.min(255.0,255.0 * c));
                destination[dstOffset++] = (byte)MathUtils.max(0.0, MathUtils.min(255.0,255.0 * m));
                destination[dstOffset++] = (byte)MathUtils.max(0.0, MathUtils.min(255.0,255.0 * y1));
                destination[dstOffset++] = (byte)MathUtils.max(0.0, MathUtils.min(255.0,255.0 * k));
            }
        }
    }
}

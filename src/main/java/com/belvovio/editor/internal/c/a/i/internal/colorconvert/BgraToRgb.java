/*
 * Converts a rectangle of 4-byte pixels stored as blue, green, red, alpha into 3-byte pixels
 * ordered red, green, blue, and drops the alpha. PixelConverter.convert works out the offsets and
 * row sizes, then calls convertLine once for the whole rectangle.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class BgraToRgb extends PixelConverter {
    private static final int bytesPerPixel = 4;

    public BgraToRgb(int width, int height, int lineSize, PixelFormat2 sourceFormat, IntRectangle sourceRect, PixelFormat2 destFormat, int destLineSize) {
        super(width, height, lineSize, sourceFormat, sourceRect.copy(), destFormat, destLineSize);
    }

    @Override
    protected void convertLine(byte[] line, int startSrcLine, int firstBit, int width, int height, byte[] buffer, int destLineIndex, int destLineSize) {
        for (int i = 0; i < height; i++) {
            // Each source row starts lineSize bytes after the previous one, while output rows step
            // by the destLineSize the caller passes. For example, source bytes 10, 20, 30, 255
            // become output bytes 30, 20, 10.
            int lineOffset = startSrcLine + this.lineSize * i;
            int destLineOffset = i * destLineSize + destLineIndex;
            int idx = lineOffset;
            for (int x = 0; x < width; x++) {
                byte b = line[idx++];
                byte g = line[idx++];
                byte r = line[idx++];
                // alpha is skipped
                idx++;
                buffer[destLineOffset++] = r;
                buffer[destLineOffset++] = g;
                buffer[destLineOffset++] = b;
            }
        }
    }
}

/*
 * Converts 4-byte CMYK pixels into 2-byte pixels of gray followed by alpha. Gray comes from
 * derived red, green and blue with the same weights as CmykToGray, and the alpha after it is
 * always fully opaque.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class CmykToGrayAlpha extends PixelConverter {
    public CmykToGrayAlpha(int width, int height, int lineSize, PixelFormat2 sourceFormat, IntRectangle sourceRect, PixelFormat2 destFormat, int destLineSize) {
        super(width, height, lineSize, sourceFormat, sourceRect.copy(), destFormat, destLineSize);
    }

    @Override
    protected void convertLine(byte[] line, int startSrcLine, int firstBit, int width, int height, byte[] buffer, int destLineIndex, int destLineSize) {
        for (int i = 0; i < height; i++) {
            int lineOffset = startSrcLine + this.lineSize * i;
            int destLineOffset = i * destLineSize + destLineIndex;
            int idx = lineOffset;
            for (int x = 0; x < width; x++) {
                double c = 1.0D - (line[idx++] & 0xFF) / 255.0D;
                double m = 1.0D - (line[idx++] & 0xFF) / 255.0D;
                double y = 1.0D - (line[idx++] & 0xFF) / 255.0D;
                double k = 1.0D - (line[idx++] & 0xFF) / 255.0D;
                // Channels are kept as clamped doubles and only the final gray value is cast, so
                // rounding loss happens once per pixel.
                double r = MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * (1.0D - c) * (1.0D - k)));
                double g = MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * (1.0D - m) * (1.0D - k)));
                double b = MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * (1.0D - y) * (1.0D - k)));
                // Stored 255, 0, 0, 255 yields gray 0.2126 * 255 = 54.213, which the cast below
                // truncates to 54.
                double gray = 0.2126D * r + 0.7152D * g + 0.0722D * b;
                buffer[destLineOffset++] = (byte) gray;
                // Alpha is fixed at 0xFF, so each pixel moves destLineOffset forward by two bytes.
                buffer[destLineOffset++] = -1;
            }
        }
    }
}

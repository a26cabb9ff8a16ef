/*
 * Converts 4-byte CMYK pixels into 3-byte pixels with a fixed formula and no color profile. Each
 * stored byte is read as the inverse of its ink amount, so a byte of 255 means no ink and a byte
 * of 0 means full ink.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class CmykToBgr extends PixelConverter {
    public CmykToBgr(int width, int height, int lineSize, PixelFormat2 sourceFormat, IntRectangle sourceRect, PixelFormat2 destFormat, int destLineSize) {
        super(width, height, lineSize, sourceFormat, sourceRect.copy(), destFormat, destLineSize);
    }

    @Override
    protected void convertLine(byte[] line, int startSrcLine, int firstBit, int width, int height, byte[] buffer, int destLineIndex, int destLineSize) {
        // lineOffset advances by the source stride after each row, so row i starts at startSrcLine
        // + i * lineSize even when rows carry padding.
        int lineOffset = startSrcLine;
        for (int i = 0; i < height; i++) {
            int destLineOffset = i * destLineSize + destLineIndex;
            int idx = lineOffset;
            for (int j = 0; j < width; j++) {
                double c = 1.0D - (line[idx++] & 0xFF) / 255.0D;
                double m = 1.0D - (line[idx++] & 0xFF) / 255.0D;
                double y = 1.0D - (line[idx++] & 0xFF) / 255.0D;
                double k = 1.0D - (line[idx++] & 0xFF) / 255.0D;
                // Each output byte equals a stored byte times the K byte divided by 255, clamped,
                // and the cast truncates rather than rounds. The first byte written comes from the
                // third source byte, then the second, then the first, so stored 255, 255, 0, 255
                // gives 0, 255, 255.
                buffer[destLineOffset++] = (byte) MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * (1.0D - y) * (1.0D - k)));
                buffer[destLineOffset++] = (byte) MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * (1.0D - m) * (1.0D - k)));
                buffer[destLineOffset++] = (byte) MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * (1.0D - c) * (1.0D - k)));
            }
            lineOffset += this.lineSize;
        }
    }
}

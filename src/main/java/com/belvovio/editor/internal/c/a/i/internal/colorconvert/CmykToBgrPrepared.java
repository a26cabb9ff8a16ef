/*
 * Converts 4-byte CMYK pixels into 3-byte pixels with the same inverted-byte formula as the other
 * CMYK converters. Unlike CmykToBgr, it writes the channel derived from the first source byte
 * first.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class CmykToBgrPrepared extends PixelConverter {
    public CmykToBgrPrepared(int width, int height, int lineSize, PixelFormat2 sourceFormat, IntRectangle sourceRect, PixelFormat2 destFormat, int destLineSize) {
        super(width, height, lineSize, sourceFormat, sourceRect.copy(), destFormat, destLineSize);
    }

    @Override
    protected void convertLine(byte[] line, int startSrcLine, int firstBit, int width, int height, byte[] buffer, int destLineIndex, int destLineSize) {
        this.sourceFormat.getBytesPerPixel();
        for (int i = 0; i < height; i++) {
            // Within a row, pixels are read at a fixed 4 bytes each, and rows are found through
            // lineSize, so any padding at the end of a row is skipped.
            int lineOffset = startSrcLine + this.lineSize * i;
            int destLineOffset = i * destLineSize + destLineIndex;
            int idx = lineOffset;
            for (int x = 0; x < width; x++) {
                double c = 1.0D - (line[idx++] & 0xFF) / 255.0D;
                double m = 1.0D - (line[idx++] & 0xFF) / 255.0D;
                double y = 1.0D - (line[idx++] & 0xFF) / 255.0D;
                double k = 1.0D - (line[idx++] & 0xFF) / 255.0D;
                // Each channel is its stored byte times the K byte over 255. Stored 255, 0, 0, 255
                // gives 255, 0, 0, and a K byte of 0 makes all three outputs 0.
                buffer[destLineOffset++] = (byte) MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * (1.0D - c) * (1.0D - k)));
                buffer[destLineOffset++] = (byte) MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * (1.0D - m) * (1.0D - k)));
                buffer[destLineOffset++] = (byte) MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * (1.0D - y) * (1.0D - k)));
            }
        }
    }
}

/*
 * Converts CMYK pixels into 4-byte pixels of three color bytes plus an opaque alpha byte, writing
 * the channel from the first source byte first. It steps through the source by whatever byte size
 * sourceFormat reports per pixel.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class CmykToBgraStrided extends PixelConverter {
    public CmykToBgraStrided(int width, int height, int lineSize, PixelFormat2 sourceFormat, IntRectangle sourceRect, PixelFormat2 destFormat, int destLineSize) {
        super(width, height, lineSize, sourceFormat, sourceRect.copy(), destFormat, destLineSize);
    }

    @Override
    protected void convertLine(byte[] line, int startSrcLine, int firstBit, int width, int height, byte[] buffer, int destLineIndex, int destLineSize) {
        for (int i = 0; i < height; i++) {
            int lineOffset = startSrcLine + this.lineSize * i;
            int destLineOffset = i * destLineSize + destLineIndex;
            for (int j = 0; j < width; j++) {
                // Each pixel's start is recomputed from the row start and
                // sourceFormat.getBytesPerPixel(). Only the first four bytes of each pixel are
                // read, so a wider format's extra bytes are passed over.
                int idx = lineOffset + j * this.sourceFormat.getBytesPerPixel();
                double c = 1.0D - (line[idx++] & 0xFF) / 255.0D;
                double m = 1.0D - (line[idx++] & 0xFF) / 255.0D;
                double y = 1.0D - (line[idx++] & 0xFF) / 255.0D;
                double k = 1.0D - (line[idx++] & 0xFF) / 255.0D;
                // Stored 255, 0, 0, 255 gives 255, 0, 0 and alpha 255. A K byte of 0 turns the
                // three color bytes to 0, while alpha stays 0xFF.
                buffer[destLineOffset++] = (byte) MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * (1.0D - c) * (1.0D - k)));
                buffer[destLineOffset++] = (byte) MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * (1.0D - m) * (1.0D - k)));
                buffer[destLineOffset++] = (byte) MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * (1.0D - y) * (1.0D - k)));
                buffer[destLineOffset++] = -1;
            }
        }
    }
}

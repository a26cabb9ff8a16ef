/*
 * Converts 4-byte CMYK pixels into 16-bit 5-5-5 pixels. Each pixel is first turned into 8-bit red,
 * green and blue with the inverted-byte formula, then each channel is rounded to 5 bits and packed
 * into two bytes, low byte first.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class CmykToRgb555 extends PixelConverter {
    private static final int mask5Bit = 31;
    private static final int bytesPerPixel = 4;

    public CmykToRgb555(int width, int height, int lineSize, PixelFormat2 sourceFormat, IntRectangle sourceRect, PixelFormat2 destFormat, int destLineSize) {
        super(width, height, lineSize, sourceFormat, sourceRect.copy(), destFormat, destLineSize);
    }

    @Override
    protected void convertLine(byte[] line, int startSrcLine, int firstBit, int width, int height, byte[] buffer, int destLineIndex, int destLineSize) {
        for (int i = 0; i < height; i++) {
            int lineOffset = startSrcLine + this.lineSize * i;
            int destLineOffset = i * destLineSize + destLineIndex;
            for (int j = 0; j < width; j++) {
                // The source stride is hard-coded to 4 bytes per pixel here. k reads idx without
                // incrementing it because no later byte of the pixel is needed.
                int idx = lineOffset + j * 4;
                double c = 1.0D - (line[idx++] & 0xFF) / 255.0D;
                double m = 1.0D - (line[idx++] & 0xFF) / 255.0D;
                double y = 1.0D - (line[idx++] & 0xFF) / 255.0D;
                double k = 1.0D - (line[idx] & 0xFF) / 255.0D;
                // The byte casts below wrap 255 to -1, so the packing step masks with 0xFF to get
                // the unsigned 0..255 value back.
                byte r = (byte) MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * (1.0D - c) * (1.0D - k)));
                byte g = (byte) MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * (1.0D - m) * (1.0D - k)));
                byte b = (byte) MathUtils.max(0.0D, MathUtils.min(255.0D, 255.0D * (1.0D - y) * (1.0D - k)));
                // blue in bits 0-4, green in bits 5-9, red in bits 10-14
                int result = 0x1F & (int) ((b & 0xFF) / 8.225806451612904D + 0.5D) | (0x1F & (int) ((g & 0xFF) / 8.225806451612904D + 0.5D)) << 5 | (0x1F & (int) ((r & 0xFF) / 8.225806451612904D + 0.5D)) << 10;
                // The low byte goes first: pure red packs to 31 << 10 = 0x7C00 and is written as
                // 0x00, then 0x7C.
                buffer[destLineOffset++] = (byte) (result & 0xFF);
                buffer[destLineOffset++] = (byte) ((result & 0xFF00) >> 8);
            }
        }
    }
}

/*
 * Quantizes rows of three-byte pixels into 16-bit 555 words stored little-endian. The first source
 * byte goes to bits 10–14, the second to bits 5–9 and the third to bits 0–4, and the top bit is
 * left at zero.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class Rgb24ToRgb555Converter extends PixelRowConverter {
    @Override
    protected void convertLine(byte[] source, int sourcex, int recordCount, int width, int height, byte[] bufferData, int bufferStartIndex, int bufferStride) {
        for (int y = 0; y < height; y++) {
            int rowOffset = sourcex + y * sourceLineSize;
            int bufferCursor = bufferStartIndex + y * bufferStride;
            for (int x = 0; x < width; x++) {
                // Source pixels are a fixed three bytes apart; rows still step by sourceLineSize.
                int pos = rowOffset + x * BytesPerPixel;
                byte r = source[pos++];
                byte g = source[pos++];
                byte b = source[pos];
                // Each byte is divided by 255/31 (about 8.23) and rounded with +0.5; 128 becomes
                // about 16.06 before toInt. MaskBit5 trims each field to five bits before it is
                // shifted into place.
                int color = (((((TypeHelper.toInt((255 & r) / (255.0 / ((1 << 5) - 1)) + 0.5)) & MaskBit5)) << 5 | ((TypeHelper.toInt((255 & g) / (255.0 / ((1 << 5) - 1)) + 0.5)) & MaskBit5)) << 5 | ((TypeHelper.toInt((255 & b) / (255.0 / ((1 << 5) - 1)) + 0.5)) & MaskBit5));
                // The low byte is written first, so a packed 0x7FFF is stored as 0xFF, 0x7F.
                bufferData[bufferCursor++] = (byte) (color & 0xff);
                bufferData[bufferCursor++] = (byte) ((color & 0xff00) >> 8);
            }
        }
    }

    /**
     * Source pixel size in bytes; rows are located separately through sourceLineSize.
     */
    private static final int BytesPerPixel = 3;
    /**
     * 0x1F, the largest value a 5-bit field can hold.
     */
    private static final int MaskBit5 = (1 << 5) - 1;
}

/*
 * Turns YCbCr pixels into four bytes per pixel, either from interleaved three-byte samples or from
 * three separate planes through precomputed tables. Both paths form RGB, take c, m and yellow as 1
 * - channel/255 and k as their minimum, and remove k from the three inks. They then write 255 * (1
 * - ink) * (1 - k) per ink and 255 * (1 - k) last, clamped to 0..255.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Convert 24bpp YCbCr to 32bpp CMYK
 */
public class YcbcrToCmykConverter extends YCbCrConverterBase {

    @Override
    protected void convertLine(byte[] samples, int x, int offset, int width, int y, byte[] buffer,
                               int bufferOffset, int rowSamples) {
        int index = 0;
        // Walks the whole samples array three bytes at a time from index 0, writing four bytes per
        // pixel from buffer index 0.
        for (int sampleIndex = 0; sampleIndex < samples.length; sampleIndex += 3) {
            short luma = (short) (samples[sampleIndex] & 0xff);
            short cb = (short) (samples[sampleIndex + 1] & 0xff);
            short cr = (short) (samples[sampleIndex + 2] & 0xff);

            // Full-range YCbCr-to-RGB with chroma centred on 128. Results can leave 0..255; for
            // example, luma 255 with Cr 255 gives r≈433.
            float r = (float) (luma + (1.402 * (cr - 128)));
            float g = (float) (luma - (0.34414 * (cb - 128)) - (0.71414 * (cr - 128)));
            float b = (float) (luma + (1.772 * (cb - 128)));

            float c = 1.0F - (r / 255.0F);
            float m = 1.0F - (g / 255.0F);
            float t = 1.0F - (b / 255.0F);

            float c1, m1, t1;
            // Starting the min at 1.0 caps k at 1. Out-of-range RGB can make c, m, t, and
            // therefore k, negative, which the final clamp to 0..255 absorbs.
            float k = MathHelper.min(MathHelper.min(MathHelper.min(1.0F, c), m), t);

            // Near k=1, the division by 1 - k is skipped and the three inks are set to 0.
            if (MathHelper.abs(k - 1.0F) < 0.001) {
                c1 = 0.0F;
                m1 = 0.0F;
                t1 = 0.0F;
            } else {
                c1 = (c - k) / (1.0F - k);
                m1 = (m - k) / (1.0F - k);
                t1 = (t - k) / (1.0F - k);
            }

            // White (luma 255, Cb=Cr=128) gives k=0 and four 255 bytes, while black gives k=1 and
            // four 0 bytes. This is the inverted form the CMYK readers here decode with 1 -
            // byte/255.
            buffer[index++] = TypeHelper.toByte(Float.valueOf(MathHelper.max(0.0F, MathHelper.min(255.0F,
                    255.0F * (1.0F - c1) * (1.0F - k)))), 13);
            buffer[index++] = TypeHelper.toByte(Float.valueOf(MathHelper.max(0.0F, MathHelper.min(255.0F,
                    255.0F * (1.0F - m1) * (1.0F - k)))), 13);
            buffer[index++] = TypeHelper.toByte(Float.valueOf(MathHelper.max(0.0F, MathHelper.min(255.0F,
                    255.0F * (1.0F - t1) * (1.0F - k)))), 13);
            buffer[index++] = TypeHelper.toByte(Float.valueOf(MathHelper.max(0.0F,
                    MathHelper.min(255.0F, 255.0F * (1.0F - k)))), 13);
        }
    }

    /**
     * Converts a rectangle from three separate planes, reading Y, Cb and Cr at the same index in
     * each.
     */
    @Override
    protected void convertPlanarRows(Rectangle2 rect, byte[][] sourceBuffer, int sourceLineSize,
                                     int srcIdx, int dstIdx, int n, byte[] dstBuffer, int dstLineSize,
                                     int destSourceSize, int linesToDraw) {
        int index = 0;
        // linesToDraw acts as the plane row stride, since each row advances width inside the loop
        // and rowSkip after it. For example, width 10 and linesToDraw 64 give rowSkip 54.
        int rowSkip = linesToDraw - rect.getWidth();
        int sourceIndex = sourceLineSize + rect.getLeft();
        int tableOffset = this.colorBuffer.getBlockIndex();

        byte[] table = this.colorBuffer.getByteData();
        byte[] yPlane = sourceBuffer[0];
        byte[] cbPlane = sourceBuffer[1];
        byte[] crPlane = sourceBuffer[2];

        for (int j = 0; j < rect.getHeight(); j++) {
            for (int column = rect.getLeft(); column < rect.getRight(); column++) {
                byte b = yPlane[sourceIndex];
                byte b1 = cbPlane[sourceIndex];
                byte b2 = crPlane[sourceIndex];

                // Each channel is looked up in colorBuffer's byte data at luma plus tableOffset
                // plus a chroma offset. The two green offsets are summed and shifted right by 16,
                // while the red and blue offsets are used as they are.
                int base = (b & 0xff) + tableOffset;
                byte r = table[base + this.crToRed[b2 & 0xff]];
                byte g = table[base + ((this.cbToGreen[b1 & 0xff] + this.crToGreen[b2 & 0xff]) >> 0x10)];
                byte blue = table[base + this.cbToBlue[b1 & 0xff]];
                float c = 1.0F - (r & 0xff) / 255.0F;
                float m = 1.0F - (g & 0xff) / 255.0F;
                float yellow = 1.0F - (blue & 0xff) / 255.0F;

                float c1, m1, t1;
                float k = MathHelper.min(MathHelper.min(MathHelper.min(1.0F, c), m), yellow);

                if (MathHelper.abs(k - 1.0F) < 0.001) {
                    c1 = 0.0F;
                    m1 = 0.0F;
                    t1 = 0.0F;
                } else {
                    c1 = (c - k) / (1.0F - k);
                    m1 = (m - k) / (1.0F - k);
                    t1 = (yellow - k) / (1.0F - k);
                }

                // Output is written contiguously from dstBuffer index 0, four bytes per pixel,
                // with no row padding.
                dstBuffer[index++] = TypeHelper.toByte(Float.valueOf(MathHelper.max(0.0F,
                        MathHelper.min(255.0F, 255.0F * (1.0F - c1) * (1.0F - k)))), 13);
                dstBuffer[index++] = TypeHelper.toByte(Float.valueOf(MathHelper.max(0.0F,
                        MathHelper.min(255.0F, 255.0F * (1.0F - m1) * (1.0F - k)))), 13);
                dstBuffer[index++] = TypeHelper.toByte(Float.valueOf(MathHelper.max(0.0F,
                        MathHelper.min(255.0F, 255.0F * (1.0F - t1) * (1.0F - k)))), 13);
                dstBuffer[index++] = TypeHelper.toByte(Float.valueOf(MathHelper.max(0.0F,
                        MathHelper.min(255.0F, 255.0F * (1.0F - k)))), 13);
                sourceIndex++;
            }
            sourceIndex += rowSkip;
        }
    }
}

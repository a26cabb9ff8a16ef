/*
 * Turns each 16-bit source pixel into 8-bit red, green and blue, derives cyan, magenta, yellow and
 * a black level from them, and writes three bytes per pixel. Source rows start LineSize bytes
 * apart (inherited from ColorConverter), destination rows destStride bytes apart. The constructor
 * forwards its arguments to ColorConverter, with rect.Clone() in place of rect.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class Rgb16ToCmykConverter extends ColorConverter {
    /**
     * Bytes per source pixel; x steps by this, so it is the byte offset of the current pixel
     * within the row.
     */
    private static final int SampleSize = 2;

    public Rgb16ToCmykConverter(int width, int height, int stride, PixelDataFormat format, Rectangle rect, PixelDataFormat destFormat, int iter) {
        super(width, height, stride, format, rect.Clone(), destFormat, iter);
    }

    @Override
    protected void convert(byte[] source, int sourceStart, int sourceLength, int width, int height, byte[] dest, int destStart, int destStride) {
        int sourceOffset;
        int destOffset;
        int sourcePixel;
        for (int y = 0; y < height; y++) {
            sourceOffset = sourceStart + (y * this.LineSize);
            destOffset = (y * destStride) + destStart;
            int x = 0;
            for (int x_count = 0; x_count < width; x_count++) {
                // Low byte comes first: bytes 0x1F, 0x7C give 0x7C1F.
                sourcePixel = ((source[sourceOffset + x] & 255) | ((source[(sourceOffset + x) + 1] & 255) << 8));
                // A 5-bit value 0..31 is scaled to 0..255, and +0.5 followed by the truncating
                // cast rounds it: 31 gives 255.5, which becomes 255, and 16 gives 132.1, which
                // becomes 132.
                byte r = (byte) (((Rgb16ColorConverterConstants.ConversionRatio * (double)((sourcePixel & Rgb16ColorConverterConstants.RedMask) >> 10)) + 0.5d));
                byte g = (byte) (((Rgb16ColorConverterConstants.ConversionRatio * (double)((sourcePixel & Rgb16ColorConverterConstants.GreenMask) >> 5)) + 0.5d));
                byte b = (byte) (((Rgb16ColorConverterConstants.ConversionRatio * (double)(sourcePixel & Rgb16ColorConverterConstants.BlueMask)) + 0.5d));
                // The & 255 reads the signed byte as 0..255; without it, 255 stored as -1 would
                // make cyan about 1.004.
                double cyan = 1.0d - ((r & 255) / 255.0d);
                double magenta = 1.0d - ((g & 255) / 255.0d);
                double yellow = 1.0d - ((b & 255) / 255.0d);
                double k = msMath.min(msMath.min(msMath.min(1.0d, cyan), magenta), yellow);
                // A black pixel gives k of 1, and dividing by 1 - k would blow up, so the three
                // colour terms are zeroed instead.
                if (msMath.abs(k - 1.0d) < 0.001d) {
                    cyan = 0.0d;
                    magenta = 0.0d;
                    yellow = 0.0d;
                }
                else {
                    cyan = (cyan - k) / (1.0d - k);
                    magenta = (magenta - k) / (1.0d - k);
                    yellow = (yellow - k) / (1.0d - k);
                }
                // Results are clamped to 0..255 before the cast; pure red (255, 0, 0) gives cyan
                // 0, magenta 1, yellow 1, k 0 and writes 255, 0, 0.
                dest[destOffset++] = (byte)msMath.max(0.0d, msMath.min(255.0d, 255.0d * (1.0d - cyan) * (1.0d - k)));
                dest[destOffset++] = (byte)msMath.max(0.0d, msMath.min(255.0d, 255.0d * (1.0d - magenta) * (1.0d - k)));
                dest[destOffset++] = (byte)msMath.max(0.0d, msMath.min(255.0d, 255.0d * (1.0d - yellow) * (1.0d - k)));
                x += SampleSize;
            }
        }
    }
}

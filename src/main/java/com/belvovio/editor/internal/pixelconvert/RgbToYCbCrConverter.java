/*
 * Converts 3-byte pixels to three output bytes using lookup tables of 16.16 fixed-point products,
 * built once in the constructor. convert starts at source offset 0, steps rows by the inherited
 * stride, and writes output densely from offset 0. The sourceX, sourceY, destX and destY arguments
 * are not read.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class RgbToYCbCrConverter extends PixelConverter {

    /**
     * Eight 256-entry segments, one per coefficient. Channel value v in segment s is at s*256 + v.
     */
    private final int[] yccTable = new int[2048];

    public RgbToYCbCrConverter(int sourceX, int sourceY, int stride, PixelFormat2 sourceFormat, Rectangle2 sourceArea, PixelFormat2 destFormat, int destStride) {

        super(sourceX, sourceY, stride, sourceFormat, sourceArea.copy(), destFormat, destStride);

        // Precomputed 16.16 fixed-point products of each channel value with the YCbCr coefficients
        for (int i = 0; i <= 255; i++)
        {
            // Each entry is the rounded 16.16 coefficient multiplied by i, so rounding happens
            // once per coefficient, not once per product.
            yccTable[i] = toFixedPoint(0.299) * i;
            this.yccTable[i + 256] = toFixedPoint(0.587) * i;
            // 32768 is 0.5 in 16.16. Adding it once through this segment makes the first output
            // round rather than truncate.
            this.yccTable[i + 512] = toFixedPoint(0.114) * i + 32768;
            this.yccTable[i + 768] = -toFixedPoint(0.16874) * i;
            this.yccTable[i + 1024] = -toFixedPoint(0.33126) * i;
            // 8388608 is 128 in 16.16, the offset added to the chroma sums, and 32768 - 1 adds
            // just under 0.5 for rounding.
            this.yccTable[i + 1280] = toFixedPoint(0.5) * i + 8388608 + 32768 - 1;
            this.yccTable[i + 1536] = -toFixedPoint(0.41869) * i;
            this.yccTable[i + 1792] = -toFixedPoint(0.08131) * i;
        }
    }

    @Override
    protected void convert(byte[] sourcePixels, int sourceX, int sourceY, int sourceWidth, int sourceHeight, byte[] destPixels, int destX, int destY) {
        int sx = 0;
        // dx keeps counting across rows, so the output is packed three bytes per pixel with no row
        // padding.
        int dx = 0;

        for (int i = 0; i < sourceHeight; i++)
        {
            // Rows begin at i*stride with no sourceX offset.
            int rowStart = i * this.stride;
            int srcOffset = rowStart;
            for (int j = 0; j < sourceWidth; j++)
            {
                byte blue = sourcePixels[srcOffset++];
                byte green = sourcePixels[srcOffset++];
                byte red = sourcePixels[srcOffset++];
                int rr = red & 255;
                int gg = green & 255;
                int bb = blue & 255;
                // Shifting right by 16 drops the fraction. For example, 255,255,255 sums to 255.5
                // in 16.16 and yields 255.
                destPixels[dx++] = (byte) (this.yccTable[rr + 0] + this.yccTable[gg + 256] + this.yccTable[bb + 512] >> 16);
                // The three coefficients here add up to -1/65536, so gray input nearly cancels and
                // about 128 remains.
                destPixels[dx++] = (byte) (this.yccTable[rr + 768] + this.yccTable[gg + 1024] + this.yccTable[bb + 1280] >> 16);
                // The third byte uses the segment at 1280 for the red term and the segments at
                // 1536 and 1792 for green and blue.
                destPixels[dx++] = (byte) (this.yccTable[rr + 1280] + this.yccTable[gg + 1536] + this.yccTable[bb + 1792] >> 16);
            }
        }
    }

    /**
     * Rounds to the nearest 16.16 value. For example, 0.5 gives 32768.
     */
    private static int toFixedPoint(double value) {
        return (int) (value * 65536.0 + 0.5);
    }
}

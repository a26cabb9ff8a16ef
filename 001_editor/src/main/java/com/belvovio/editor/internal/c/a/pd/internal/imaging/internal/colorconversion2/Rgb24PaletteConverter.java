/*
 * Turns Y, Cb, Cr samples into three bytes per pixel, written blue, green, red, by looking them up
 * in colorMatcher's byte table. The luma value picks a base position past
 * colorMatcher.getLength(). Each channel's entry is then found by adding chroma-derived offsets
 * from the inherited redFromCr, greenFromCb, greenFromCr and blueFromCb arrays. convertLine reads
 * interleaved triples and convertPlanarRegion reads three separate planes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/// <summary>
/// Restores RGB24 bitmap from YCbCr triples.
/// </summary>
public class Rgb24PaletteConverter extends YCbCrConverterBase {
    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcLength, int width, int height, byte[] dst, int dstOffset, int dstStride) {
        byte y;
        int cb, cr;

        int t = 0;
        int offset = this.colorMatcher.getLength();
        byte[] table = this.colorMatcher.getBytes();

        int[] _redFromCr = redFromCr;
        int[] _greenFromCb = greenFromCb;
        int[] _greenFromCr = greenFromCr;
        int[] _blueFromCb = blueFromCb;

        // Walks the whole src array in steps of three and writes dst from index 0, independent of
        // srcOffset, width and height. src's length must therefore be a multiple of 3.
        for (int i = 0; i < src.length; i += 3) {
            y = src[i];
            cb = src[i + 1] & 0xFF;
            cr = src[i + 2] & 0xFF;

            int k = offset + (y & 0xFF);

            byte r = table[k + _redFromCr[cr]];
            // The two green contributions are summed and shifted right by 16, while the red and
            // blue offsets are added unchanged.
            byte g = table[k + ((_greenFromCb[cb] + _greenFromCr[cr]) >> 16)];
            byte b = table[k + _blueFromCb[cb]];

            dst[t++] = b;
            dst[t++] = g;
            dst[t++] = r;
        }
    }

    @Override
    protected void convertPlanarRegion(Rectangle2 srcRegion, byte[][] srcBytes, int srcOffset, int srcLength,
                                       int width, int height, byte[] dstBytes, int dstOffset, int dstStride, int srcStride) {
        byte y;
        int cb;
        int cr;

        // lineWidth is the jump from one row's region end to the next row's region start. Example:
        // srcStride 100, left 10, width 20. A row reads indexes 10..29, then 80 is added, landing
        // on 110, which is column 10 of the next row.
        int lineWidth = srcStride - srcRegion.getWidth();

        int left = srcRegion.getLeft();

        int left2 = srcOffset + left + srcRegion.getTop() * srcStride;

        int t = 0;
        int offset = this.colorMatcher.getLength();
        byte[] table = this.colorMatcher.getBytes();

        int[] _redFromCr = redFromCr;
        int[] _greenFromCb = greenFromCb;
        int[] _greenFromCr = greenFromCr;
        int[] _blueFromCb = blueFromCb;

        // All three planes are read at the same index, so they must share one layout and stride.
        byte[] yBytes = srcBytes[0];
        byte[] cbBytes = srcBytes[1];
        byte[] crBytes = srcBytes[2];

        int dstLeft = srcRegion.getRight();

        for (int i = 0; i < height; i++) {
            for (int j = left; j < dstLeft; j++) {
                y = yBytes[left2];
                cb = cbBytes[left2] & 0xFF;
                cr = crBytes[left2] & 0xFF;

                int k = offset + (y & 0xFF);

                byte r = table[k + _redFromCr[cr]];
                byte g = table[k + ((_greenFromCb[cb] + _greenFromCr[cr]) >> 16)];
                byte b = table[k + _blueFromCb[cb]];

                // Output is packed contiguously from index 0, with no use of dstOffset or
                // dstStride.
                dstBytes[t++] = b;
                dstBytes[t++] = g;
                dstBytes[t++] = r;

                left2++;
            }

            left2 += lineWidth;
        }
    }
}

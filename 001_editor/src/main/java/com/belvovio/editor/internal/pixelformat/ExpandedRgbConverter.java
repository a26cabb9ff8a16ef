/*
 * Converts a region of the bitmap to eight bytes per pixel: blue, green, red and alpha, each as a
 * two-byte pair, with `rowStride` padding bytes after each row. packPixels widens ARGB ints, and
 * readRaster copies four raster elements per pixel.
 */
package com.belvovio.editor.internal.pixelformat;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;

import java.awt.image.DataBuffer;

@Deprecated
public class ExpandedRgbConverter extends ByteExpandingBase {

    protected ExpandedRgbConverter(Bitmap2 bmp, DecoderOptions option) {
        super(bmp, option);
    }

    @Override
    protected void packPixels(int[] argb, byte[] rv) {
        int k = 0;
        for (int h = 0; h < this.channels; h++) {
            for (int w = 0; w < this.bitsPerPixel; w++) {
                int val = argb[h * this.bitsPerPixel + w];
                int alpha = val >> 24 & 0xff;
                int red = val >> 16 & 0xff;
                int green = val >> 8 & 0xff;
                byte blue = (byte) (val & 0xff);
                // Each color channel goes through toTwoBytes, low byte first, in blue, green, red
                // order.
                for (byte tmp : this.toTwoBytes(blue)) {
                    rv[k++] = tmp;
                }
                for (byte tmp : this.toTwoBytes((byte) green)) {
                    rv[k++] = tmp;
                }
                for (byte tmp : this.toTwoBytes((byte) red)) {
                    rv[k++] = tmp;
                }
                // Alpha is multiplied by 32 and split by 255. Alpha 255 gives 8160, stored as 8160
                // % 255 = 0 and then 8160 / 255 = 32; alpha 0 gives 0, 0.
                int v2 = (alpha & 255) << 5;
                rv[k++] = (byte) (v2 % 255);
                rv[k++] = (byte) (v2 / 255 & 255);
            }

            k += this.rowStride;
        }
    }

    @Override
    protected void readRaster(byte[] rv) {
        DataBuffer buffer = this.getDataBuffer4();
        int pixelOffset = this.getPixelOffset();
        int rowSkip = this.getRowSkip();
        int k = 0;

        for (int h = 0; h < this.channels; ++h) {
            for (int w = 0; w < this.bitsPerPixel; ++w) {
                // Elements arrive as red, green, blue, alpha and are written as blue, green, red,
                // alpha, each as a little-endian pair of its low 16 bits.
                int red = buffer.getElem(pixelOffset++);
                int green = buffer.getElem(pixelOffset++);
                int blue = buffer.getElem(pixelOffset++);
                int alpha = buffer.getElem(pixelOffset++);
                rv[k++] = (byte) (blue & 255);
                rv[k++] = (byte) (blue >> 8 & 255);
                rv[k++] = (byte) (green & 255);
                rv[k++] = (byte) (green >> 8 & 255);
                rv[k++] = (byte) (red & 255);
                rv[k++] = (byte) (red >> 8 & 255);
                rv[k++] = (byte) (alpha & 255);
                rv[k++] = (byte) (alpha >> 8 & 255);
            }

            pixelOffset += rowSkip;
            k += this.rowStride;
        }
    }
}

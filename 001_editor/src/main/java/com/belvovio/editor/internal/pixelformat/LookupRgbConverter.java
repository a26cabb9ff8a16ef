/*
 * Converts a region of the bitmap to eight bytes per pixel, with `rowStride` padding after each
 * row. For ARGB input, each color channel is replaced by a 16-bit table entry chosen by that
 * channel and alpha together; readRaster copies four raster elements per pixel.
 */
package com.belvovio.editor.internal.pixelformat;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;

import java.awt.image.DataBuffer;

@Deprecated
public class LookupRgbConverter extends ByteExpandingBase {

    protected LookupRgbConverter(Bitmap2 bmp, DecoderOptions option) {
        super(bmp, option);
    }

    @Override
    protected void packPixels(int[] argb, byte[] rv) {
        int k = 0;

        for (int h = 0; h < this.channels; ++h) {
            for (int w = 0; w < this.bitsPerPixel; ++w) {
                int val = argb[h * this.bitsPerPixel + w];
                int alpha = val >> 24 & 255;
                int red = val >> 16 & 255;
                int green = val >> 8 & 255;
                // blue stays a signed byte, so values 0x80..0xFF shift to negative ints below. The
                // 0xFFFF mask keeps the index in 0..0xFFFF: blue 0xFF with alpha 0x40 gives
                // 0xFF40.
                byte blue = (byte) (val & 255);

                // the table is indexed by (channel << 8 | alpha)
                int idx = (blue << 8 | alpha) & '\uffff';
                int entry = JavaImageHelper.getMap8to64p()[idx];
                // Table entries are written high byte first, whereas the raster path and
                // toTwoBytes write the low byte first.
                int hi = entry >> 8 & 255;
                int lo = entry & 255;
                rv[k++] = (byte) hi;
                rv[k++] = (byte) lo;

                idx = (green << 8 | alpha) & '\uffff';
                entry = JavaImageHelper.getMap8to64p()[idx];
                hi = entry >> 8 & 255;
                lo = entry & 255;
                rv[k++] = (byte) hi;
                rv[k++] = (byte) lo;

                idx = (red << 8 | alpha) & '\uffff';
                entry = JavaImageHelper.getMap8to64p()[idx];
                hi = entry >> 8 & 255;
                lo = entry & 255;
                rv[k++] = (byte) hi;
                rv[k++] = (byte) lo;
                // Alpha is multiplied by 32 and stored as the remainder and then the quotient by
                // 255, so alpha 128 gives 4096, which becomes bytes 16 and 16.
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
                // alpha, each as a low-then-high byte pair of its low 16 bits.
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

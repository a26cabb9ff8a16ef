/*
 * Converts a region of the bitmap to six bytes per pixel, three two-byte channels, with
 * `rowStride` padding bytes after each row. packPixels widens ARGB ints through toTwoBytes, and
 * readRaster copies three raster elements per pixel.
 */
package com.belvovio.editor.internal.pixelformat;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;

import java.awt.image.DataBuffer;

@Deprecated
public class Rgb48Converter extends ByteExpandingBase {

    public Rgb48Converter(Bitmap2 bmp, DecoderOptions option) {
        super(bmp, option);
    }

    /**
     * Alpha is ignored; the channels are written as blue, green, red, each low byte first.
     */
    @Override
    protected void packPixels(int[] argb, byte[] rv) {
        int k = 0;

        for (int h = 0; h < this.channels; ++h) {
            for (int w = 0; w < this.bitsPerPixel; ++w) {
                int val = argb[h * this.bitsPerPixel + w];
                int red = val >> 16 & 0xff;
                int green = val >> 8 & 0xff;
                byte blue = (byte) (val & 0xff);

                for (byte tmp : this.toTwoBytes(blue)) {
                    rv[k++] = tmp;
                }

                for (byte tmp : this.toTwoBytes((byte) green)) {
                    rv[k++] = tmp;
                }

                for (byte tmp : this.toTwoBytes((byte) red)) {
                    rv[k++] = tmp;
                }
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
                // Elements are read as red, green, blue and written in that same order, each as
                // the low and then the high byte of its low 16 bits, so 0x1234 becomes 0x34, 0x12.
                int red = buffer.getElem(pixelOffset++);
                int green = buffer.getElem(pixelOffset++);
                int blue = buffer.getElem(pixelOffset++);
                rv[k++] = (byte) (red & 255);
                rv[k++] = (byte) (red >> 8 & 255);
                rv[k++] = (byte) (green & 255);
                rv[k++] = (byte) (green >> 8 & 255);
                rv[k++] = (byte) (blue & 255);
                rv[k++] = (byte) (blue >> 8 & 255);
            }

            // rowSkip steps over source elements between rows, while rowStride skips output
            // padding; the two advance independently.
            pixelOffset += rowSkip;
            k += this.rowStride;
        }
    }
}
